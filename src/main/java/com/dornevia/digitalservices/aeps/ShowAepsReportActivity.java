/*
 * Shows the AEPS report layout; onCreate only inflates it and neither loads nor binds any data.
 */
package com.dornevia.digitalservices.aeps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

public class ShowAepsReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_aeps_report);
    }
}
