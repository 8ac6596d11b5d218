/*
 * Shows the member's settlement bank account and sends a request to settle an entered amount to
 * it, gated by a transaction PIN. Each time the screen starts it POSTs the member id, parses the
 * first entry of the returned data array and shows its fields in upper case. Confirming a
 * non-empty amount opens a confirmation dialog, then a PIN screen for result; the returned PIN and
 * the amount are POSTed. A "200" code opens the receipt screen and closes this one; anything else
 * ends in an error dialog, which also removes the loading overlay.
 */
package com.dornevia.digitalservices.aeps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.dmr.MoneyTransferReceiptActivity
import com.dornevia.digitalservices.dmr.PaymentSettlementActivity
import app.dialog.AppDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import session.SessionStore
import com.android.volley.toolbox.StringRequest
import java.util.Locale

class AepsAmountSettlementActivity : AppCompatActivity() {

    /**
     * Request code that ties the PIN screen's result back to this activity; the parameter of the
     * same name in onActivityResult shadows it, hence the this. prefix there.
     */
    private val requestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_recharge)

        confirmButton.setOnClickListener { confirmAmount() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only the first, so the account details can be fetched again
        // when this screen becomes visible after the PIN screen.
        fetchSettlementAccount()
    }

    // ── Amount Input ──────────────────────────────────────────────────────────

    private fun confirmAmount() {
        // The predicate trim drops spaces and control characters at both ends, so " 500 " becomes
        // "500". Only emptiness is checked here; the text is not parsed as a number.
        val input = amountInput.text.toString().trim { it <= ' ' }
        if (input.isNotEmpty()) {
            // Type 4 is the dialog whose Confirm button opens the PIN screen, so the amount is
            // never sent from here directly.
            showDialog(4, "Confirm", "Want to Settle the Amount : $input")
        } else {
            Toast.makeText(context, "Enter the valid amount", Toast.LENGTH_SHORT).show()
        }
    }

    // ── Settlement Account ────────────────────────────────────────────────────

    private fun fetchSettlementAccount() {
        val url = "https://backend.example/api/Masters/GetSettlementAccountDetails"
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
        Log.d("GetSettlement url", url)

        // Method 1 is a POST request
        val request = object : StringRequest(Request.Method.POST, url,
            { response -> parseSettlementAccount(response) },
            { _ -> showDialog(3, "Error", "Unable to load settlement account details. Please try again.") }
        ) {
            // The same three session headers are sent with the transfer request below; all three
            // values come from PreferenceStore at send time.
            override fun getHeaders(): MutableMap<String, String> =
                HashMap<String, String>().apply {
                    put("HeaderAuthName", PreferenceStore.getAuthName(context))
                    put("LoginType", PreferenceStore.getLoginAs(context).toString())
                    put("LoginId", PreferenceStore.getMemberId(context))
                }

            // Volley sends these params form-encoded in the POST body.
            override fun getParams(): MutableMap<String, String> =
                HashMap<String, String>().apply {
                    put("Id", PreferenceStore.getMemberId(context))
                }
        }
        // A 30 second timeout with zero retries, so a slow reply fails into the error dialog
        // instead of being resent.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun parseSettlementAccount(response: String) {
        Log.d("SettlementAcc Details", response)
        try {
            val obj = JSONObject(response)
            // These four top-level values are reassigned below to hold account fields; their
            // original values are never read.
            var isSuccess = obj.optString("success")
            var message = obj.optString("Message")
            var status = obj.optString("status")
            var code = obj.optString("Code")
            // optString gives an empty string when "data" is absent, which the length check below
            // uses to leave the views untouched.
            val data = obj.optString("data")

            if (data.length > 0) {
                // The pattern is the literal four characters backslash, r, backslash, n, not a
                // real line break; they are stripped before the string is parsed as a JSON array.
                val jsonData = data.replace("\\r\\n", "")
                val dataArray = JSONArray(jsonData)
                // Only the first account is shown. An empty array makes getJSONObject(0) throw
                // JSONException, which the catch below absorbs.
                val dataObj = dataArray.getJSONObject(0)

                status = dataObj.optString("Accountholder_name")
                message = dataObj.optString("Bank_name")
                isSuccess = dataObj.optString("Account_no")
                code = dataObj.optString("Ifsccode")
                val mobile = dataObj.optString("mobile")

                accountHolderView.text = status.uppercase(Locale.ROOT)
                bankNameView.text = message.uppercase(Locale.ROOT)
                accountNumberView.text = isSuccess.uppercase(Locale.ROOT)
                ifscView.text = code.uppercase(Locale.ROOT)
                mobileView.text = mobile.uppercase(Locale.ROOT)
            }
        } catch (e: JSONException) {
            // Parse failures are only logged; the views keep whatever text they already had and no
            // dialog is shown.
            e.printStackTrace()
        }
    }

    // ── MPIN Transfer ─────────────────────────────────────────────────────────

    private fun launchMpinInput() {
        // The extras give the PIN screen its heading and a key of 0; its reply is read from the
        // "keyName" extra in onActivityResult.
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                val transPin = data?.getStringExtra("keyName").toString()
                submitTransfer(transPin)
            } else {
                // Any result other than RESULT_OK, such as backing out of the PIN screen, lands
                // here and no request is sent.
                showDialog(3, "Error", "Please enter Transaction Password")
            }
        }
    }

    private fun submitTransfer(transP: String) {
        // The overlay stays up until handleTransferResponse hides it or the error listener's
        // showDialog call does.
        showLoader()
        val url = "https://backend.example/api/Masters/Settellment_Direct_aeps_TxnPassword"
        Log.d("Mobile Url", url)

        // Method 1 is a POST request
        val request = object : StringRequest(Request.Method.POST, url,
            { response -> handleTransferResponse(response) },
            { _ -> showDialog(3, "Error", "Settlement status could not be confirmed. Please check your transactions before trying again.") }
        ) {
            override fun getHeaders(): MutableMap<String, String> =
                HashMap<String, String>().apply {
                    put("HeaderAuthName", PreferenceStore.getAuthName(context))
                    put("LoginType", PreferenceStore.getLoginAs(context).toString())
                    put("LoginId", PreferenceStore.getMemberId(context))
                }

            override fun getParams(): MutableMap<String, String> =
                HashMap<String, String>().apply {
                    put("MemberId", PreferenceStore.getMemberId(context))
                    // The amount is read again from the field when Volley asks for the body, in
                    // the same trimmed form as in confirmAmount.
                    put("TransferAmount", amountInput.text.toString().trim { it <= ' ' })
                    put("TransferType", "IMPS")
                    put("TransactionPassword", transP)
                }
        }
        // Zero retries means a timed-out transfer is never resent automatically; the error text
        // asks the user to check their transactions before trying again.
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun handleTransferResponse(response: String) {
        try {
            Log.d("Response", response)
            val obj = JSONObject(response)
            val status = obj.optString("status")
            val message = obj.optString("Message")
            val code = obj.optString("Code")

            // Code is compared as a string, so a numeric 200 in the JSON also matches through
            // optString. Otherwise the server's status becomes the dialog title and its Message
            // the body.
            if (code == "200") {
                hideLoader()
                // Called before the receipt screen is opened.
                SessionStore.clearAll(context)
                val intent = Intent(context, MoneyTransferReceiptActivity::class.java)
                // The raw response text is handed over unparsed under the "json" key.
                intent.putExtra("json", response)
                startActivity(intent)
                // Finishing removes this form from the back stack, so back from the receipt does
                // not return to it.
                finish()
            } else {
                hideLoader()
                showDialog(3, status, message)
            }
        } catch (e: JSONException) {
            hideLoader()
            // Malformed JSON only hides the overlay and logs; the user gets no dialog.
            e.printStackTrace()
        }
    }

    // ── Dialogs ───────────────────────────────────────────────────────────────

    /**
     * Type 1 — Confirmation dialog, dismisses on confirm
     * Type 2 — Dialog that navigates to PaymentSettlementActivity on Ok
     * Type 3 — Error dialog, dismisses on Ok
     * Type 4 — Confirmation dialog, launches MPIN input on confirm
     */
    private fun showDialog(type: Int, title: String, message: String) {
        // Hiding the loader here means every dialog path, including the network error listeners,
        // clears the overlay without its own call.
        hideLoader()
        val builder: AppDialog.AppDialogBuilder = when (type) {
            1 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .positiveButton("Confirm", R.drawable.ic_check_circle_24dp) { dialog, _ ->
                    dialog.dismiss()
                }
                .negativeButton("Cancel", R.drawable.ic_close_24) { dialog, _ ->
                    Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            2 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .style(R.style.SuccesAlertDialogAnimation)
                .positiveButton("Ok", R.drawable.ic_check_circle_24dp) { dialog, _ ->
                    startActivity(Intent(context, PaymentSettlementActivity::class.java))
                    finish()
                    dialog.dismiss()
                }
            3 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .style(R.style.SuccesAlertDialogAnimation)
                .positiveButton("Ok", R.drawable.ic_check_circle_24dp) { dialog, _ ->
                    dialog.dismiss()
                }
            // This is the only dialog type built as cancelable, so back or an outside tap can
            // close it without opening the PIN screen; the others need a button.
            4 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(true)
                .positiveButton("Confirm", R.drawable.ic_check_circle_24dp) { dialog, _ ->
                    launchMpinInput()
                    // The PIN screen is started before the dialog is dismissed.
                    dialog.dismiss()
                }
                .negativeButton("Cancel", R.drawable.ic_close_24) { dialog, _ ->
                    Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            else -> return
        }
        builder.build().show()
    }

    // ── Loader ────────────────────────────────────────────────────────────────

    private fun showLoader() = LoadingOverlay.showLoading(activity)

    /**
     * Both loader helpers pass this activity through the activity property below.
     */
    private fun hideLoader() = LoadingOverlay.hideLoading(activity)

    /** Activity reference for [LoadingOverlay]. */
    private val activity: Activity get() = this

    /** Context reference for requests and prefs. */
    private val context: Context get() = this

    // ── View refs ─────────────────────────────────────────────────────────────

    val confirmButton: Button       get() = findViewById(R.id.confirmButton)
    /**
     * Each of these getters calls findViewById on every access instead of keeping the view, so
     * every read looks the view up again in the current layout.
     */
    val amountInput: EditText       get() = findViewById(R.id.amountInput)
    val accountHolderView: TextView get() = findViewById(R.id.account_holder)
    val accountNumberView: TextView get() = findViewById(R.id.account_number)
    val bankNameView: TextView      get() = findViewById(R.id.bank_name)
    val ifscView: TextView          get() = findViewById(R.id.ifsc_code)
    val mobileView: TextView        get() = findViewById(R.id.mobile_number)
}
