/*
 * Collects the last registration details (referral code, bank account fields and a login password)
 * and posts them to a remote endpoint, opening the main screen on success. On creation the
 * referral code kept in preferences is filled in and checked with fetchReferralId, and later edits
 * re-check it whenever the field holds exactly ten characters. The lookup callbacks write
 * referralId, the shared state that onRegisterClick and registerMember read, where zero means no
 * verified referral. onRegisterClick validates and fills in defaults, then calls registerMember,
 * or, when no referral is verified yet, starts another lookup so the user must tap again.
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
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.StartupActivity
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class KycStepFourActivity : AppCompatActivity() {

    lateinit var logOut: ImageView
    lateinit var etReferralCode: EditText
    lateinit var etAhn: EditText
    lateinit var etAcn: EditText
    lateinit var etIfsc: EditText
    lateinit var etBankName: EditText
    lateinit var btnRegistration: Button
    lateinit var etCreatePassword: EditText
    lateinit var etConfirmPassword: EditText
    lateinit var etReAcn: EditText
    lateinit var tvReferName: TextView
    /**
     * Both context and activity point at this activity; they are set at the top of onCreate,
     * before any listener or request that reads them can run.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    private var pendingText: String = ""
    private var referralMessage: String = ""
    private var referralName: String = ""
    /**
     * Non-zero only after a lookup whose response had MessageType 1 and a ReferralId that parses
     * to a non-zero Int; every error path, and any edit leaving the field at other than ten
     * characters, puts it back to 0.
     */
    var referralId: Int = 0
    /**
     * These copies are refreshed from the form on each register tap, and empty bank fields are
     * replaced by fixed default text before use.
     */
    private var accountHolderName: String = ""
    private var bankName: String = ""
    private var accountNumber: String = ""
    private var confirmAccountNumber: String = ""
    private var ifscCode: String = ""
    private var password: String = ""
    private var confirmPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_step_four)
        context = this
        activity = this

        logOut = findViewById(R.id.logOut)
        logOut.setOnClickListener { onLogOutClick(it) }
        etReferralCode = findViewById(R.id.etReferralId)
        etIfsc = findViewById(R.id.etIfsc)
        etBankName = findViewById(R.id.etBankName)
        etAhn = findViewById(R.id.etAccountHolderName)
        etAcn = findViewById(R.id.etBankAccount)
        btnRegistration = findViewById(R.id.btnFinalRegister)
        tvReferName= findViewById(R.id.tvReferName)
        etReAcn = findViewById(R.id.etBankAccountAgain)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        etCreatePassword = findViewById(R.id.etCreatePassword)
        btnRegistration.setOnClickListener { onRegisterClick(it) }
        // The TextWatcher is attached only after this setText, so the prefill does not fire it;
        // the explicit call just below performs the first lookup instead.
        etReferralCode.setText(PreferenceStore.getReferralBy(context))

        val code = PreferenceStore.getReferralBy(context)
        fetchReferralId(code)


        etReferralCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(c: CharSequence, i: Int, i1: Int, i2: Int) {
                val input = etReferralCode.text.toString().trim { it <= ' ' }

                // The length check uses the raw text, while the lookup sends the trimmed copy. For
                // example, typing the tenth character of a ten-character code sends a lookup, and
                // deleting one character clears the result.
                if (c.length == 10) {
                    fetchReferralId(input)
                } else {
                    // Clearing here means a code edited after verification can never be registered
                    // under the id found for the earlier code.
                    referralId = 0
                    tvReferName.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })


    }

    /**
     * POSTs the code as the MemberCode form field with the session headers; Volley delivers the
     * response or error to the listeners below on the main thread, where they update referralId
     * and tvReferName.
     */
    private fun fetchReferralId(code: String) {
        val referralUrl = "https://api.kycportal.example/api/Masters/GetReferralId"

        Log.d("ReferralUrl", referralUrl)

        val referralResponseListener = Response.Listener<String> { response ->
            LoadingOverlay.hideLoading(activity)
            Log.d("UrlReferral", response)
            try {
                // Only the first row of "Table" is read. An empty or missing array throws
                // JSONException, which clears referralId.
                val jsonObj = JSONObject(response).getJSONArray("Table").getJSONObject(0)
                // optInt yields 0 when MessageType is missing. ReferralId is read as text and
                // parsed, so "17" becomes 17, while "" or "abc" becomes 0 and falls to the invalid
                // branch.
                val messageType = jsonObj.optInt("MessageType")
                referralMessage = jsonObj.optString("Message")
                referralId = jsonObj.optString("ReferralId").toIntOrNull() ?: 0
                referralName = jsonObj.optString("RefraralName")

                // The name is shown before the branch; the invalid branch below overwrites it with
                // a fixed message.
                tvReferName.text=referralName

                Log.d("ReferralID",referralId.toString())


                // Both conditions are needed, because a success message type with an unparseable
                // id still counts as invalid.
                if (messageType == 1 && referralId != 0) {
                    Toast.makeText(context,"Referral Match",Toast.LENGTH_SHORT).show()
                    tvReferName.setTextColor(ContextCompat.getColor(context, R.color.green))
                    tvReferName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check_icon,
                        0,
                        0,
                        0
                    )
                    tvReferName.visibility = View.VISIBLE
                } else {
                    referralId = 0
                    Toast.makeText(context,"Invalid Referral Code",Toast.LENGTH_SHORT).show()
                    tvReferName.setTextColor(ContextCompat.getColor(context, R.color.red))
                    tvReferName.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_close_icon,
                        0,
                        0,
                        0
                    )
                    tvReferName.visibility = View.VISIBLE
                    tvReferName.text = "Invalid Referral"
                }
            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                referralId = 0
                Toast.makeText(context, "Unable to verify referral code", Toast.LENGTH_SHORT).show()
            }
        }

        // A network failure or timeout also clears referralId, so registration stays blocked until
        // a lookup succeeds.
        val referralErrorListener = Response.ErrorListener {
            LoadingOverlay.hideLoading(activity)
            referralId = 0
            Toast.makeText(context, "Unable to verify referral code", Toast.LENGTH_SHORT).show()
        }

        val referralRequest = object : StringRequest(
            Request.Method.POST,
            referralUrl,
            referralResponseListener,
            referralErrorListener
        ) {
            // These are the same three headers the registration request sends, read from
            // PreferenceStore each time the request is built.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MemberCode"] = code
                return params
            }
        }

        // 10-second timeout with Volley's default retry count and backoff; the registration
        // request below uses zero retries instead.
        referralRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(this).addToRequestQueue(referralRequest)
    }


    /**
     * Sends the bank fields it is given and reads both password fields straight from the
     * EditTexts, trimming them, at send time.
     */
    private fun registerMember(
        accountHolderName: String,
        accountNumber: String,
        ifscCode: String,
        bankName: String
    ) {

        // Repeats the caller's referral check, so a direct call cannot submit with referralId 0.
        if (referralId == 0) {
            Toast.makeText(context, "referral id not found", Toast.LENGTH_SHORT).show()
            return
        }

        Log.d("MemberId",PreferenceStore.getMemberId(context))
        Log.d("ReferralId",referralId.toString())
        Log.d("IfscCode",ifscCode)
        Log.d("BankAccount",accountNumber)
        Log.d("AccountHolderName",accountHolderName)
        LoadingOverlay.showLoading(activity)
        val url = "https://api.kycportal.example/api/Masters/Member_RegStep4_New2"

        val responseListener = Response.Listener<String> {
            response ->
            LoadingOverlay.hideLoading(activity)
            Log.d("kyc4 response",url+"\n"+response)
            try {
                val jsonObject = JSONObject(response)
                val code = jsonObject.optString("Code")
                val message = jsonObject.optString("Message")

                // optString turns a numeric Code into text as well, so both 200 and "200" in the
                // JSON count as success.
                if (code == "200") {

                    val intent = Intent(context, MainActivity::class.java)
                    startActivity(intent)
                    // finish removes this screen from the back stack, so Back from MainActivity
                    // does not return to the form.
                    finish()

                } else {
                    // Flag 4 gives a cancelable dialog whose Ok button only dismisses, leaving the
                    // form as filled for another attempt.
                    showDialog(4, "Failure", message)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
                showDialog(4, "Error", "Unable to Proceed")
            }
        }

        val errorListener = Response.ErrorListener {
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "network error", Toast.LENGTH_SHORT).show()
        }


        val request = object : StringRequest(Request.Method.POST, url, responseListener, errorListener){

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["ReferralId"] = referralId.toString()
                params["IfscCode"] = ifscCode
                params["BankAccount"] = accountNumber
                params["AccountHolderName"] = accountHolderName
                params["BankName"] = bankName
                params["Password"] = etCreatePassword.text.toString().trim()
                params["ConfirmPassword"] = etConfirmPassword.text.toString().trim()
                return params
            }
        }

        // 30-second timeout with zero retries, so a submission that times out is not resent
        // automatically.
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1f)
        RequestQueueManager.getInstance(this).addToRequestQueue(request)


    }



    /**
     * Clears every stored preference, including the session values the request headers read, then
     * returns to StartupActivity and closes this screen.
     */
    private fun onLogOutClick(view: View) {
        PreferenceStore.clearAll(context)
        val intent = Intent(context, StartupActivity::class.java)
        startActivity(intent)
        finish()

    }


    /**
     * Order matters: an empty code stops first, then an unverified referral only triggers a
     * lookup, and the remaining checks run only once referralId is set.
     */
    private fun onRegisterClick(view: View) {
        val code = etReferralCode.text.toString().trim()
        accountHolderName = etAhn.text.toString().trim()
        accountNumber = etAcn.text.toString().trim()
        bankName = etBankName.text.toString().trim()
        confirmAccountNumber = etReAcn.text.toString().trim()
        ifscCode = etIfsc.text.toString().trim()
        // Passwords are compared here without trimming, while registerMember trims them when
        // sending.
        password = etCreatePassword.text.toString()
        confirmPassword = etConfirmPassword.text.toString()

        if(code.isEmpty()){
            showDialog(4, "Referral Required", "Don't have referral contact ${context.getString(R.string.company_name)}")
            return
        }

        // When referralId is 0 this tap only starts a lookup, and the user must tap again after it
        // succeeds.
        if (referralId != 0){

            if (accountHolderName.isEmpty()){
                accountHolderName = "YOUR NAME"
            }
            if (bankName.isEmpty()){
                bankName = "NOT AVAILABLE"
            }
            // Both account fields get the same default, so leaving both empty passes the match
            // check below, while filling only one fails it.
            if (accountNumber.isEmpty()){
                accountNumber = "0000000000"
            }
            if (confirmAccountNumber.isEmpty()){
                confirmAccountNumber = "0000000000"
            }
            if (ifscCode.isEmpty()){
                ifscCode = "BANK0000000"
            }
            // The password is the only field here that cannot be left empty, because it gets no
            // default.
            if (password.isEmpty()){
                Toast.makeText(context,"Create your login Password", Toast.LENGTH_SHORT).show()
                return
            }

            // Example: account numbers "123" and "123" with passwords "a" and "b" pass the first
            // check and show the password mismatch dialog.
            if (accountNumber == confirmAccountNumber){
                if (password == confirmPassword){
                    registerMember(accountHolderName,accountNumber,ifscCode,bankName)
                }else{
                    showDialog(4, "Failed", "Create and confirm password should be same")
                }
            }else{
                showDialog(4, "Failed", "Account Number and Confirm Account Number Should be Same")
            }

        }else{
            fetchReferralId(code)
        }


    }




    // dialog work
    private fun showDialog(flag: Int, title: String, message: String) {
        // Any loading overlay still showing is hidden first so it does not sit over the dialog.
        LoadingOverlay.hideLoading(activity)
        // Flag 1 gives Confirm and Cancel buttons; flags 2 and 3 give one Ok button on a dialog
        // that cannot be cancelled, where 3 also returns to KycStepThreeActivity; flag 4 can be
        // cancelled; any other flag returns without showing anything.
        val builder = when (flag) {
            1 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_check_icon, AbstractDialog.OnClickListener(::onConfirmClick))
                .setNegativeButton("Cancel", R.drawable.ic_dollar, AbstractDialog.OnClickListener(::onCancelClick))

            2 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_check_icon, AbstractDialog.OnClickListener(::onDismissClick))


            3 -> MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("Ok", R.drawable.ic_check_icon, AbstractDialog.OnClickListener(::onBackClick))


            4 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_check_icon, AbstractDialog.OnClickListener(::onFailureClick))


            else -> return
        }
        // Each builder branch ends in a single show call here, which is why the else branch must
        // return rather than yield a builder.
        builder.build().show()
    }

    private fun onFailureClick(dialog: DialogInterface, which:Int){
        dialog.dismiss()
    }

    private fun onDismissClick(dialog: DialogInterface, flag: Int){
        dialog.dismiss()
    }

    /**
     * The toast uses applicationContext, which does not depend on the dialog or this screen still
     * being shown.
     */
    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Dismisses the dialog, then opens KycStepThreeActivity and finishes this screen, so Back from
     * step three does not return here.
     */
    private fun onBackClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(context, KycStepThreeActivity::class.java)
        startActivity(intent)
        finish()
    }

}
