/*
 * Shows an order confirmation built from a JSON array passed as the "data" intent extra. onCreate
 * binds the views and fills the labels from the array's first object. The Continue button and the
 * back key both restart M2cMainActivity as the root of a cleared task.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import org.json.JSONArray
import org.json.JSONException

class ThankYouActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var tvOrderNumber: TextView
    lateinit var tvorderMessage: TextView
    lateinit var btnContinue: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_thank_you)
        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        context = this@ThankYouActivity
        activity = this@ThankYouActivity

        btnContinue = findViewById(R.id.btn_continue)
        tvOrderNumber = findViewById(R.id.tvOrderNumber)
        tvorderMessage = findViewById(R.id.tvOrderMessage)

        btnContinue.setOnClickListener {
            openMainActivity()
        }
        val bundle = intent.extras
        // With a "data" value of [{"Msg":"Placed","OrderNo":"42"}], the labels read "Order Number:
        // 42" and "Placed" followed by the delivery line.
        if (bundle != null) {
            val data = bundle.getString("data")
            try {
                val jsonArray = JSONArray(data)
                // An empty array throws JSONException here, which is caught below and leaves the
                // layout's text; absent keys give empty strings.
                val jsonObject = jsonArray.getJSONObject(0)
                val msg = jsonObject.optString("Msg")
                val orderNumber = jsonObject.optString("OrderNo")
                Log.d("OrderNumber", orderNumber.toString())
                tvOrderNumber.text = "Order Number: $orderNumber"
                tvorderMessage.text = "$msg\n Your Order will be Deliver Soon"
            } catch (e: JSONException) {
                Log.d("e", "no data found")
            }
        }

    }

    private fun openMainActivity() {
        val intent = Intent(context, M2cMainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from the main
            // screen cannot return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Back skips the previous screen and goes to the cleared main task; finish() closes this
     * activity.
     */
    override fun onBackPressed() {
        var intent = Intent(context, M2cMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

}
