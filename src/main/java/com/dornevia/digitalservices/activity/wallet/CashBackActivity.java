/*
 * Shows a scratch card for a fixed prize of 10. amountText is set to "You've won" and "₹10" on two
 * lines. A listener on the scratch view toasts the win once half the surface is scratched and
 * again when the view reports it revealed.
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

        amountText = findViewById(R.id.text_cashback);

        // The prize is a constant here, and both the toast and amountText read it.
        prizeAmount = "10";

        ScratchView scratchView = findViewById(R.id.scratch_view);
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            // The flag belongs to this one listener, so the win toast shows once per activity
            // instance.
            private boolean winShown;

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {

                // Runs once, when the revealed share first reaches 0.5, so the toast
                // shows a single time during one scratch.
                if (percent >= 0.5 && !winShown) {

                    winShown = true;
                    Toast.makeText(CashBackActivity.this, "You have won " + prizeAmount, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRevealed(ScratchView scratchView) {

                // This fires on the view's own revealed event, separate from the 0.5 threshold
                // above.
                Toast.makeText(getApplicationContext(), "Reveled", Toast.LENGTH_LONG).show();
            }
        });


        String cashBackText = "You've won\n₹"+prizeAmount;
        amountText.setText(cashBackText);
    }
}
