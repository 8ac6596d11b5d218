/*
 * Collects a new six-character transaction password with confirmation, asks the server for an OTP,
 * then sends the password and OTP together to change it. A tap on the submit button checks both
 * fields locally and opens a confirm dialog. Confirm calls requestResetOtp, which opens
 * PasswordResetInputActivity with the password unless the server reports an error or failure. When
 * a RESULT_OK result with request code 1 arrives, the OTP in its "keyName" extra goes to
 * submitResetWithOtp. Both network methods run in lifecycleScope, send member id, member code and
 * any extra fields through RequestEncryptor, and route every outcome to showAlert, a toast or a
 * snackbar.
 */
package com.dornevia.digitalservices.activity.kyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import app.ui.binding.LoginFormBinding
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore

class TransactionPasswordResetActivity : AppCompatActivity() {
    // Request code checked in onActivityResult for the entered OTP
    private val requestCodeForOtp = 1
    private var spareRequestCode = 101
    /**
     * These lateinit views and references are assigned in onCreate, and every handler below reads
     * them, so none of the handlers may run before setContentView.
     */
    lateinit var binding: LoginFormBinding
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var newPassword: EditText
    lateinit var confirmNewPassword: EditText
    lateinit var btnSendPassword: Button
    lateinit var backIcon: ImageView
    /**
     * These trimmed values are captured on each submit tap and are used only for the local checks.
     */
    private var newPasswordText = ""

    private var confirmPasswordText = ""
    /**
     * Holds the OTP from the latest OK activity result, and it stays set after submitResetWithOtp
     * is called.
     */
    private var otpValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
            // Both context and activity point to this instance, and the overlay, preference and
            // dialog helpers take them as arguments.
            context = this
            activity = this
            backIcon = binding.icon
            btnSendPassword = binding.submitButton
            newPassword = binding.firstInput
            confirmNewPassword = binding.secondInput

            backIcon.setOnClickListener {
                onBackPressed()
            }


