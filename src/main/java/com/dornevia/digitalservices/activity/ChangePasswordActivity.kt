/*
 * Runs a two-step password change for a member. First the member code is checked with the server,
 * which reveals the OTP and password fields. Then the OTP and the new password are submitted.
 * onCreate binds the views and hides the password row, and onClick sends the two buttons to
 * requestOtp and submitNewPassword. requestOtp only opens a confirmation dialog, whose positive
 * button starts sendOtpRequest. A reply with Code "200" shows the password row and locks the
 * member code field. submitNewPassword checks the inputs and calls changePassword, and a "200"
 * reply ends in a dialog that opens SplashScreenActivity.
 */
package com.dornevia.digitalservices.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.ButtonFormBinding
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ChangePasswordActivity : AppCompatActivity(),View.OnClickListener {
    lateinit var context : Context
    lateinit var activity: Activity
    lateinit var etMemberCode : EditText
    lateinit var etRecOtp : EditText
    lateinit var etNewPassword : EditText
    lateinit var etConfirmPassword : EditText
    lateinit var backIcon : ImageView
    lateinit var btnOtp : Button
    lateinit var btnChangePassword : Button
    lateinit var linearOtp : LinearLayout
    lateinit var linearCP : LinearLayout
    /**
     * Holds the trimmed member code read at the last button press; both requests send this copy
     * rather than reading the field again.
     */
    private var memberCode:String = ""
    private var otp:String = ""
    private var newPassword:String = ""
    private var confirmPassword:String = ""
    /**
     * Only delegates; the back icon's click listener routes here too.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
    lateinit var binding: ButtonFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ButtonFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this

        // The binding's generic ids take roles here: secondInput is the member code, fourthInput
        // the OTP, thirdInput the new password and firstInput the confirmation; positiveButton
        // requests the OTP and negativeButton submits.
        backIcon = binding.logo
        etMemberCode = binding.secondInput
        etRecOtp = binding.fourthInput
        etNewPassword = binding.thirdInput
        etConfirmPassword = binding.firstInput
        btnOtp = binding.positiveButton
        btnChangePassword = binding.negativeButton
        linearOtp = binding.secondRow
        linearCP = binding.firstRow
        btnOtp.setOnClickListener(this)
        btnChangePassword.setOnClickListener(this)
        backIcon.setOnClickListener{ onBackPressed()}
        // The password row stays hidden until sendOtpRequest gets a reply whose Code is "200".
        linearCP.visibility=View.GONE
        // The stored member code is prefilled, but the field stays editable until validation
        // succeeds.
        binding.secondInput.setText(PreferenceStore.getMemberCode(context))

    }
    private fun requestOtp()
    {
        memberCode=etMemberCode.text.toString().trim()

        // A blank code, after trimming, only flags the field; no dialog opens.
        if(memberCode.length==0)
            etMemberCode?.error="Required"
        else {

            // No request is sent here. Tapping the dialog's positive button calls sendOtpRequest,
            // which sends the stored member id with this typed code.
            showResultDialog(1,"Otp Send to your registered Mobile or Email Id")
        }

    }
    private fun submitNewPassword(){
        memberCode=etMemberCode.text.toString().trim()
        otp=etRecOtp.text.toString().trim()
        newPassword=etNewPassword.text.toString().trim()
        confirmPassword=etConfirmPassword.text.toString().trim()

        // The checks run in order and stop at the first empty field, so if both the OTP and the
        // password are blank, only the OTP field is flagged.
        if(memberCode.length==0)
            etMemberCode?.error="Required"
        else if(otp.length==0)
            etRecOtp?.error="Required"
        else if(newPassword.length==0)
            etNewPassword?.error="Required"
        else if(confirmPassword.length==0)
            etConfirmPassword?.error="Required"
        else
        {
            // The comparison is exact and case-sensitive, but both values were trimmed, so "Abc "
            // and "Abc" match.
            if(newPassword.equals(confirmPassword))
            {
                changePassword()
            }
            else
            {
                showMessage("New & Confirm Password Should be Same")
            }
        }

    }
    /**
     * Hides the keyboard and the loading overlay first so the snackbar is not covered; its empty
     * OK action only closes the bar.
     */
    private fun showMessage(ress: String) {
        hideKeyboard()
        LoadingOverlay.hideLoading(activity)
        Snackbar.make(
            findViewById(android.R.id.content),
            ress,
            Snackbar.LENGTH_LONG
        )
            .setAction(
                "OK"
            ) {

            }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
            .show()
    }

    /**
     * Does nothing when no view has focus.
     */
    fun hideKeyboard() {
// Check if a view has focus
        val view = this.currentFocus
        if (view != null) {
            val inputManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    override fun onClick(v: View?) {
        // Matches the clicked view against the two buttons by equality; any other view falls
        // through with no action.
        when(v)
        {
            btnOtp->{
                requestOtp()
            }
            btnChangePassword->{
                submitNewPassword()
            }
        }
    }
    /**
     * The result codes select the dialog: 1 asks before sending the OTP request, 2 and 3 only show
     * the message, and 4 opens SplashScreenActivity and finishes this screen when OK is tapped;
     * any other value returns without showing anything.
     */
    private fun showResultDialog(result: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)

        when (result) {
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.successful_submission)
                    .setIcon(R.drawable.ic_success)
                    .setPositiveButton("Yes ! Send Otp") { _, _ ->
                        sendOtpRequest()
                    }
                    .setNegativeButton("No", null)
            }
            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.successful_submission)
                    .setIcon(R.drawable.ic_error)
                    .setPositiveButton("OK") { _, _ ->

                    }
            }
            3 -> {
                builder.setMessage(msg)
                    .setTitle("Error")
                    .setIcon(R.drawable.ic_error)
                    .setPositiveButton("OK", null)
            }
            4 -> {
                builder
                    .setMessage(msg)
                    .setTitle(R.string.successful_submission)
                    .setIcon(R.drawable.ic_success)
                    .setPositiveButton("OK") { _, _ ->
                        startActivity(Intent(context,SplashScreenActivity::class.java))
                        finish()
                    }
            }
            else -> return
        }

        builder.create()
        // Because the dialog is cancelable, dismissing the type 1 dialog with back or an outside
        // tap sends no request.
        builder.setCancelable(true)
        builder.show()
    }
    /**
     * Both requests call this first; it logs the auth name, member code and member id, with the
     * OTP and password masked.
     */
    private fun logRequestDetails() {
        ToastHelper.logTagged(
            "chngePasswd", "Auth " +
                    "${PreferenceStore.getAuthName(context)}," +
                    "\nMemberCode $memberCode," +
                    "\nOTP ****," +
                    "\nPassword ****," +
                    "\nMemberId ${PreferenceStore.getMemberId(context)}"
        )

    }
    private fun sendOtpRequest() {

        logRequestDetails()
        // Builds the same map a second time for the debug log; the request below builds its own
        // body.
        Log.d("changePass",RequestEncryptor.buildEncryptedBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "MemberCode" to memberCode,
            )
        ).toString())
        // The overlay is shown before the launch; it is hidden after the response arrives, or in
        // the outer catch if the call throws.
        LoadingOverlay.showLoading(activity)
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a reply that
        // arrives later is not handled.
        lifecycleScope.launch {
            try {
                val memberService = ApiClient.memberService
                val response = memberService.validateMember(
                    RequestEncryptor.buildEncryptedBody(
                        mapOf(
                            "MemberId" to PreferenceStore.getMemberId(context),
                            "MemberCode" to memberCode,
                        )
                    )
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {


                    // A null body becomes an empty string here, which leads to the generic toast
                    // below.
                    val str_response = response.body()?.string().orEmpty()
                    if(str_response.isNotEmpty()) {
                        try {
                            val jsonResponse = JSONObject(str_response)
                            val result = jsonResponse.optString("success")
                            val message = jsonResponse.optString("Message")
                            val resultMsgStatus = jsonResponse.optString("status")
                            val code = jsonResponse.optString("Code")

                            // Success is decided only by Code: optString returns "" for a missing
                            // key and "200" for a numeric 200, so a reply without Code goes to the
                            // error dialog.
                            if (code == "200") {
                                showMessage(message)
                                // Disabling the field keeps the validated code fixed, so
                                // submitNewPassword re-reads the same value.
                                linearCP.visibility=View.VISIBLE
                                etMemberCode.isEnabled= false
                            } else {
                                showResultDialog(3,message)
                                // On failure the row is hidden again and the field re-enabled, so
                                // the user can correct the code and retry.
                                linearCP.visibility=View.GONE
                                etMemberCode.isEnabled= true
                            }


                        } catch (e: JSONException) {

                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            ToastHelper.showAppToast("something wrong...try after sometime")
                        }
                    }
                    else{
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                }
                else
                {
                    // For a non-2xx reply, only the HTTP status number is shown, for example
                    // "500".
                    ToastHelper.showAppToast(response.code().toString())
                }




            } catch (e: Exception) {
                // Network and other exceptions land here; a null message is shown as the text
                // "null".
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }
    /**
     * Called only after submitNewPassword has passed all its checks; the reply is parsed the same
     * way as in sendOtpRequest.
     */
    private fun changePassword()
    {
       logRequestDetails()
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val memberService = ApiClient.memberService
                // The OTP and password are read from the fields at send time and trimmed the same
                // way as in the checks. The member code is the checked one; the id comes from
                // PreferenceStore.
                val response = memberService.changePassword(
                    RequestEncryptor.buildEncryptedBody(
                        mapOf(
                            "MemberCode" to memberCode,
                            "OTP" to etRecOtp.text.toString().trim(),
                            "Password" to etNewPassword.text.toString().trim(),
                            "MemberId" to PreferenceStore.getMemberId(context),
                        )
                    )
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {


                    val str_response = response.body()?.string().orEmpty()
                    if(str_response.isNotEmpty()) {
                        try {
                            val jsonResponse = JSONObject(str_response)
                            val result = jsonResponse.optString("success")
                            val message = jsonResponse.optString("Message")
                            val resultMsgStatus = jsonResponse.optString("status")
                            val code = jsonResponse.optString("Code")

                            // A "200" reply opens the type 4 dialog, whose OK leaves this screen;
                            // any other Code shows the server's message as an error.
                            if (code == "200") {
                                showResultDialog(4,message)
                            } else {
                                showResultDialog(3,message)
                            }


                        } catch (e: JSONException) {

                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            ToastHelper.showAppToast("something wrong...try after sometime")
                        }
                    }
                    else{
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                }
                else
                {
                    // As in sendOtpRequest, a failed HTTP status is reported only by its number.
                    ToastHelper.showAppToast(response.code().toString())
                }




            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }
}
