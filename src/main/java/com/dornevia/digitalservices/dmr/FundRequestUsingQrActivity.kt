/*
 * Displays the fund-request QR layout, sends taps on its back icon to the normal back action and
 * keeps a reference to the second icon for later use.
 */
package com.dornevia.digitalservices.dmr

import com.dornevia.digitalservices.R
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class FundRequestUsingQrActivity : AppCompatActivity() {

    lateinit var backIcon: ImageView
    lateinit var secondaryIcon: ImageView

    private var scale = 1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_request_qr)

        backIcon = findViewById(R.id.backIcon)
        backIcon.setOnClickListener { onBackPressed() }

        secondaryIcon = findViewById(R.id.secondaryIcon)
    }
}
