/*
 * Takes a PAN number from the user and sends it, together with the stored member id, as an
 * encrypted request through the view model. It then turns the reply into a dialog. onCreate builds
 * the layout, gets the view model, wires the two buttons and registers the observers once. A
 * submit click passes a length check and then calls verifyPan, which hands the body to
 * submitThird. The reply arrives on getResult3. Success or an already completed validation opens
 * StartupActivity and closes this screen; any other reply leaves the user here. getLoading shows
 * or hides the overlay.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.DialogHelper
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.ui.binding.KycLaterBinding
import com.dornevia.digitalservices.activity.StartupActivity
import org.json.JSONException
import org.json.JSONObject
import shop.viewmodel.ApiViewModel

class  KycStepThreeLaterActivity : AppCompatActivity() {
    lateinit var binding: KycLaterBinding
    lateinit var kycViewModel: ApiViewModel
    /**
     * Both lazies resolve to this same activity, so they are usable once construction has
     * finished.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    private fun observeViewModel() {
        kycViewModel.getResult3.observe(
            this,
            Observer {
                    result ->
                if (result.isSuccess) {
                    // A successful result holding null does nothing: no dialog and no toast.
                    val apiResponse = result.getOrNull()
                    if (apiResponse != null) {
                        try {
                            val jsonObject = JSONObject(apiResponse)
                            val code = jsonObject.optString("Code")
                            val message = jsonObject.optString("Message")
                            // PAN details are nested as JSON strings under data.data
                            val responseData = jsonObject.optString("data")
                            // If "data" is missing or null, an empty object is used so the code
                            // and message are still handled below.
                            val dataObject = if (responseData.isEmpty() || responseData == "null") JSONObject() else JSONObject(responseData)
                            val panData = dataObject.optString("data")
                            // The PAN payload is a second JSON string nested inside data, and it
                            // is parsed the same tolerant way.
                            val pan = if (panData.isEmpty() || panData == "null") JSONObject() else JSONObject(panData)
                            val txnid = pan.optString("txnid")
                            val panHolderName = pan.optString("PanHolderName")
                            Log.d("txnId", txnid)
                            Log.d("panHolderName", panHolderName)
                            // The holder name is shown before the code is checked, so it appears
                            // even on failure, and it is blank when the payload lacks it.
                            binding.holderNameText.visibility = View.VISIBLE
                            binding.holderNameText.text = panHolderName
                            // Code is read as a string, so a missing code gives an empty string
                            // and falls through to the message checks.
                            if (code == "200") {
                                DialogHelper.showConfirmDialog(activity,"Success",message
                                ){
                                    startActivity(Intent(context, StartupActivity::class.java))
                                    finish()
                                }
                            } else if (message.contains("PAN Validation Already Completed")) {
                                DialogHelper.showConfirmDialog(activity,"Exists",message
                                ){
                                    startActivity(Intent(context, StartupActivity::class.java))
                                    finish()
                                }
                            } else {
                                DialogHelper.showConfirmDialog(activity,"Error",message){
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // Malformed JSON at any nesting level ends here.
                            DialogHelper.showConfirmDialog(activity,"Error","Unable to Proceed") {}
                        }
                    }
                }
                // Runs only for a failed Result, because a successful one has no exception.
                result.exceptionOrNull()?.let {
                    ToastHelper.showAppToast(it.message.toString())
                }
            },
        )

        kycViewModel.getLoading.observe(
            this,
            Observer {
                if (it)
                    LoadingOverlay.showLoading(activity)
                else
                    LoadingOverlay.hideLoading(activity)
            },
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KycLaterBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // The provider ties the view model to this activity, so it is kept across configuration
        // changes.
        kycViewModel = ViewModelProvider(this)[ApiViewModel::class.java]
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.submitButton.setOnClickListener {
            val panNumber = binding.panInput.text.toString().trim()
            // Only the trimmed length is checked: any 10 characters are sent, while 9 or 11 show
            // the Required dialog.
            if (panNumber.length == 10) {
                verifyPan(panNumber)
            } else {
                DialogHelper.showConfirmDialog(activity, "Required", "Enter Valid Pancard Number") {
                 }
            }
        }

        // This must run after kycViewModel is assigned, since the observers read that lateinit
        // field.
        observeViewModel()
    }
    private fun verifyPan(pan: String) {
        val memberId = PreferenceStore.getMemberId(context)
        val plainParams = mapOf(
            "MemberId" to memberId,
            "PanNO" to pan
        )

        // The member id and PAN are encrypted together into one body before the call.
        val encrypted = RequestEncryptor.buildEncryptedBody(plainParams)
        val apiUrl = "https://api.service-portal.example/api/Masters/V1_VerifyPan_KYCLater_Ver3"

        kycViewModel.submitThird(apiUrl, encrypted)
    }
}
