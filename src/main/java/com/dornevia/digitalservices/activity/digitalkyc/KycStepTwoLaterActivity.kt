/*
 * Runs a two-step Aadhaar OTP check and then moves on to the next KYC screen. Tapping send reads
 * the number and posts an encrypted request through the ViewModel's first submit call. That result
 * comes back through the getResult1 observer, which stores txnId and swaps the Aadhaar row for the
 * OTP row. Tapping validate posts the OTP with the stored txnId and Aadhaar number through the
 * second submit call. That result comes back through getResult2, and on code "200" the screen
 * opens KycStepThreeLaterActivity and closes itself. Tapping the form container skips ahead to
 * KycStepFourActivity.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.DialogHelper
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.ui.binding.LoginFormBinding2
import com.dornevia.digitalservices.R
import org.json.JSONException
import org.json.JSONObject
import shop.viewmodel.ApiViewModel

class KycStepTwoLaterActivity : AppCompatActivity() {

    lateinit var kycViewModel: ApiViewModel

    val context: Context by lazy { this@KycStepTwoLaterActivity }
    val activity: Activity by lazy { this@KycStepTwoLaterActivity }

    lateinit var linearDoItLater: ConstraintLayout

    lateinit var etEnterAadhar: EditText
    lateinit var etEnterOtp: EditText

    lateinit var btnSendOtp: Button
    lateinit var btnValidateAadhar: Button

    /**
     * Set on every send-OTP tap, even when the input is rejected, and read later by verifyOtp and
     * the resubmit check.
     */
    private var aadharNo = ""
    private var otp = ""
    /**
     * Filled only from a send-OTP response with Code "200". It stays empty until then, and
     * verifyOtp sends whatever value it holds.
     */
    private var txnId = ""

    lateinit var linearOtp: LinearLayout
    lateinit var linearValidateOtp: LinearLayout

    lateinit var binding: LoginFormBinding2


    /**
     * Only aadharNo is kept across recreation; otp, txnId and the row visibility return to their
     * defaults in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("aadharNo", aadharNo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a first launch there is no saved bundle, so the number starts as an empty string.
        aadharNo = savedInstanceState?.getString("aadharNo") ?: ""

        binding = LoginFormBinding2.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Scoping the ViewModel to this activity keeps it alive across configuration changes, so
        // in-flight requests are not tied to one view instance.
        kycViewModel = ViewModelProvider(this)[ApiViewModel::class.java]

        linearDoItLater = binding.formContainer

        etEnterAadhar = binding.emailInput
        etEnterOtp = binding.passwordInput

        btnSendOtp = binding.loginButton
        btnValidateAadhar = binding.registerButton

        linearOtp = binding.rowOne
        linearValidateOtp = binding.rowTwo

        // The screen starts with only the Aadhaar entry row shown; the OTP row appears only after
        // a response that says the OTP was sent.
        linearValidateOtp.visibility = View.GONE

        btnSendOtp.setOnClickListener {
            aadharNo = etEnterAadhar.text.toString().trim()

            // Only the trimmed length is checked, so "1234 5678 9012" with spaces (14 chars) is
            // rejected, while any 12 characters pass.
            if (aadharNo.length == 12) {
                sendVerifyAadharRequest(aadharNo)
            } else {
                DialogHelper.showConfirmDialog(
                    context = activity,
                    title = "Required",
                    message = "Enter Valid Aadhar Card Number"
                ) {}
            }
        }

        btnValidateAadhar.setOnClickListener {
            otp = etEnterOtp.text.toString().trim()

            if (otp.isNotEmpty()) {
                // aadharNo is empty only if send was never tapped or was tapped with blank input.
                // In that case the user is sent back to the Aadhaar row.
                if (aadharNo.isNotEmpty()) {
                    verifyOtp(otp)
                } else {
                    linearOtp.visibility = View.VISIBLE
                    linearValidateOtp.visibility = View.GONE

                    DialogHelper.showConfirmDialog(
                        context = activity,
                        title = "Error",
                        message = "Please Resubmit Aadhar Number"
                    ) {}
                }
            } else {
                // The prompt shows the stored Aadhaar number, which is the last value typed before
                // send, not the current field text.
                DialogHelper.showConfirmDialog(
                    context = activity,
                    title = "Required",
                    message = "Enter Otp received on $aadharNo"
                ) {}
            }
        }


        // Opens the step-four screen without finishing this one, so Back returns here.
        linearDoItLater.setOnClickListener {
            startActivity(Intent(context, KycStepFourActivity::class.java))
        }

        // Observers are registered after the views are bound, because each handler changes row
        // visibility.
        observeViewModel()
    }


    // ==============================
    // API REQUEST => V1_VerifyAdhar_Request_Ver3
    // ==============================
    private fun sendVerifyAadharRequest(stInputAadhar: String) {

        val url = "https://api.kyc-portal.example/api/Masters/V1_VerifyAdhar_Request_Ver3"

        val payload = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "AdharNo" to stInputAadhar
        )

        // The map is passed to RequestEncryptor, and the encrypted body is what gets sent. The
        // reply is not returned here; it comes back asynchronously to onSendOtpResult.
        val requestBody = RequestEncryptor.buildEncryptedBody(payload)

        kycViewModel.submitFirst(url, requestBody)

    }


    /**
     * Handles the send-OTP reply. A success result is parsed and routed by code and flags; a
     * failure result only shows a toast. Every parsed outcome except "OTP sent" returns the user
     * to the Aadhaar row.
     */
    private fun onSendOtpResult(result: Result<String>) {

        if (result.isSuccess) {
            val responseData = result.getOrNull()
            responseData?.let {

                try {

                    val json = JSONObject(it)
                    val code = json.optString("Code")
                    val msg = json.optString("message")

                    // Code is compared as text. optString gives "" when the key is missing, so a
                    // reply without Code takes the error branch, and msg may then be "".
                    if (code == "200") {

                        // The data value is read as text and parsed again. If it is missing,
                        // optString returns "" and JSONObject("") throws, which lands in the catch
                        // below.
                        val jsonData = JSONObject(json.optString("data"))

                        txnId = jsonData.optString("txnid")

                        val isOtpSent = jsonData.optString("is_otp_sent")
                        val isNumberLinked = jsonData.optString("is_number_linked")
                        val isAadhaarValid = jsonData.optString("is_aadhaar_valid")

                        Log.d("txnId", txnId)


                        // The flags must equal "True" exactly; any other text, including a missing
                        // key (""), counts as not sent.
                        if (isOtpSent == "True") {

                            linearValidateOtp.visibility = View.VISIBLE
                            linearOtp.visibility = View.GONE

                            DialogHelper.showConfirmDialog(
                                context = activity,
                                title = "success",
                                message = "Otp Send to registered mobile number",
                                onResult = {}
                            )

                        } else {

                            linearValidateOtp.visibility = View.GONE
                            linearOtp.visibility = View.VISIBLE

                            // When sending failed, the linked-number flag decides which reason the
                            // user sees.
                            if (isNumberLinked == "True") {

                                DialogHelper.showConfirmDialog(
                                    context = activity,
                                    title = "Error",
                                    message = "Unable to Send Otp on Registered Mobile Number",
                                    onResult = {}
                                )

                            } else {

                                DialogHelper.showConfirmDialog(
                                    context = activity,
                                    title = "Error",
                                    message = "Mobile Number Not Linked to Aadhar Card",
                                    onResult = {}
                                )
                            }
                        }

                    } else {

                        linearValidateOtp.visibility = View.GONE
                        linearOtp.visibility = View.VISIBLE

                        DialogHelper.showConfirmDialog(
                            context = activity,
                            title = "Error",
                            message = msg,
                            onResult = {}
                        )
                    }

                } catch (e: JSONException) {

                    // Only JSON parse errors are caught here; the rows are reset so the user can
                    // resubmit the number.
                    e.printStackTrace()

                    linearValidateOtp.visibility = View.GONE
                    linearOtp.visibility = View.VISIBLE

                    DialogHelper.showConfirmDialog(
                        context = activity,
                        title = "Error",
                        message = "Unable to Proceed",
                        onResult = {}
                    )
                }
            }
        }
        // This check runs on its own after the success block; for a failed Result it shows the
        // exception message as a toast.
        result.exceptionOrNull()?.let {
            ToastHelper.showAppToast(it.message.toString())
        }
    }


    // ==============================
    // API REQUEST => V1_VerifyAdhar_Validate_Ver3
    // ==============================
    private fun verifyOtp(otp: String) {

        val url = "https://api.kyc-portal.example/api/Masters/V1_VerifyAdhar_Validate_Ver3"

        // TxnId ties this OTP to the last successful send. If none succeeded, it is sent as an
        // empty string.
        val payload = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "TxnId" to txnId,
            "AdharNo" to aadharNo,
            "OTP" to otp
        )

        val requestBody = RequestEncryptor.buildEncryptedBody(payload)

        // The second submit channel keeps this reply apart from the send-OTP reply; it comes back
        // to onValidateOtpResult.
        kycViewModel.submitSecond(url, requestBody)
    }

    /**
     * Handles the OTP validation reply. The OTP row stays visible for both codes, so a wrong OTP
     * can be retried without sending a new one.
     */
    private fun onValidateOtpResult(result: Result<String>) {

        if (result.isSuccess) {
            val responseData = result.getOrNull()
            responseData?.let {

                try {

                    val json = JSONObject(it)
                    val code = json.optString("Code")
                    val msg = json.optString("message")

                    if (code == "200") {

                        linearValidateOtp.visibility = View.VISIBLE
                        linearOtp.visibility = View.GONE

                        // Navigation waits until the dialog reports a result, so the server
                        // message is seen before this screen closes.
                        DialogHelper.showConfirmDialog(
                            context = activity,
                            title = "Success",
                            message = msg,
                            onResult = { openStepThree(true) }
                        )

                    } else {

                        linearValidateOtp.visibility = View.VISIBLE
                        linearOtp.visibility = View.GONE

                        DialogHelper.showConfirmDialog(
                            context = activity,
                            title = "Error",
                            message = msg,
                            onResult = {}
                        )
                    }

                } catch (e: JSONException) {

                    // Unlike the send handler, a parse error leaves the rows unchanged.
                    e.printStackTrace()

                    DialogHelper.showConfirmDialog(
                        context = activity,
                        title = "Error",
                        message = "Unable to Proceed",
                        onResult = {}
                    )
                }
            }
        }
        result.exceptionOrNull()?.let {
            ToastHelper.showAppToast(it.message.toString())

        }
    }


    private fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle, so it stops getting updates once
        // the activity is destroyed.
        kycViewModel.getResult1.observe(this, Observer { onSendOtpResult(it) })
        kycViewModel.getResult2.observe(this, Observer { onValidateOtpResult(it) })
        kycViewModel.getLoading.observe(this, Observer { toggleProgress(it) })
    }

    /**
     * The ViewModel's loading flag drives one shared overlay, which covers both requests.
     */
    private fun toggleProgress(show: Boolean) {
        if (show) {
            LoadingOverlay.showLoading(activity)
        } else {
            LoadingOverlay.hideLoading(activity);
        }
    }

    private fun openStepThree(isOpen: Boolean) {

        val intent = Intent(context, KycStepThreeLaterActivity::class.java)

        startActivity(intent)

        // Finishing removes this screen from the back stack, so Back from step three does not
        // return to the OTP form.
        finish()
    }
}
