/*
 * Lets a member confirm and pay for IRCTC onboarding: a button opens a fee summary dialog, and
 * Continue posts the stored member id to the onboarding endpoint off the main thread. The reply
 * then picks one of three result dialogs: success, already completed or error. The loading overlay
 * is shown before the request and hidden on each completion path before a dialog appears. Only the
 * success dialog leads elsewhere, starting SplashScreenActivity and finishing this screen.
 */
package com.dornevia.digitalservices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.network.ApiClient
import app.network.RequestBodyFactory
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.text.NumberFormat
import java.util.Locale

class IrctcOnBoardingActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var context: Context
    private lateinit var activity: Activity

    private lateinit var btnProceed: Button

    private val onboardingAmount = 2400.0
    private val gstRate = 0.18

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_irctcon_boarding)

        context = this
        activity = this

        btnProceed = findViewById(R.id.btnProceed)
        btnProceed.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnProceed -> showConfirmationDialog()
        }
    }

    // ================= CONFIRMATION DIALOG =================

    private fun showConfirmationDialog() {

        // With the fixed values the GST is 2400 × 0.18 = 432 and the total is 2400 + 432 = 2832;
        // the dialog's GST line shows this amount in currency form.
        val gstAmount = onboardingAmount * gstRate
        val totalPayable = onboardingAmount + gstAmount

        // The en-IN currency format adds the rupee sign, Indian digit grouping and two decimals,
        // so 2832.0 becomes ₹2,832.00, which also hides any tiny floating-point error in the
        // product.
        val currencyFormat = NumberFormat.getCurrencyInstance(Locale("en", "IN"))

        // Not cancelable, so the dialog closes only through its buttons: Continue starts the
        // request and Cancel closes it without a call.
        AlertDialog.Builder(context)
            .setTitle("IRCTC OnBoarding")
            .setMessage(
                "You are about to complete IRCTC OnBoarding.\n\n" +
                        "Onboarding Amount: ${currencyFormat.format(onboardingAmount)}\n" +
                        "GST % : ${currencyFormat.format(gstAmount)}\n\n" +
                        "Total Payable: ${currencyFormat.format(totalPayable)}\n\n" +
                        "Do you want to continue?"
            )
            .setCancelable(false)
            .setPositiveButton("Continue") { _, _ ->
                startOnboardingRequest()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // ================= API CALL =================

    private fun startOnboardingRequest() {

        // Shown on the main thread before the coroutine starts; every branch below hides it on
        // Main before showing a dialog.
        LoadingOverlay.showLoading(activity)

        // lifecycleScope ties the request to this activity and cancels it when the activity is
        // destroyed; Dispatchers.IO keeps the blocking network read off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                val jsonParam = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context).toString()
                )

                val body = RequestBodyFactory.toRequestBody(jsonParam)

                val response: Response<ResponseBody> = ApiClient.memberService
                    .postToEndpoint("V1_IRCTCOnboarding_Ver1", body)
                // Retrofit leaves body null for non-2xx responses, so those yield an empty string;
                // string() reads the whole body here on IO and closes it.
                val responseString = response.body()?.string() ?: ""

                Log.d("IRCTC_RESPONSE", responseString)

                withContext(Dispatchers.Main) {

                    LoadingOverlay.hideLoading(activity)

                    // Both checks are needed, so a successful status with an empty body is also
                    // treated as a failure.
                    if (response.isSuccessful && responseString.isNotEmpty()) {
                        parseResponse(responseString)
                    } else {
                        showErrorDialog("Something went wrong. Please try again.")
                    }
                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activity)
                    // A null exception message prints as "Error: null".
                    showErrorDialog("Error: ${e.message}")
                }
            }
        }
    }

    // ================= RESPONSE HANDLING =================

    private fun parseResponse(response: String) {

        try {

            val jsonObject = JSONObject(response)

            // optString returns an empty string for a missing key and turns a numeric 200 into
            // "200", so either form passes the check below; the keys are case-sensitive.
            val code = jsonObject.optString("Code")
            val message = jsonObject.optString("message")

            // The code is checked first, so a 200 reply whose message mentions "already" still
            // counts as success. Any other reply with "already" anywhere in its message, in any
            // case, gets the fixed already-completed text instead of the server's.
            if (code == "200") {
                showSuccessDialog(message)
            } else if (message.contains("already", ignoreCase = true)) {
                showAlreadyCompletedDialog("IRCTC OnBoarding already completed.")
            } else {
                showErrorDialog(message.ifEmpty { "Unknown error occurred." })
            }

        } catch (e: Exception) {
            // Reached when the body is not a JSON object, since the JSONObject constructor throws
            // on such input.
            showErrorDialog("Invalid server response.")
        }
    }

    // ================= DIALOGS =================

    private fun showAlreadyCompletedDialog(msg: String) {
        AlertDialog.Builder(context)
            .setTitle("Already Done")
            .setMessage(msg)
            .setPositiveButton("OK", null)
            .show()
    }

    private fun showErrorDialog(msg: String) {
        AlertDialog.Builder(context)
            .setTitle("Error")
            .setMessage(msg)
            .setPositiveButton("OK", null)
            .show()
    }

    private fun showSuccessDialog(msg: String) {

        // Not cancelable, so OK is the only exit; it opens SplashScreenActivity and finishes this
        // activity so that back does not return to the onboarding screen.
        AlertDialog.Builder(context)
            .setTitle("Success")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->

                startActivity(
                    Intent(context, SplashScreenActivity::class.java)
                )

                finish()
            }
            .show()
    }
}
