/*
 * Shows a six-digit PIN entry screen and returns the entered PIN to the activity that started it.
 * The launching intent sets the title and whether the forgot-password link is visible. Submit
 * checks only the length. It then puts the PIN into that same intent under "keyName", sets
 * RESULT_OK and finishes. The forgot link opens TransactionPasswordResetActivity and finishes this
 * screen without setting a result.
 */
package com.dornevia.digitalservices.activity.kyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.dornevia.digitalservices.R;

import java.util.Objects;

import app.helper.LoadingOverlay;

public class PasswordInputActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    ImageView backButton;
    TextView titleText;
    TextView forgotPasswordLink;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_verify);
        context = this;
        activity = this;
        backButton=findViewById(R.id.backButton);

        titleText = findViewById(R.id.titleText);
        forgotPasswordLink = findViewById(R.id.forgotPasswordLink);

        PinView pinView=findViewById(R.id.pinView);
        Button submitButton=findViewById(R.id.buttonSubmit);
        Intent intent=getIntent();
        if(intent!=null){
            String tvHead=intent.getStringExtra("tvHead");
            titleText.setText(tvHead);
            // A missing "key" extra defaults to 0, so the link is shown unless the caller passes
            // 1.
            if(intent.getIntExtra("key",0)==1){
                forgotPasswordLink.setVisibility(View.GONE);
            }else{
                forgotPasswordLink.setVisibility(View.VISIBLE);
            }

        }

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TransactionPasswordResetActivity.class);
                startActivity(intent);
                PasswordInputActivity.this.finish();// Finish the current activity
            }
        });
        // The launching Intent is reused as the result data, so its original extras go back along
        // with the PIN.
        submitButton.setOnClickListener(v -> {
            submitPin(pinView,intent,v);


        });
        backButton.setOnClickListener(v->{
            onBackClicked(v);
        });
    }
    private void submitPin(PinView pinView, Intent intent, View v){
        String pin=Objects.requireNonNull(pinView.getText()).toString();
        // Only the length is checked: "12345" shows the snackbar, while "123456" is returned.
        if(pin.length()!=6){
            showSnackbar("Enter 6 digit code");
        }else{
            intent.putExtra("keyName",pin);
            setResult(RESULT_OK,intent);
            PasswordInputActivity.this.finish();
        }

    }
    private void onBackClicked(View v){
        onBackPressed();
    }
    /**
     * The keyboard is hidden first so it does not cover the snackbar. The OK action's empty
     * listener just lets the user dismiss it.
     */
    private void showSnackbar(String message) {
        hideKeyboard();
        LoadingOverlay.hideLoading(activity);
        View rootView = findViewById(android.R.id.content);
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }
    public void hideKeyboard() {
        View view = PasswordInputActivity.this.getCurrentFocus();
        // getCurrentFocus is null when no view has focus; there is then no window token and
        // nothing to hide.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) PasswordInputActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
