/*
 * Shows a screen that only inflates the print receipt layout when it is created and adds no other
 * behaviour.
 */
package com.dornevia.digitalservices.activity.help_support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

public class PrintReceiptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_receipt);
    }
}
