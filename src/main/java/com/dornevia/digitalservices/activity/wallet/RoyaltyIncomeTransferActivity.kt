/*
 * Loads a member's saving and royalty wallet balances and transfers a typed amount out of the
 * royalty wallet once the member confirms it and enters an MPIN. On start, a Volley POST built by
 * MemberRoyaltyRequest fetches the wallet row and showBalances writes it into two TextViews. The
 * transfer path runs confirmAmount, then a confirm dialog, then startMpinActivity, then
 * onActivityResult, and finally transferAmount, which posts an encrypted body from a coroutine and
 * shows the server's message. The amount property carries the value across that round trip and is
 * saved in the instance state. initViews must run before any request or dialog because both read
 * the lateinit context and activity fields.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RoyaltyIncomeTransferActivity : AppCompatActivity()
{
    lateinit var savingTextView: TextView
    lateinit var incomeTextView: TextView
    lateinit var transferButton: Button
    lateinit var amountEditText: EditText
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    /**
     * Ties the MPIN launch in startMpinActivity to the branch in onActivityResult that reads its
     * result.
     */
    private val transactionRequestCode = 101
    /**
     * Holds the trimmed text from the last confirmation. transferAmount reads it later, after the
     * MPIN screen returns, so it is restored in onCreate in case the activity was recreated
     * meanwhile.
     */
    var amount = ""
        private set

    private fun initViews()
    {
        // Both fields point at this activity. MemberRoyaltyRequest reads activity.context for its
        // headers, and showConfirmDialog builds on activity, so these are set first.
        context = this
        activity = this
        backIcon = findViewById(R.id.ic_back)
        incomeTextView = findViewById(R.id.income_balance)
        savingTextView = findViewById(R.id.saving_balance)
        transferButton = findViewById(R.id.confirm_pay_btn)
        amountEditText = findViewById(R.id.edit_text_amount)
        amountEditText.requestFocus()

        backIcon.setOnClickListener {
            onBackPressed()
        }

        transferButton.setOnClickListener {
            confirmAmount()
        }
    }

    private fun confirmAmount()
    {
        // The predicate trims every character up to and including the space, control characters
        // among them, not only blanks.
        amount = amountEditText.text.toString().trim { it <= ' ' }
        // A value that does not parse falls back to 0.0 and is rejected. For example "abc", "0"
        // and "0.00" are refused, while "12.5" passes on to the dialog.
        if (amount.isNotEmpty() && (amount.toDoubleOrNull() ?: 0.0) != 0.0) {
            // The Cancel button is shown here; only OK passes true and leads on to the MPIN
            // screen.
            showConfirmDialog("Confirm ?", "Transfer Amount = $amount", true) { result ->
                if (result) startMpinActivity()
            }
        } else {
            ToastHelper.logDebug("Enter valid amount")
        }
    }

    private fun startMpinActivity() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, transactionRequestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Restored before the views are bound, so a recreated screen still has the amount to send
        // when the MPIN result arrives.
        amount = savedInstanceState?.getString("amount") ?: ""
        setContentView(R.layout.activity_royalty_income_transfer)
        initViews()
        // Runs after initViews because the request headers read context and the response writes
        // the bound TextViews.
        fetchRoyaltyWallet()
    }


    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putString("amount", amount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchRoyaltyWallet() {
        val request = MemberRoyaltyRequest(
            "https://api.wallet-portal.example/api/Masters/GetMemberRoyaltyWallet",
            this,
            { response ->
                showBalances(this, response!!)
            },
            { error ->
                showVolleyError(this, error)
            }
        )
        // Sets a 30-second timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun showBalances(activity: RoyaltyIncomeTransferActivity, response: String) {
        Log.d("GetMemberMLMDashBoard", response)
        try {
            val obj = JSONObject(response)
            // An empty object leaves the labels unchanged. A missing "Table" key or an empty array
            // throws a JSONException, which the catch below swallows.
            if (obj.length() != 0) {
                val jArray = obj.getJSONArray("Table")
                val walletRow = jArray.getJSONObject(0)
                // optDouble yields NaN for a missing key, so the label would read NaN. A value of
                // 1500 is shown as "  ₹ 1500.0" because the Double is formatted directly.
                val savingBalance = walletRow.optDouble("SavingBalance")

                activity.savingTextView.text = "  \u20B9 $savingBalance"

                val incomeBalance = walletRow.optDouble("RoyaltyWallet")
                activity.incomeTextView.text = "  \u20B9 $incomeBalance"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps a reference to the activity so it can read preferences through activity.context.
     * StringRequest sends the getParams map as a form-encoded POST body.
     */
    class MemberRoyaltyRequest(
        url: String, private val activity: RoyaltyIncomeTransferActivity,
        listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?
    ) : StringRequest(
        Request.Method.POST, url,
        listener, errorListener
    ) {

        /**
         * Rebuilt on every call, so the headers reflect the stored login values at the moment the
         * request is sent.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            header["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            header["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return header
        }

        override fun getParams(): MutableMap<String, String> {
            val param = HashMap<String, String>()
            param["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return param
        }
    }

    private fun showVolleyError(activity: RoyaltyIncomeTransferActivity, error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        Toast.makeText(activity.context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    private fun transferAmount(transactionPassword: String) {
        // The overlay is hidden on each exit path below: after any response arrives, on a parse
        // error and on an exception.
        LoadingOverlay.showLoading(activity)

        // Tied to the activity lifecycle, so the call is cancelled if the screen is destroyed
        // before the response arrives.
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.memberService
                val requestBody = RequestEncryptor.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context),
                        "Amt" to amount,
                        "TransactionPassword" to transactionPassword
                    )
                )

                val response = apiService.postRawToUrl("https://api.wallet-portal.example/api/Masters/V1_GetRoyalty_Inc_Main_Ver2", requestBody)

                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    // A null body becomes an empty string and falls through to the generic message
                    // below.
                    val responseText = response.body()?.string() ?: ""

                    if (responseText.isNotEmpty()) {
                        Log.d("Transfer Response", responseText)

                        LoadingOverlay.hideLoading(activity)

                        // Checked on the raw text before parsing. A session failure logs out and
                        // restarts instead of showing a dialog.
                        if (responseText.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(context)
                            return@launch
                        }

                        try {
                            val jsonArray = JSONArray(responseText)
                            val jsonObject = jsonArray.getJSONObject(0)

                            // optInt returns 0 when MsgType is missing, so only an explicit 1
                            // counts as success. Pressing OK on the success dialog closes the
                            // screen, while the failure dialog leaves it open for another try.
                            val msgType = jsonObject.optInt("MsgType")
                            val msg = jsonObject.optString("Msg")

                            when {
                                msgType == 1 -> showConfirmDialog("Success", msg) { finish() }
                                else -> showConfirmDialog("Failure", msg) { }
                            }
                        } catch (jse: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            jse.printStackTrace()
                            ToastHelper.logDebug("Error : $jse")
                        }

                    } else {
                        ToastHelper.logDebug("something wrong...try after sometime")
                    }
                } else {
                    // Non-2xx responses only surface their HTTP status code.
                    ToastHelper.logDebug(response.code().toString())
                }

            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.logDebug(e.message.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == transactionRequestCode) {
            if (resultCode == RESULT_OK) {
                // The MPIN screen returns the entered password under "keyName", and it is passed
                // on as the transaction password.
                val result = data!!.getStringExtra("keyName")
                transferAmount(result + "")
            } else {
                // Any result other than OK, such as the member backing out of the PIN screen, ends
                // here without sending anything.
                showConfirmDialog("Error", "Transaction password required..!") { _ -> }
                Log.d("Result data", "no data")
            }
        }
    }


    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. OK passes true to the
     * callback and Cancel passes false.
     */
    private fun showConfirmDialog(title: String, message: String, showNegativeButton: Boolean = false, callback: (Boolean) -> Unit) {
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.dialog_animation)
            .setPositiveButton("OK", R.drawable.ic_dialog_1) { dialog, _ -> dialog.dismiss(); callback(true) }

        // Added only when asked for; success, failure and error dialogs show OK alone.
        if (showNegativeButton) builder.setNegativeButton("Cancel", R.drawable.ic_dialog_0) { dialog, _ -> ToastHelper.logDebug("Cancelled !"); dialog.dismiss(); callback(false) }
        val dialog = builder.build()
        dialog.show()
    }
}
