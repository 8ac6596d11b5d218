/*
 * Inflates the bill-fetch layout and stores the screen as both context and activity; it binds no
 * views or listeners.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R

class LicBillFetcherActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fetch_bill_view)
        context = this
        activity = this
    }
}