            // The checks run in order, length first and then equality, so a matching pair such as
            // "12345" and "12345" still gets the length message.
            btnSendPassword.setOnClickListener { view: View ->
                newPasswordText = newPassword.text.toString().trim()
                confirmPasswordText = confirmNewPassword.text.toString().trim()


                if (newPasswordText.length != 6) {
                    showSnackbar("Password should be 6 digit numeric")

                } else if (newPasswordText != confirmPasswordText) {
                    showSnackbar("New and confirm password should be same")

                } else {
                    // Tag 1 builds the non-cancelable Confirm/Cancel dialog, and nothing is sent
                    // to the server until Confirm is tapped.
                    showAlert(1, "Want to send OTP", "OTP Send to your registered mobile or mail id.")

                }
            }

    }

    /**
     * Sends the change request with the otp that comes from onActivityResult. The password is read
     * from the field again here, so the request carries the field's current trimmed text, not
     * newPasswordText.
     */
    private fun submitResetWithOtp(otp:String) {
        // The overlay is shown before the launch, and every path below hides it, either directly
        // or through showAlert.
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val payload = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "MemberCode" to PreferenceStore.getMemberCode(context),
                    "Password" to newPassword.text.toString().trim(),
                    "OTP" to otp
                )

                val encryptedBody = RequestEncryptor.buildEncryptedBody(payload)
                // The suspend call runs inside the try block, so any exception it or the
                // encryption step throws lands in the outer catch.
                val response =
                    ApiClient.memberService.changeTxnPassword(encryptedBody)
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    // A null body becomes the empty string and falls through to the generic toast.
                    val jsonResponse = response.body()?.string() ?: ""
                    if (jsonResponse.isNotEmpty()) {
                        try {
                            Log.d("txnPassword Response", jsonResponse)
                            val jsonObject = JSONObject(jsonResponse)
                            val resStatus = jsonObject.optString("status")
                            val resultMessage = jsonObject.optString("Message")
                            // Code is compared as a string, and optString returns "" for a missing
                            // key, so a response without Code takes the else branch.
                            val resultCode = jsonObject.optString("Code")

                            // A Code of "200" shows tag 2, whose OK only dismisses. Any other Code
                            // shows tag 3, whose OK opens MainActivity and finishes this screen.
                            if (resultCode == "200") {
                                showAlert(2, resStatus, resultMessage)
                            } else {
                                showAlert(3, resStatus, resultMessage)
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            ToastHelper.showAppToast( "something wrong...try after sometime")
                        }
                    } else {
                        ToastHelper.showAppToast( "something wrong...try after sometime")
                    }
                } else {
                    // For a non-2xx HTTP response, the toast shows only the numeric status, for
                    // example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                // The exception message may be null, and in that case toString produces the text
                // "null".
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Asks the server for an OTP using only the member id and code. The new password is not sent
     * here; it is passed on to the next screen through the intent.
     */
    private fun requestResetOtp() {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val payload = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "MemberCode" to PreferenceStore.getMemberCode(context)
                )

                val encryptedBody = RequestEncryptor.buildEncryptedBody(payload)

                val response =
                    ApiClient.memberService.validateTxnPassword(encryptedBody)
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val jsonResponse = response.body()?.string() ?: ""
                    if (jsonResponse.isNotEmpty()) {
                        try {
                            Log.d("txnPassword Response", jsonResponse)
                            val jsonObject = JSONObject(jsonResponse)
                            val resStatus = jsonObject.optString("status")
                            val resultMessage = jsonObject.optString("Message")
                            LoadingOverlay.hideLoading(activity)
                            // Only the exact statuses "Error" and "Failure" count as failure. Any
                            // other value, including an empty or missing status, opens the OTP
                            // entry screen.
                            if (resStatus == "Error" || resStatus == "Failure") {
                                showAlert(2, resStatus, resultMessage)
                            } else {
                                Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show()
                                // The extras are "tvHead" for the heading text, "pass" for the
                                // trimmed new password and "key" set to 1.
                                val i = Intent(context, PasswordResetInputActivity::class.java)
                                    .putExtra(
                                        "tvHead",
                                        "Enter one time password received on registered mail id and mobile number"
                                    )
                                    .putExtra("pass", newPassword.text.toString().trim())
                                    .putExtra("key", 1)
                                startActivity(i)
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            ToastHelper.showAppToast( "something wrong...try after sometime")
                        }
                    } else {
                        ToastHelper.showAppToast( "something wrong...try after sometime")
                    }
                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }


    /**
     * The tag chooses the dialog: 1 is confirm/cancel, 2 is an OK that only dismisses, 3 is an OK
     * that returns to MainActivity, and 4 is a cancelable OK. Any other tag returns without
     * showing anything. The overlay is hidden first, so it is gone before any dialog appears.
     */
    private fun showAlert(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val dialogBuilder: AbstractDialog.Builder<MaterialDialog> = when (tag) {
            1 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.baseline_check_24) { dialogInterface, i ->
                        onConfirmClicked(dialogInterface, i)
                    }
                    .setNegativeButton("Cancel", R.drawable.baseline_cancel_24) { dialogInterface, i ->
                        onCancelClicked(dialogInterface, i)
                    }
            }

            2 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialogInterface, i ->
                        onOkClicked(dialogInterface, i)
                    }
            }

            3 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialogInterface, i ->
                        onFinishOkClicked(dialogInterface, i)
                    }
            }

            4 -> {
                // Only tag 4 is cancelable, so only this dialog can be closed by back press or an
                // outside touch.
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(true).setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialogInterface, i ->
                        onDismissClicked(dialogInterface, i)
                    }
            }

            else -> {
                return
            }
        }

        dialogBuilder.build().show()
    }

    /**
     * The dialog is dismissed after the request starts. The request runs in lifecycleScope, so it
     * is not tied to the dialog.
     */
    private fun onConfirmClicked(dialogInterface: DialogInterface, which: Int) {
        requestResetOtp()
        dialogInterface.dismiss()
    }

    private fun onCancelClicked(dialogInterface: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogInterface.dismiss()
    }

    private fun onOkClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * MainActivity is started before this screen finishes, so the user lands there rather than on
     * the previous screen.
     */
    private fun onFinishOkClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        activity.startActivity(Intent(context, MainActivity::class.java))
        activity.finish()
    }

    private fun onDismissClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * The keyboard and overlay are hidden first, so the snackbar at the bottom of the content view
     * is not covered.
     */
    private fun showSnackbar(res: String) {
        hideKeyboard()
        LoadingOverlay.hideLoading(activity)
        Snackbar.make(findViewById(android.R.id.content), res, Snackbar.LENGTH_LONG)
            .setAction("OK") { onSnackbarActionClicked(it) }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
            .show()
    }

    /**
     * The handler is empty, but the OK action still dismisses the snackbar.
     */
    private fun onSnackbarActionClicked(view: View) {
    }

    /**
     * Does nothing when no view has focus, because there is then no window token to pass.
     */
    fun hideKeyboard() {
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results with any other request code are passed to super only.
        if(requestCode == requestCodeForOtp) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result must carry data, and the OTP is read from its "keyName"
                // string extra.
                otpValue = data!!.getStringExtra("keyName").toString()
                submitResetWithOtp(otpValue)
            } else {
                Log.d("Result dataq", "no data")
                // Any result other than OK, such as the user backing out, shows the cancelable tag
                // 4 dialog.
                showAlert(4,"Error","No OTP found")
            }
        }
    }

}
