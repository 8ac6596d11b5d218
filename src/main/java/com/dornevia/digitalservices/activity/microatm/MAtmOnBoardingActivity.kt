/*
 * Runs the micro-ATM onboarding check for the current member. onCreate opens a location-fetching
 * screen. When onActivityResult receives request code 1000 with response 1 or 2, it posts an
 * onboarding-status update. The server reply picks the next screen: Code "200" opens the
 * transactions screen in a fresh task, and any other code shows a message whose OK button finishes
 * this screen. The callbacks live in the companion and receive the activity explicitly, and the
 * request object reads mobile, mCode and context back from this activity when Volley sends it.
 */
package com.dornevia.digitalservices.activity.microatm

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.extra_test.LocationFetcherDummyActivity
import util.MessageDialog
import helpers.showToast
import org.json.JSONException
import org.json.JSONObject
import app.helper.RequestQueueManager

class MAtmOnBoardingActivity : AppCompatActivity() {

    /**
     * Set to this activity in onCreate, because OnboardingStatusRequest and the companion
     * callbacks read it; it must be assigned before either of them runs.
     */
    lateinit var context: Context
    lateinit var sessionStore: MessageDialog
    /**
     * Sent as MobileNo, and mCode as MerchantCode, by OnboardingStatusRequest.getParams; both are
     * lateinit, so they must be assigned before a status request is sent or reading them throws.
     */
    lateinit var mobile: String
    lateinit var mCode: String
    /**
     * Compared with the incoming code in onActivityResult, where a parameter of the same name
     * shadows it, hence this.requestCode there.
     */
    private var requestCode: Int = 1000
    private var lastMessage: String = ""
    private var lastCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_atm_on_boarding)
        context = this

        startActivity(Intent(context, LocationFetcherDummyActivity::class.java))
        sessionStore = MessageDialog()
    }

    private fun submitOnboardingStatus() {
        val request = OnboardingStatusRequest(
            "https://api.portal.example/api/Masters/Update_OnboardingStatus",
            this,
            { response -> handleStatusResponse("https://api.portal.example/api/Masters/Update_OnboardingStatus", this, response) },
            { error -> showServerError(this, error) }
        )
        // A 20-second timeout with zero retries and a backoff multiplier of 1.0, so a slow server
        // gets exactly one attempt and then showServerError runs.
        request.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            1.0f
        )
        // Queued on the queue from RequestQueueManager; handleStatusResponse or showServerError
        // runs on the main thread when the request completes.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass; a cancelled result or any other request code is ignored without
        // showing a dialog.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            val message = data?.getStringExtra("message")
            // If data is null, then status, message and response_code are all null; null never
            // equals 1 or 2, so that case falls through to the info dialog with no message.
            var status: Boolean? = data?.getBooleanExtra("status", false)
            val response_code = data?.getIntExtra("response", 0)

            Log.d("detailed Response", "Status: $status,  Response: $response_code, Message: $message ")
            // Example: response 2 sends the status request again, while response 0 (the default
            // when the extra is absent) shows the dialog instead.
            if (response_code == 1 || response_code == 2) {

                // in case yes, again call the status api
                submitOnboardingStatus()
            } else {
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle("Info")
                alertDialog.setMessage(message)
                // Not cancelable, so back presses and outside touches cannot dismiss it; only OK
                // closes it, and OK always leaves this screen for MainActivity.
                alertDialog.setCancelable(false)
                alertDialog.setPositiveButton(
                    "Ok",
                    DialogInterface.OnClickListener { dialog, which ->

                        // go to main activity
                        navigateToMainAndFinish(
                            this,
                            dialog,
                            which
                        )
                    })
                alertDialog.show()
            }
        }
    }

    companion object {

        /**
         * Starts MainActivity without task flags, so it is stacked on the current task, then
         * finishes this screen and closes the dialog.
         */
        private fun navigateToMainAndFinish(activity: MAtmOnBoardingActivity, di: DialogInterface, i: Int) {
            activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
            activity.finish()
            di.dismiss()
        }

        /**
         * Only the Code field steers the flow, and it is compared as a string: "200" succeeds,
         * while a missing Code reads as "" through optString and takes the message path like any
         * other value.
         */
        private fun handleStatusResponse(url: String, activity: MAtmOnBoardingActivity, response: String) {
            Log.d("OnBoarding", "$url \n $response")
            try {
                // A body that is not a JSON object throws here; the exception is caught below and
                // only printed, so no dialog or navigation follows.
                val res = JSONObject(response)
                res.optString("success")
                val message = res.optString("Message")
                res.optString("status")
                val code = res.optString("Code")
                if (code == "200") {
                    val intent = Intent(activity.context, MAtmTransactionsActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK drops every activity in the current task,
                    // so pressing back from the transactions screen cannot return here.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.showMessageDialog(message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * The VolleyError is not inspected, so timeouts and server failures alike show this same
         * toast and leave the screen open.
         */
        private fun showServerError(activity: MAtmOnBoardingActivity, error: VolleyError) {
            showToast(
                activity,
                activity.context,
                "server error : try again after some time"
            )
        }

        /**
         * Unlike navigateToMainAndFinish, this starts nothing, so finishing returns the user to
         * whatever activity lies below in the back stack.
         */
        private fun dismissAndFinish(activity: MAtmOnBoardingActivity, dialog: DialogInterface, i: Int) {
            // finish this activity
            activity.finish()
            dialog.dismiss()
        }
    }

    /**
     * Used for every non-200 status reply; the OK button finishes this screen through
     * dismissAndFinish.
     */
    private fun showMessageDialog(message: String?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Info")
        alertDialog.setMessage(message)
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton(
            "Ok",
            DialogInterface.OnClickListener { dialog, which ->

                // finish this activity
                dismissAndFinish(
                    this,
                    dialog,
                    which
                )
            })
        alertDialog.show()
    }
}
