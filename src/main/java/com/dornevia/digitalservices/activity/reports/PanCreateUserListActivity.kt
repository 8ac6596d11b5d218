/*
 * Shows the activity_pan_create_user_list layout; there is no state, data loading or input
 * handling.
 */
package com.dornevia.digitalservices.activity.reports

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dornevia.digitalservices.R

class PanCreateUserListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pan_create_user_list)
    }
}
