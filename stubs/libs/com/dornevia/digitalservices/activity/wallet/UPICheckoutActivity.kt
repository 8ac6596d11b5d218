// Stand-in for the payment gateway's UPI checkout screen that AddMoneyWalletActivity opens with a
// gateway order ("orderId", "token"). No gateway is reached: the checkout answers unpaid (result
// "FAILED", paymentStatus 0) unless a test's own call sets nextPaid, and hands the order id back
// under "orderID" as the checkout does.
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class UPICheckoutActivity : AppCompatActivity() {

    companion object {
        /** Set only by a test: the next checkout reports the order as paid. */
        @JvmStatic
        var nextPaid = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paid = nextPaid
        nextPaid = false
        val data = Intent()
        data.putExtra("orderID", intent.getStringExtra("orderId"))
        data.putExtra("result", if (paid) "SUCCESS" else "FAILED")
        data.putExtra("paymentStatus", if (paid) 1 else 0)
        setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        finish()
    }
}
