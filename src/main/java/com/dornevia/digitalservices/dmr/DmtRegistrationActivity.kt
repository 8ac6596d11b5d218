/*
 * Runs a two-step DMT registration screen. A first POST asks the server to activate the stored
 * member. If the reply says an OTP was sent, the activate panel is swapped for an OTP card, and
 * submitting that card posts the OTP back. Both requests are Volley StringRequest subclasses that
 * build their headers and body from PreferenceStore through the activity's context. The activation
 * reply's stateresp is kept in stateResp and echoed with the OTP, so verification relies on
 * activation having answered first. A reply Code of "200" opens a success dialog that leads to
 * MainActivity, and other outcomes show a Snackbar.
 */
package com.dornevia.digitalservices.dmr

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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the view state for both steps and owns the callbacks the nested request classes report to.
 */
class DmtRegistrationActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var dmtActivate_linear: LinearLayout
    lateinit var dmtReg_card_et: LinearLayout
    lateinit var dmtReg_btnActivate: Button
    lateinit var btnReg_btn: Button
    lateinit var dmtReg_otp: EditText
    lateinit var tvPrint: TextView
    /**
     * Readable from outside but set only by onActivateResponse. It stays "" until an activation
     * reply arrives, and optString also yields "" when the field is absent.
     */
    var stateResp = ""
        private set
    /**
     * Last activation message, copied into tvPrint when the OTP card is shown.
     */
    private var message = ""

    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmt_registration)

        // Both fields point at this Activity; the nested requests reach PreferenceStore through
        // activity.context.
        context = this
        activity = this

        backIcon = findViewById(R.id.backIcon)
        dmtActivate_linear = findViewById(R.id.dmtActivate_linear)
        dmtReg_card_et = findViewById(R.id.dmtReg_card_et)
        dmtReg_btnActivate = findViewById(R.id.dmtReg_btnActivate)
        btnReg_btn = findViewById(R.id.btnReg_btn)
        dmtReg_otp = findViewById(R.id.dmtReg_otp)
        tvPrint = findViewById(R.id.tvPrint)


        backIcon.setOnClickListener {
            onBackPressed()
        }

        // Initial state: only the activate panel is shown. The OTP card appears once the server
        // reports an OTP was sent.
        dmtActivate_linear.visibility= View.VISIBLE
        dmtReg_card_et.visibility= View.GONE

        dmtReg_btnActivate.setOnClickListener {
            activateDmt()
        }

        btnReg_btn.setOnClickListener {
            // The OTP is read at click time and passed on unchanged, even when it is empty.
            var otp = dmtReg_otp.text.toString()
            verifyOtp(otp)
        }

    }

    /**
     * Holds the activity only to read its context and stored credentials. The headers and body are
     * built when Volley asks for them, not when the request is constructed.
     */
    class  ActivateRequest(
        url: String,
        private val activity: DmtRegistrationActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String>? {
            val params: MutableMap<String, String> = HashMap()
            val authName: String = PreferenceStore.getAuthName(activity.context)
            val loginType: String = PreferenceStore.getLoginAs(activity.context).toString()
            val loginId: String = PreferenceStore.getMemberId(activity.context)
            params.put("HeaderAuthName", authName)
            params.put("LoginType", loginType)
            params.put("LoginId", loginId)
            return params
        }

        /**
         * For a POST, Volley form-encodes these params as the body; only the member id is sent at
         * this step.
         */
        override fun getParams(): Map<String?, String?>? {
            val params: MutableMap<String?, String?> = HashMap()
            params.put("MemberId", PreferenceStore.getMemberId(activity.context))
            return params
        }
    }
    private fun activateDmt() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.service.example/api/Masters/Activate_DMT"

        // The url is captured only so the response handler can log it beside the reply.
        val listener = Response.Listener<String> { response: String ?-> onActivateResponse(url, this, response!!) }
        val error = Response.ErrorListener { error: VolleyError ?-> onActivateError(this, error) }

        val req = ActivateRequest(url, this, listener, error)
        // 30000 ms timeout with 0 retries, so the request is tried once; the 1.0 backoff
        // multiplier has no effect without retries.
        req.setRetryPolicy(com.android.volley.DefaultRetryPolicy(30000, 0, 1.0f))

        val queue = RequestQueueManager.getInstance(context)
        queue.addToRequestQueue(req)
    }
    /**
     * Ordering matters here: otpsent is tested before Code. A reply with otpsent "1" and Code
     * "200" therefore opens the OTP card, not the success dialog.
     */
    private fun onActivateResponse(url: String, activity: DmtRegistrationActivity, response: String) {
        try {
            Log.d("Activate_DMT", "$response\nurl: $url")
            val respObj = JSONObject(response)

            val status = respObj.optString("success")
            val msg2 = respObj.optString("Message")
            stateResp = respObj.optString("stateresp")
            val otpSent = respObj.optString("otpsent")
            val status2 = respObj.optString("status")

            val msg = respObj.optString("Code")

            // The overlay is hidden here directly because this branch shows no dialog or Snackbar
            // that would hide it.
            if (otpSent == "1") {
                LoadingOverlay.hideLoading(activity)
                message = msg2
                tvPrint.text = message
                dmtActivate_linear.visibility= View.GONE
                dmtReg_card_et.visibility= View.VISIBLE

            } else if (msg == "200") {

                // showAlert hides the loading overlay itself before building the dialog.
                showAlert(3,"success",msg2)

            } else {

                // Any other reply, such as otpsent "0" with Code "400", reports the Message and
                // restores the activate panel so the user can retry.
                showError(msg2)
                dmtActivate_linear.visibility= View.VISIBLE
                dmtReg_card_et.visibility= View.GONE

            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            showError("Unexpected response from server. Please try again.")
        }
    }

    /**
     * A network or timeout failure only clears the overlay; no message is shown.
     */
    private fun onActivateError(activity: DmtRegistrationActivity, error: VolleyError?) {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * The value of i picks the dialog style. 1 is confirm/cancel, 2 is info, 3 is success and goes
     * home on Ok, and 4 is a cancelable warning. Any other value returns without a dialog,
     * although the overlay is already hidden. This file only calls it with 3.
     */
    private fun showAlert(i: Int, title: String, message: String) {

        LoadingOverlay.hideLoading(activity)
        val builder = when (i) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm",R.drawable.ic_check_circle, this::dismissConfirmDialog)
                    .setNegativeButton("Cancel",R.drawable.ic_cancel, this::cancelDialog)
            }
            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok",R.drawable.ic_done, this::dismissOkDialog)
            }
            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.success_tick)
                    .setPositiveButton("Ok",R.drawable.ic_check_circle, this::dismissAndGoHome)
            }
            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.warning)
                    .setPositiveButton("Ok",R.drawable.ic_check_circle, this::dismissAlertDialog)
            }
            else -> return
        }

        val dialog: MaterialDialog = builder.build()
        dialog.show()
    }

    private fun dismissOkDialog(handle: DialogInterface, which: Int) {
        handle.dismiss()
    }

    /**
     * Finishing after starting MainActivity removes this screen, so Back from home does not return
     * here.
     */
    private fun dismissAndGoHome(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        startActivity(Intent(context,MainActivity::class.java))
        finish()
    }

    private fun dismissAlertDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun dismissConfirmDialog(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Shows a short toast and then closes the dialog. It is used only by the Cancel button of
     * style 1.
     */
    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /**
     * res is force-unwrapped, so null would throw. Callers pass optString results or literals,
     * which are non-null.
     */
    private fun showError(res: String?) {
        LoadingOverlay.hideLoading(activity)
        hideKeyboard()
        // The window's content root serves as the Snackbar anchor, so no layout-specific view is
        // needed.
        val errorMessageTextView: View = findViewById(android.R.id.content)
        Snackbar.make(errorMessageTextView, res!!, Snackbar.LENGTH_LONG)
            .setAction("OK") { view: View -> this.onSnackbarAction(view) }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
            .show()
    }

    /**
     * The action body is empty; tapping OK only dismisses the Snackbar through Material's default
     * action handling.
     */
    private fun onSnackbarAction(view: View) {

    }


    /**
     * Same headers as ActivateRequest, but the body also carries the OTP and the state token from
     * the activation step.
     */
    class  ValidateOtpRequest(
        url: String,
        private val activity: DmtRegistrationActivity,
        private val otp: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String>? {
            val params: MutableMap<String, String> = HashMap()
            val authName: String = PreferenceStore.getAuthName(activity.context)
            val loginType: String = PreferenceStore.getLoginAs(activity.context).toString()
            val loginId: String = PreferenceStore.getMemberId(activity.context)
            params.put("HeaderAuthName", authName)
            params.put("LoginType", loginType)
            params.put("LoginId", loginId)
            return params
        }

        override fun getParams(): Map<String?, String?>? {
            val params: MutableMap<String?, String?> = HashMap()
            params.put("MemberId", PreferenceStore.getMemberId(activity.context))
            params.put("OTP", otp)
            // Read when Volley builds the body. If activation never returned stateresp, "" is
            // sent.
            params.put("stateresp", activity.stateResp)
            return params
        }
    }
    private fun verifyOtp(otp: String) {
            LoadingOverlay.showLoading(activity)
            val url = "https://api.service.example/api/Masters/Validate_DMT_OTP"

            // Unlike the activation listener, this one takes a non-null String directly.
            val listener = Response.Listener<String> { response: String -> onVerifyResponse(this, url, response) }
            val error = Response.ErrorListener { error: VolleyError ? -> onVerifyError(this, error) }

            val req = ValidateOtpRequest(url,this,otp, listener, error)
            req.setRetryPolicy(com.android.volley.DefaultRetryPolicy(30000, 0, 1f))

            val queue = RequestQueueManager.getInstance(context)
            queue.addToRequestQueue(req)

    }
    /**
     * The overlay is hidden before parsing, so every path below starts with it cleared.
     */
    private fun onVerifyResponse(activity: DmtRegistrationActivity, url: String, response: String) {
        try {
            LoadingOverlay.hideLoading(activity)
            Log.d("verifyOtpRes", "$response\nurl: $url")
            val res = JSONObject(response)
            val status = res.optString("status")
            val msg = res.optString("Message")
            val code = res.optString("Code")
            // Code is compared as text. optString turns a numeric 200 in the JSON into "200", so
            // both forms match.
            if (code == "200") {
               // The server's status string becomes the dialog title, and Ok leads to MainActivity
               // through dismissAndGoHome.
               showAlert(3,status,msg)
            } else {
                showError(msg)
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            showError("Unexpected response from server. Please try again.")
        }
    }

    /**
     * As with activation, a transport failure only clears the overlay.
     */
    private fun onVerifyError(activity: DmtRegistrationActivity, error: VolleyError?) {
        LoadingOverlay.hideLoading(activity)
    }


    /**
     * Uses the focused view's window token. When nothing has focus there is no token to pass, so
     * nothing is done.
     */
    fun hideKeyboard() {
        val view: View ?= currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
