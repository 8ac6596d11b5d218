/*
 * Shows a fixed onboarding screen and, once the user confirms, posts the member id with fixed
 * coordinates to an onboarding endpoint and reports the server's reply in a dialog. The flow runs
 * from the proceed button to a confirm dialog (tag 1), then `submitOnboarding`, then
 * `parseResponse`, then a result dialog (tag 2 or 3). The network call runs on a background
 * coroutine, and every UI change is switched back to the main thread. The loading overlay is shown
 * before the request and hidden on both the success and the error path.
 */
package com.dornevia.digitalservices.shopping

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.network.ApiClient
import app.network.RequestBodyFactory

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

class EarnStoreOnBoardingActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Both `context` and `activity` refer to this activity; they are set in `onCreate` before any
     * dialog, toast or overlay uses them.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var appNameView: TextView
    private lateinit var firstTextView: TextView
    private lateinit var secondTextView: TextView
    private lateinit var thirdTextView: TextView
    private lateinit var fourthTextView: TextView
    private lateinit var proceedButton: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_earnstore_onboarding)
        context = this
        activity = this
        // Must run after `setContentView`, because `findViewById` only finds views in the inflated
        // layout.
        bindViews()
    }

    @SuppressLint("SetTextI18n")
    private fun bindViews() {
        appNameView = findViewById(R.id.appNameTextView)
        firstTextView = findViewById(R.id.first_text)
        secondTextView = findViewById(R.id.second_text)
        thirdTextView = findViewById(R.id.third_text)
        fourthTextView = findViewById(R.id.founth_text)
        proceedButton = findViewById(R.id.proceed_button)
        proceedButton.setOnClickListener(this)

        // The app name string gets " Store" appended to form the heading.
        appNameView.text = context.getString(R.string.app_name)+" Store"
        firstTextView.text = "OnBoarding Store to Unlock all exciting features"
        secondTextView.text = "Earn Higher Commission when you shop from wide range of Online Platform"
        thirdTextView.text = "Earn Commission on opening Bank Account"
        fourthTextView.text = "Easy to Use & Tracking your activity"



    }




    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.proceed_button) {
            // Tag 1 selects the confirmation dialog, which shows this text as its message.
            showDialog("OnBoarding Store ", 1)
        }
    }

    /**
     * The tag picks one of three dialogs. Any other value leaves the builder null, so the
     * safe-call `show` displays nothing.
     */
    fun showDialog(msg: String, tag: Int) {
        var dialogBuilder: AlertDialog.Builder? = null
        if (tag == 1) {
            dialogBuilder = AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setIcon(R.drawable.ic_delete)
                .setMessage(msg)
                .setPositiveButton("Yes") { dialog, which -> onYesClicked(dialog, which) }
                .setNegativeButton("No", null)
        } else if (tag == 2) {
            // Tag 2 is the success dialog. It cannot be cancelled, so the user must press Ok,
            // which leaves this screen.
            dialogBuilder = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton("Ok") { dialog, which -> onOkClicked(dialog, which) }

        } else if (tag == 3) {
            // Tag 3 is the failure dialog. Ok only dismisses it, so the user stays here and can
            // press proceed again.
            dialogBuilder = AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton("Ok", null)
        }
        dialogBuilder?.show()
    }

    private fun onOkClicked(dialog: DialogInterface, which: Int) {
        // Opens the splash screen and finishes this activity so Back does not return to
        // onboarding.
        val intent = Intent(context, SplashScreenActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onYesClicked(dialog: DialogInterface, which: Int) {
        submitOnboarding()
    }

    private fun submitOnboarding() {
        // Shown on the main thread before the coroutine starts. Each branch below hides it again.
        LoadingOverlay.showLoading(activity)

        // `lifecycleScope` cancels this work if the activity is destroyed. The IO dispatcher keeps
        // the network call off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The member id is sent as a string; both coordinates are fixed string values.
                val params = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context).toString(),
                    "latitude" to "4.253",
                    "longtitude" to "4.253"
                )
                val request = RequestBodyFactory.toRequestBody(params)
                val response = ApiClient.memberService.postToEndpoint("V1_CSCMerchantProgram_Onboarding_ver3",request)
                // A null body becomes an empty string, which `JSONObject` rejects in
                // `parseResponse`, so the user sees the JSON error toast.
                val data = response.body()?.string() ?: ""

                Log.d("Premium Response",data.toString())

                // The overlay and dialogs touch views, so they must run on the main thread.
                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activity)
                    parseResponse(data)
                }

            } catch (e: Exception) {
                // Any failure while building or sending the request ends here, and the exception
                // message is shown in a toast.
                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(context, "Error : ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun parseResponse(responseString: String) {
        try {
            val jsonResponse = JSONObject(responseString)
            // `optString` returns "" for a missing key and turns a numeric Code of 200 into "200",
            // so both forms count as success.
            val responseCode = jsonResponse.optString("Code")
            val responseMessage = jsonResponse.optString("Message")

            if (responseCode == "200") {
                showDialog(responseMessage,2)
            } else {
                showDialog(responseMessage,3)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(context, "JSON Format Error", Toast.LENGTH_SHORT).show()
        }
    }
}
