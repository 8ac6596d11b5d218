/*
 * Inflates the pay-shop-direct layout and nothing more; no views are bound or given listeners
 * here.
 */
package com.dornevia.digitalservices.dmr

import com.dornevia.digitalservices.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PayShopDirectActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_shop_direct)
    }
}
