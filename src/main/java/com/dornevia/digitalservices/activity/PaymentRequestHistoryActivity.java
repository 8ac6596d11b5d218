/*
 * Shows a screen that only inflates the payment request history layout when it is created and adds
 * no other behaviour.
 */
package com.dornevia.digitalservices.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

public class PaymentRequestHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request_history);
    }
}
