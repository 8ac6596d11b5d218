/*
 * Decides at start-up whether a passcode screen is needed. On creation it reads the stored
 * passcode and the enabled flag from PreferenceStore. When the flag is not 1, it opens the splash
 * screen and finishes itself. When the flag is 1, it stays on this screen. A tap on the auth text
 * opens phone authentication on top of it.
 */
package com.dornevia.digitalservices.activity.biometric;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.PreferenceStore;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;

public class PassCodeActivity extends AppCompatActivity {

    Context context;
    String storedCode;
    TextView textView;

    private void setupPassCode() {

    }

    private void openPhoneAuth(View view) {
        // This screen is not finished here, so Back from phone auth returns to it.
        Intent goToPhoneAuth = new Intent(context, PhoneAuthActivity.class);
        startActivity(goToPhoneAuth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        // The activity is kept as a Context for the intents and PreferenceStore calls below.
        context = this;
        textView = findViewById(R.id.textViewAuth);

        storedCode = PreferenceStore.getPassCode(context);

        // Only the exact value 1 counts as enabled; 0 or any other value sends the user to the
        // splash screen.
        if(PreferenceStore.getIsPasscodeEnabled(context) == 1) {
            setupPassCode();
        } else {
            Intent goToSplash = new Intent(context, SplashScreenActivity.class);
            startActivity(goToSplash);
            // finish() drops this screen from the back stack, so Back from the splash screen does
            // not return here.
            finish();
        }

        textView.setOnClickListener(this::openPhoneAuth);
    }
}
