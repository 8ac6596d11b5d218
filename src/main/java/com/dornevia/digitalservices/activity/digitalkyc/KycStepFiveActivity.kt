/*
 * Runs the last registration step: the member enters a referral code, optional bank details and a
 * login password, and the form is submitted. The referral code is looked up with a POST to the
 * referral endpoint, which sets referralId and shows the referrer's name. The form is submitted
 * only once referralId is non-zero; until then, pressing submit starts another lookup. Both Volley
 * requests are nested classes that read shared state from the activity at send time, including
 * auth headers from PreferenceStore and referralId. Server errors and validation failures all pass
 * through showDialog, which also hides the loading overlay.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.StartupActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class KycStepFiveActivity: AppCompatActivity() {

    // Context and views
    lateinit var context: Context
    /**
     * Assigned to this activity in onCreate; the Volley listeners and request classes use context
     * and activity, so they must not run before onCreate sets them.
     */
    lateinit var activity: Activity

    lateinit var tvReferName: TextView
    lateinit var etBankName: EditText

    lateinit var logOut : ImageView
    lateinit var etReferralCode: EditText
    lateinit var etAhn: EditText
    lateinit var etAcn: EditText
    lateinit var etReAcn: EditText
    lateinit var etIfsc: EditText
    lateinit var btnRegistration: Button
    lateinit var etCreatePassword: EditText
    lateinit var etConfirmPassword: EditText
    /**
     * The verified referral id. Zero means the code is not yet verified; any non-zero value lets
     * onSubmitClicked submit. KycLaterRequest reads it when Volley builds the request body, not
     * when the request is created.
     */
    var referralId = 0

    // Strings

    private var emptyText = ""
    /**
     * Filled from the lookup response; referralName is also copied into tvReferName.
     */
    private var referralMessage = ""
    private var referralName = ""
    /**
     * Overwritten on each submit from the trimmed fields; empty optional values are replaced with
     * fixed defaults before sending.
     */
    private var accountHolderName = ""
    private var bankName = ""
    private var bankAccount = ""
    private var confirmBankAccount = ""
    private var ifscCode = ""
    private var password = ""
    private var confirmPassword = ""

    /**
     * Wires the views and listeners, fills the referral field from the stored referrer, and
     * verifies that value at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_step_five)

        context = this
        activity = this

        logOut = findViewById(R.id.logout)

        logOut.setOnClickListener{view -> onLogOutClicked(view)}

        etReferralCode = findViewById(R.id.et_refer_code)
        etAhn = findViewById(R.id.et_holder_name)
        etAcn = findViewById(R.id.et_bank_account)
        etReAcn = findViewById(R.id.et_re_bank_account)
        etIfsc = findViewById(R.id.et_bank_ifsc)
        btnRegistration = findViewById(R.id.btn_next)
        tvReferName = findViewById(R.id.tv_refer_name)
        etCreatePassword = findViewById(R.id.et_create_password)
        etConfirmPassword = findViewById(R.id.et_confirm_password)
        etBankName = findViewById(R.id.et_bank_name)

        btnRegistration.setOnClickListener { view -> onSubmitClicked(view) }

        // setText runs before the watcher is added, so filling the field does not fire
        // onTextChanged and start a second lookup next to the one on the following line.
        etReferralCode.setText(PreferenceStore.getReferralBy(context))

        requestReferralId(PreferenceStore.getReferralBy(context))

        // Checks the code on each edit: exactly ten characters starts a lookup, and any other
        // length clears the verified id.
        etReferralCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val value = etReferralCode.text.toString().trim { it <= ' ' }

                // The length check uses the raw text, but the trimmed value is sent. For example,
                // nine characters plus a trailing space gives length 10, so a nine-character code
                // is looked up.
                if(s.length == 10) {
                    requestReferralId(value)
                } else {
                    // Clearing the id on every other length means a code that was verified and
                    // then edited must be looked up again before submit will proceed.
                    referralId = 0
                    tvReferName.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


    }

    /**
     * Clears all stored preferences, including login and referral data, then opens StartupActivity
     * and finishes this screen so Back cannot return to it.
     */
    private fun onLogOutClicked(view: View) {
        // Clear all preference values
        PreferenceStore.clearAll(context)

        startActivity(Intent(context, StartupActivity::class.java))
        finish()
    }

    /**
     * Validates the form and either starts a referral lookup or submits. When referralId is 0 it
     * only starts the lookup and returns, so the user must press submit again after a match.
     */
    private fun onSubmitClicked(view: View) {
        val referBy = etReferralCode.text.toString().trim();

        accountHolderName = etAhn.text.toString().trim()
        bankAccount = etAcn.text.toString().trim()
        confirmBankAccount = etReAcn.text.toString().trim()
        ifscCode = etIfsc.text.toString().trim()
        bankName = etBankName.text.toString().trim()

        // Passwords are not trimmed here, so leading or trailing spaces count in the equality
        // check below.
        password = etCreatePassword.text.toString()
        confirmPassword = etConfirmPassword.text.toString()

        // An empty referral code stops submission with a cancelable dialog that shows the referral
        // contact string.
        if(referBy.isEmpty()) {
            showDialog(4,"Referral Required", "Don't have referral contact ${context.getString(R.string.referral_contact)}")
            return
        }


        if (referralId == 0) {
            requestReferralId(referBy)
        } else {

            // Bank fields are optional. Empty ones get fixed defaults, so both account fields left
            // empty still pass the equality check below.
            if (accountHolderName.isEmpty()) {
                accountHolderName = "YOUR NAME"
            }

            if (bankName.isEmpty()) {
                bankName = "NOT AVAILABLE"
            }

            if (bankAccount.isEmpty()) {
                bankAccount = "0000000000"
            }

            if (confirmBankAccount.isEmpty()) {
                confirmBankAccount = "0000000000"
            }

            if (ifscCode.isEmpty()) {
                ifscCode = "BANK0000000"
            }

            // Only the password is required among these fields; an empty one shows a toast and
            // nothing is sent.
            if (password.isEmpty()) {
                Toast.makeText(context,"Create your login Password",Toast.LENGTH_SHORT).show()
                return
            }

            // Account numbers are compared after defaults are applied. For example, "123" and ""
            // become "123" and the default value, which differ, so the mismatch dialog is shown.
            if (bankAccount == confirmBankAccount) {
                if(password == confirmPassword) {
                    submitKycLater(accountHolderName, bankAccount, ifscCode, bankName)

                } else {
                    showDialog(4, "Failed","Create and confirm password should be same")
                }

            } else {
                showDialog(4, "Failed","Account Number and Confirm Account Number Should be Same")
            }
        }

    }

    /**
     * POSTs the member code as the form parameter MemberCode. It sends the same three auth headers
     * as KycLaterRequest, read from PreferenceStore through the activity's context.
     */
    private class ReferralIdRequest(url: String, private val memberCode: String, private val activity : KycStepFiveActivity,
                                    listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * Volley calls this while sending, so the headers use the stored values at that moment.
         */
        override fun getHeaders(): MutableMap<String, String> {

            return HashMap<String, String>()
                .apply {
                    put("HeaderAuthName", PreferenceStore.getAuthName(activity.context)) // Auth Name
                    put("LoginType", "${PreferenceStore.getLoginAs(activity.context)}") // Login As
                    put("LoginId", PreferenceStore.getMemberId(activity.context)) // Login Id
                }

        }

        /**
         * Volley form-encodes this map as the POST body.
         */
        override fun getParams(): MutableMap<String, String> {

            return HashMap<String,String>()
                .apply {
                    put("MemberCode", memberCode)
                }

        }

    }

    /**
     * Request for referral id for corresponding Member code
     */
    private fun requestReferralId(referBy: String) {

        val url = "https://api.service.example/api/Masters/GetReferralId"
        Log.d("ReferralUrl",url)
        // Response flow: hide the overlay, read the first row of the "Table" array, set
        // referralId, referralName and referralMessage, then show a match or invalid state on
        // tvReferName.
        val request = ReferralIdRequest(url, referBy, this@KycStepFiveActivity, Response.Listener {
            LoadingOverlay.hideLoading(activity)
            // String Response
            Log.d("UrlReferral",it)
            try {
                val jsonObjectAll = JSONObject(it)
                // A missing "Table" key or an empty array throws JSONException, which the catch
                // below handles by resetting referralId to 0.
                val jsonArray = jsonObjectAll.getJSONArray("Table")
                // Data Object
                val data = jsonArray.getJSONObject(0)

                // optInt returns 0 when "MessageType" is absent, so a response without it is shown
                // as invalid.
                val messageType = data.optInt("MessageType")
                referralMessage = data.optString("Message")
                val ReferralIdServer= data.optString("ReferralId")
                // A non-numeric or empty ReferralId becomes 0, which keeps submit in lookup mode.
                referralId= ReferralIdServer.toIntOrNull() ?: 0
                referralName = data.optString("RefraralName")
                tvReferName.text = referralName
                Log.d("ReferralID",referralId.toString())
                // Only the matching build resets the referral id on an invalid code
                if ("com.example.clientapp" == "com.example.payapp") {
                    if (messageType == 1 && referralId != 0) {
                        Toast.makeText(context,"Referral Match", Toast.LENGTH_SHORT).show()
                        tvReferName.setTextColor(ContextCompat.getColor(context,R.color.validGreen))
                        tvReferName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0,0)
                        tvReferName.visibility = View.VISIBLE
                    } else   {
                        referralId=0
                        Toast.makeText(context,"Invalid Referral Code", Toast.LENGTH_SHORT).show()
                        tvReferName.setTextColor(ContextCompat.getColor(context, R.color.invalidRed))
                        tvReferName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong,0,0,0)
                        tvReferName.setText("Invalid Referral")
                        tvReferName.visibility = View.VISIBLE

                    }
                } else {

                    // A match needs both MessageType 1 and a non-zero id. In this branch the
                    // invalid path leaves referralId as parsed, so a non-zero id with a different
                    // MessageType still allows submit.
                    if (messageType == 1 && referralId != 0) {
                        Toast.makeText(context,"Referral Match", Toast.LENGTH_SHORT).show()
                        tvReferName.setTextColor(ContextCompat.getColor(context,R.color.validGreen))
                        tvReferName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0,0)
                        tvReferName.visibility = View.VISIBLE
                    } else   {
                        Toast.makeText(context,"Invalid Referral Code", Toast.LENGTH_SHORT).show()
                        tvReferName.setTextColor(ContextCompat.getColor(context, R.color.invalidRed))
                        tvReferName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wrong,0,0,0)
                        tvReferName.setText("Invalid Referral")
                        tvReferName.visibility = View.VISIBLE

                    }
                }

            } catch (e: JSONException) {
                // Parse failures reset the id so a bad response can never leave a code counted as
                // verified.
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace() // Print error
                referralId = 0
                Toast.makeText(context,"Unable to verify referral code", Toast.LENGTH_SHORT).show()
            }

        }, Response.ErrorListener {
            // Error Response
            LoadingOverlay.hideLoading(activity)
            // Network or HTTP errors also reset the id, so submit falls back to a fresh lookup.
            referralId = 0
            Toast.makeText(context,"Unable to verify referral code", Toast.LENGTH_SHORT).show()

        })

        // Retry policy
        request.retryPolicy = DefaultRetryPolicy(
            10_000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // [1] : Get RequestQueue -> [Context]
        // [2] : Add to request queue
        RequestQueueManager.getInstance(this@KycStepFiveActivity).addToRequestQueue(request)
    }

    // ------------ Submit KYC Later in Server ------------


    private class KycLaterRequest(url: String, private val activity: KycStepFiveActivity, private val ifsc: String,
                                  private val bankAccount: String, private val holderName: String, private val bankName: String,
                                  listener: Response.Listener<String?>?,
                                  errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * Sends the same headers as ReferralIdRequest.
         */
        override fun getHeaders(): MutableMap<String, String> {

            return HashMap<String, String>()
                .apply {
                    put("HeaderAuthName", PreferenceStore.getAuthName(activity.context)) // Auth Name
                    put("LoginType", "${PreferenceStore.getLoginAs(activity.context)}") // Login As
                    put("LoginId", PreferenceStore.getMemberId(activity.context)) // Login Id
                }

        }

        /**
         * Collects the submitted fields. MemberId comes from preferences and ReferralId from the
         * activity's current field, both read when Volley builds the body.
         */
        override fun getParams(): MutableMap<String, String> {

            return HashMap<String,String>()
                .apply {
                    put("MemberId", PreferenceStore.getMemberId(activity.context))
                    put("ReferralId", "${activity.referralId}")
                    put("IfscCode", ifsc)
                    put("BankAccount", bankAccount)
                    put("AccountHolderName", holderName)
                    put("BankName", bankName)
                    // Both passwords are read from the fields again here and trimmed, not taken
                    // from the untrimmed copies compared in onSubmitClicked.
                    put("Password", activity.etCreatePassword.text.toString().trim())
                    put("ConfirmPassword", activity.etConfirmPassword.text.toString().trim())
                }

        }

    }

    /**
     * Shows the overlay and posts the KYC-later form. Code "200" opens MainActivity and finishes
     * this screen; any other code shows the server's message.
     */
    private fun submitKycLater(accountHolderName: String, bankAccount: String, ifscCode: String, bankName: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("ReferralId", referralId.toString())
        Log.d("IfscCode", ifscCode)
        Log.d("BankAccount", bankAccount)
        Log.d("AccountHolderName", accountHolderName)
        Log.d("BankName", etBankName.text.toString().trim())


        // The overlay stays up until a listener runs. The error path hides it through showDialog.
        LoadingOverlay.showLoading(activity)
        val address = "https://api.service.example/api/Masters/Member_RegStep4_KYCLater"

        // Volley Request (String Request)
        // 1. Create Request :
        val request = KycLaterRequest(address, this@KycStepFiveActivity, ifscCode, bankAccount, accountHolderName, bankName, Response.Listener {
            // String Response
            LoadingOverlay.hideLoading(activity)
            Log.d("kyc4 response", "$address\n$it") // Print Response
            try {
                val jsonObject = JSONObject(it)
                val code = jsonObject.optString("Code")
                val message = jsonObject.optString("Message")

                // Code is compared as a string, so a numeric 200 returned by optString as "200"
                // also matches.
                if(code == "200") {
                    startActivity(Intent(context, MainActivity::class.java))
                    finish()
                } else {
                    showDialog(4,"Failure",message)
                }

            } catch (e: JSONException) {
                e.printStackTrace() // Print error
                showDialog(4,"Error","Unable to Proceed")
            }

        }, Response.ErrorListener {
            // Any Volley error shows this same fixed text, whatever the actual status or cause.
            showDialog(4,"Error","Server Error : (500)")
            // Error Response
        })

        // Retry policy
        request.retryPolicy = DefaultRetryPolicy(
            30_000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // [1] : Get RequestQueue -> [Context]
        // [2] : Add to request queue
        RequestQueueManager.getInstance(this@KycStepFiveActivity).addToRequestQueue(request)
    }

    // ------------ Show Alert Dialog ------------
    private fun showDialog(tag: Int, title: String, message: String) {
        // Hides the overlay first, so every call clears the loading state, even with an unknown
        // tag that shows nothing.
        LoadingOverlay.hideLoading(activity)
        // Tag 1 builds a Confirm/Cancel dialog without an animation. Tags 2–4 add the animation
        // and a single Ok button; 2 and 3 cannot be cancelled, while 4 can be dismissed by back or
        // outside touch.
        val appDialog = if(tag == 1){
            MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm",R.drawable.ic_tick) { dialog, _ ->
                    onConfirmClicked(dialog)
                }
                .setNegativeButton("Cancel", R.drawable.ic_cancel) {dialog,_ ->
                    onCancelClicked(dialog)
                }

        }else {
            val dialogBuilder = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)


            // Tag 3's Ok button goes back to KycStepThreeActivity; tags 2 and 4 only dismiss. This
            // file calls showDialog only with tag 4.
            when (tag) {
                2 -> {
                    dialogBuilder
                        .setAnimation(R.raw.dialog_animation)
                        .setCancelable(false)
                        .setPositiveButton("Ok", R.drawable.ic_tick) { diaglogHandle, _ ->
                            onOkClicked(diaglogHandle)
                        }
                }
                3 -> {
                    dialogBuilder
                        .setAnimation(R.raw.dialog_animation)
                        .setCancelable(false)
                        .setPositiveButton("Ok", R.drawable.ic_tick) { diaglogHandle, _ ->
                            onBackToStepThree(diaglogHandle)
                        }
                }
                4 -> {
                    dialogBuilder
                        .setAnimation(R.raw.dialog_animation)
                        .setCancelable(true)
                        .setPositiveButton("Ok", R.drawable.ic_tick) { diaglogHandle, _ ->
                            onDismissClicked(diaglogHandle)
                        }
                }
                else -> {
                    // Any tag other than 1–4 returns before build, so no dialog is shown.
                    return
                }
            }

        }


        val dialog = appDialog.build()
        dialog.show()
    }

    /**
     * Dismisses the dialog, then replaces this screen with KycStepThreeActivity.
     */
    private fun onBackToStepThree(dialogHandle: DialogInterface) {
        dialogHandle.dismiss() // Dismiss
        startActivity(Intent(context, KycStepThreeActivity::class.java))
        finish()
    }

    /**
     * Dismisses dialog handle
     */
    private fun onDismissClicked(dialogHandle: DialogInterface) {
        dialogHandle.dismiss() // Dismiss
    }

    /**
     * Close Dialog Handle
     */
    private fun onConfirmClicked(dialogHandle: DialogInterface) {
        dialogHandle.dismiss()
    }

    /**
     * Close Dialog Handle
     */
    private fun onCancelClicked(dialogHandle: DialogInterface) {
        // Unlike the other handlers, this also shows a toast before dismissing.
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogHandle.dismiss()
    }

    /**
     * Close Dialog Handle
     */
    private fun onOkClicked(dialogHandle: DialogInterface) {
        dialogHandle.dismiss()
    }
}
