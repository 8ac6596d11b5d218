/*
 * Shows the AEPS transaction report layout; onCreate only inflates it and neither loads nor binds
 * any data.
 */
package com.dornevia.digitalservices.aeps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

public class AepsTransactionsReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_transaction_report);
    }
}
