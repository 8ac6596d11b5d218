/*
 * Shows a fixed cash-back prize under a scratch card. The amount is set to "10" in code, written
 * into the text view, and named in toasts from the scratch view's reveal callbacks.
 */
package com.dornevia.digitalservices.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;

import com.dornevia.digitalservices.R;

public class CashBackActivity extends AppCompatActivity
{
    Context context;
    Activity activity;
    TextView amountText;
    String prizeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_back);

        context = this;
        activity = this;

        amountText = (TextView) findViewById(R.id.text_cashback);

        // Set before the listener and the text below are built, because both of them use it.
        prizeAmount = "10";

        ScratchView scratchView = (ScratchView) findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {

                // Fires on each reveal-percent update whose value is 0.5 or less, so the toast can
                // appear many times while scratching.
                if (percent <= 0.5) {

                    Toast.makeText(CashBackActivity.this, "You have won " + prizeAmount, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRevealed(ScratchView scratchView) {

                // Called by the scratch view when it counts the card as revealed. The application
                // context is used for this longer toast.
                Toast.makeText(getApplicationContext(), "Reveled", Toast.LENGTH_LONG).show();
            }
        });


        String cashBackText = "You've won\n₹"+prizeAmount;
        amountText.setText(cashBackText);
    }
}
