/*
 * Lets the member submit an emailed OTP to change a password passed in by the calling screen, then
 * reports the server's answer in a dialog. onCreate reads a heading, the password and a key flag
 * from the intent. The verify button checks the OTP length before requestPasswordReset sends an
 * encrypted request inside a lifecycle coroutine. The loading overlay shown before the call is
 * hidden again on each later path, including inside showResultDialog and the snackbar helper. A
 * reply with Code 200 leads to a dialog whose Ok opens the main screen, and any other result
 * leaves the member here.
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import kotlinx.coroutines.launch
import org.json.JSONObject

class PasswordResetInputActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var closeImage: ImageView
    lateinit var tvHead: TextView
    lateinit var tvForgotMPin: TextView
    /**
     * Holds the new password from the calling screen, set once in onCreate and sent unchanged as
     * Password.
     */
    var pass = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password_input)

        context = this
        activity = this

        closeImage = findViewById(R.id.iv_close)
        tvHead = findViewById(R.id.tvHead)
        tvForgotMPin = findViewById(R.id.tvForgotMPin)
        val etEnterOTP = findViewById<EditText>(R.id.etEnterOTP)
        val btnVerifyOTP = findViewById<Button>(R.id.btnVerifyOTP)

        // Retrieve intent extras
        val intent: Intent? = getIntent()
        if (intent != null) {
            val head = intent.getStringExtra("tvHead")
            // A missing extra becomes the text "null" here, because toString on a null String?
            // returns that text instead of throwing.
            pass = intent.getStringExtra("pass").toString()
            tvHead.setText(head)
            
            // Callers pass key 1 to hide the forgot-PIN link. A missing key reads as 0 and leaves
            // the link visible.
            if (intent.getIntExtra("key", 0) == 1) {
                tvForgotMPin.visibility = View.GONE
            } else {
                tvForgotMPin.visibility = View.VISIBLE
            }
        }

        tvForgotMPin.setOnClickListener { onForgotPinClicked(it) }
        btnVerifyOTP.setOnClickListener { onVerifyClicked(etEnterOTP, it) }
        closeImage.setOnClickListener { onBackClicked(it) }
    }

    private fun onForgotPinClicked(v: View) {
        // Finishes this screen, so going back from the reset screen does not return here.
        startActivity(Intent(context, TransactionPasswordResetActivity::class.java))
        finish()
    }

    private fun onVerifyClicked(otp: EditText, v: View) {
        val otpValue = otp.text.toString()
        // Only the length is checked: "123" shows the snackbar, while "1234" or any longer text,
        // digits or not, is sent.
        if (otpValue.length < 4) {
            showSnackbarMessage("Enter otp received on mail")
        } else {
            requestPasswordReset(otpValue)
        }
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    private fun requestPasswordReset(otp: String) {
        Log.d("MemberCode", app.helper.PreferenceStore.getMemberCode(context))
        Log.d("MemberId", app.helper.PreferenceStore.getMemberId(context))

        app.helper.LoadingOverlay.showLoading(activity)

        // Runs in the activity's lifecycleScope, which cancels the coroutine when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                // The four fields go through buildEncryptedBody, and its result is the request
                // body. The member id and code come from stored preferences.
                val response = app.network.ApiClient.memberService
                    .changeTxnPassword(
                        app.helpers.RequestEncryptor.buildEncryptedBody(mapOf(
                            "MemberId" to app.helper.PreferenceStore.getMemberId(context),
                            "MemberCode" to app.helper.PreferenceStore.getMemberCode(context),
                            "Password" to pass,
                            "OTP" to otp
                        ))
                    )

                // The overlay is hidden as soon as any reply arrives, before the status is
                // checked. Thrown errors are handled in the outer catch instead.
                app.helper.LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string() ?: ""
                    if (responseBody.isNotEmpty()) {
                        try {
                            Log.d("txnPassword Response", responseBody)
                            val jsonObj = JSONObject(responseBody)
                            val statusText = jsonObj.optString("status")
                            val message = jsonObj.optString("Message")
                            val codeStr = jsonObj.optString("Code")

                            // optString turns a numeric Code into text, so both 200 and "200"
                            // select the success dialog (tag 3). Any other code, or none, gives
                            // the warning dialog (tag 2) with the server's status and message.
                            if (codeStr == "200") {
                                showResultDialog(3, statusText, message)
                            } else {
                                showResultDialog(2, statusText, message)
                            }
                        } catch (e: org.json.JSONException) {
                            app.helper.LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            app.helpers.ToastHelper.showAppToast("something wrong...try after sometime")
                        }
                    } else {
                        app.helpers.ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // An HTTP failure shows only the numeric status, such as "500".
                    app.helpers.ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                app.helper.LoadingOverlay.hideLoading(activity)
                app.helpers.ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Hides the overlay first so it does not stay over the dialog. Tags 1 to 4 choose the buttons
     * and behaviour, and any other tag returns without showing anything. Tags 1 to 3 cannot be
     * dismissed by back or by tapping outside, so the member must press a button, while tag 4 can
     * be dismissed that way.
     */
    private fun showResultDialog(tag: Int, title: String, message: String) {
        app.helper.LoadingOverlay.hideLoading(activity)
        
        val dialog = when (tag) {
            1 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.button_bg) { handle, _ -> onConfirmClicked(handle) }
                .setNegativeButton("Cancel", R.drawable.button_bg_red) { handle, _ -> onCancelClicked(handle) }
                .build()
            2 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.warning)
                .setPositiveButton("Ok", R.drawable.button_bg_orange) { handle, _ -> onOkClicked(handle) }
                .build()
            3 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.warning)
                .setPositiveButton("Ok", R.drawable.button_bg) { handle, _ -> onSuccessOkClicked(handle) }
                .build()
            4 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.warning)
                .setPositiveButton("Ok", R.drawable.button_bg) { handle, _ -> onErrorDismissClicked(handle) }
                .build()
            else -> return
        }
        dialog.show()
    }

    private fun onConfirmClicked(handle: DialogInterface) {
        handle.dismiss()
    }

    private fun onCancelClicked(handle: DialogInterface) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        handle.dismiss()
    }

    private fun onOkClicked(handle: DialogInterface) {
        handle.dismiss()
    }

    /**
     * Unlike the other dialog handlers, this one leaves the screen: it opens the main screen and
     * finishes this one after a successful change.
     */
    private fun onSuccessOkClicked(handle: DialogInterface) {
        handle.dismiss()
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    private fun onErrorDismissClicked(handle: DialogInterface) {
        handle.dismiss()
    }

    /**
     * Also hides the keyboard and the loading overlay so they do not obscure the message.
     */
    private fun showSnackbarMessage(res: String) {
        hideKeyboard()
        app.helper.LoadingOverlay.hideLoading(activity)
        val s = Snackbar.make(findViewById(android.R.id.content), res, Snackbar.LENGTH_LONG)
            .setAction("OK") { view -> onSnackbarActionClicked(view) }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
        s.show()
    }

    private fun onSnackbarActionClicked(view: View) { }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Only delegates to the default back handling. The close icon reaches it through
     * onBackClicked.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
