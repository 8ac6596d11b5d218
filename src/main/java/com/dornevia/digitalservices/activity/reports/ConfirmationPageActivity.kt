/*
 * Shows the outcome of a recharge from intent extras, revealed in timed stages. onCreate fills in
 * the number, amount and current time, then posts a delayed call on the main looper. Each stage
 * posts the next one: "Request received" after 1500 ms, "Recharge processed" 1500 ms later, and
 * the result 2000 ms after that, about 5000 ms in total. The result counts as success only when
 * the code extra is "200". The history and support buttons open the report and contact screens.
 */
package com.dornevia.digitalservices.activity.reports

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import helpers.setOnSafeClickListener
import helpers.startActivityWithOptions
import app.ui.binding.ActivityConfirmationPageBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.ContactUsNewActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConfirmationPageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConfirmationPageBinding

    /**
     * Kept as fields because showResult reads them later, from a delayed callback.
     */
    private var code: String = ""
    private var message: String = ""
    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmationPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each missing extra falls back to a default; for code the default is "N/A", which later
        // shows as a failure.
        code = intent.getStringExtra("code") ?: "N/A"
        val mobileNumber = intent.getStringExtra("mobile_number") ?: "N/A"
        message = intent.getStringExtra("message") ?: "Recharge In Progress"
        val amount = intent.getStringExtra("amount") ?: "N/A"
        type = intent.getStringExtra("type") ?: "Mobile Recharge"

        // Only the exact lowercase "dth" selects the DTH labels; any other type, including the
        // default, gets the mobile labels.
        binding.titleText.text = if (type == "dth") "DTH Recharge" else "Mobile Recharge"

        // The time shown is when this screen was created, formatted as day, short month name, year
        // and 24-hour time.
        val currentTime = SimpleDateFormat("dd MMM yyyy, HH:mm:ss", Locale.getDefault()).format(Date())

        if (type == "dth") {
            binding.mobileText.text = "DTH: $mobileNumber"
        } else {
            binding.mobileText.text = "Mobile: $mobileNumber"
        }

        binding.amountText.text = "Amount: ₹ $amount"
        binding.timeText.text = "Time: $currentTime"

        binding.btnHistory.setOnSafeClickListener { openRechargeReport(it) }
        binding.btnSupport.setOnSafeClickListener { openContactUs(it) }

        // Stage 1
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 1500 ms after onCreate; every later stage is chained from here.
            showRequestReceived()
        }, 1500)
    }

    private fun showRequestReceived() {
        binding.requestAnim.setAnimation(R.raw.success_tick)
        binding.requestAnim.playAnimation()
        binding.requestText.text = "Request received"
        binding.requestLayout.visibility = View.VISIBLE

        // Stage 2
        Handler(Looper.getMainLooper()).postDelayed({
            showRechargeProcessed()
        }, 1500)
    }

    private fun showRechargeProcessed() {
        binding.processedAnim.setAnimation(R.raw.success_tick)
        binding.processedAnim.playAnimation()
        binding.processedText.text = "Recharge processed"
        binding.processedLayout.visibility = View.VISIBLE

        // Stage 3
        Handler(Looper.getMainLooper()).postDelayed({
            // A plain string comparison, so "200" succeeds while "N/A" or any other code takes the
            // failure path.
            if (code == "200") {
                showResult(true)
            } else {
                showResult(false)
            }
        }, 2000)
    }

    /**
     * On success it uses the tick animation and success color, on failure the error icon and error
     * color; the text is the same message extra in both cases.
     */
    private fun showResult(success: Boolean) {
        val animRes = if (success) {
            R.raw.success_tick
        } else {
            R.raw.error_icon
        }

        val textColor = if (success) {
            R.color.success
        } else {
            R.color.error
        }

        binding.resultAnim.setAnimation(animRes)
        binding.resultText.text = message
        binding.resultText.setTextColor(getColor(textColor))
        binding.resultAnim.playAnimation()

        // The action buttons and footer appear only once the final result is shown.
        binding.resultActions.visibility = View.VISIBLE
        binding.resultFooter.visibility = View.VISIBLE
    }

    private fun openRechargeReport(view: View) {
        startActivityWithOptions(RechargeReportActivity::class.java, true)
    }

    private fun openContactUs(view: View) {
        startActivityWithOptions(ContactUsNewActivity::class.java, true)
    }
}
