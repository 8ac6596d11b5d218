package com.dornevia.digitalservices.helpers.constant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

/**
 * AEPS bank picker: lists the banks with their IIN and returns the chosen one to the caller as
 * "bn" (bank name) and "iinno" (IIN) with RESULT_OK.
 */
public class BankDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        final String[] names = getResources().getStringArray(R.array.aeps_bank_names);
        final String[] iins = getResources().getStringArray(R.array.aeps_bank_iins);
        ListView list = findViewById(R.id.bank_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("bn", names[position]);
            result.putExtra("iinno", iins[position]);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
    }
}
