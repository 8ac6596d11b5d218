/*
 * Shows a member's saving and wallet balances and submits a transfer of a typed amount. onCreate
 * builds the views and fetches the balances with a Volley POST. The transfer button trims and
 * checks the amount, then asks for confirmation. An OK starts the MPIN screen for a result. A
 * successful result feeds the MPIN into an encrypted coroutine request. The Amount field carries
 * the trimmed amount from SubmitAmount to performTransfer and is saved across recreation, so the
 * chain must run in that order.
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
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DailyIncomeWalletTransferActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var etAmount: EditText
    lateinit var fetchIncome: TextView
    lateinit var fetchSaving: TextView
    lateinit var btnTransfer: Button
    /**
     * Ties openMpinInput to onActivityResult. The handler's parameter of the same name shadows it,
     * so it is read there as this.requestCode.
     */
    private val requestCode = 101
    /**
     * Holds the trimmed amount set by SubmitAmount. performTransfer later sends it as "Amt".
     * Outside code can read it, but only this class can set it.
     */
    var Amount = ""
        private set

    /**
     * Trims the typed text by hand. startIndex walks right until it finds a non-blank character,
     * then endIndex walks left. For "  25.5\n" the loop stops at start 2 and end 5, giving "25.5".
     * For empty or all-blank text, start ends past end and the substring is "", so the empty
     * branch shows the toast.
     */
    private fun SubmitAmount() {
        val text = etAmount.text.toString()
        var charCode: Int
        var startIndex = 0
        var startFound = false
        var endIndex = text.length - 1
        // Trim leading and trailing whitespace / control characters
        while (startIndex <= endIndex) {
            charCode = if (!startFound) text[startIndex].code else text[endIndex].code
            // Counts every character with a code up to 32 as blank. That covers space, tab,
            // newline and other control characters.
            var isBlank = charCode.toChar() <= ' '
            if (!startFound) {
                if (!isBlank) {
                    startFound = true
                } else {
                    startIndex++
                }
            } else {
                if (isBlank) {
                    endIndex--
                } else {
                    break
                }
            }
        }
        Amount = text.subSequence(startIndex, endIndex + 1).toString()
        if(Amount.isNotEmpty()) {
            // Only text that parses as a nonzero double opens the dialog. Both "abc" (null, so
            // 0.0) and "0.00" fall through to the toast.
            if((Amount.toDoubleOrNull() ?: 0.0) != 0.0) {
                showConfirmDialog(
                        "Confirm ?",
                        "Transfer Amount = "+Amount,
                        true
                ) { confirmed -> handleConfirm(confirmed) }
            } else {
                Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only OK moves on to the MPIN screen. Cancel reports false and the flow stops here.
     */
    private fun handleConfirm(confirmed: Boolean) {
        if (confirmed) {
            openMpinInput()
        }
    }

    //fetch Wallet Balances...
    private fun fetchWalletBalances() {
        // Each path below hides this overlay again: the listener, the JSON catch and the error
        // listener.
        LoadingOverlay.showLoading(activity)
        val mStringRequest: StringRequest = object : StringRequest(
            Method.POST,
            "https://api.service-portal.example/api/Masters/GetMemberDailyWorkingWallet",
            Response.Listener<String?> { response: String? ->
                LoadingOverlay.hideLoading(activity)
                Log.d("GetMemberPanReferralWallet", response!!)
                val jsonResponse: JSONObject
                try {
                    jsonResponse = JSONObject(response)
                    // An empty object leaves the labels unchanged. A missing "Table" array or an
                    // empty array makes getJSONArray or getJSONObject throw a JSONException, which
                    // the catch below handles.
                    if (jsonResponse.length() != 0) {
                        val jsonarrayInfo = jsonResponse.getJSONArray("Table")
                        val jsonObject = jsonarrayInfo.getJSONObject(0)
                        // optDouble gives NaN when the key is absent, so the label would then read
                        // "NaN". savingBalance holds the saving balance and is shown in fetchSaving.
                        val savingBalance = "  \u20B9 " + jsonObject.optDouble("SavingBalance").toString()
                        val incomeBalance = "  \u20B9 " + jsonObject.optDouble("DailyWorkingWallet").toString()
                        fetchIncome.text = incomeBalance
                        fetchSaving.text = savingBalance
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Volley Error ", error.toString())
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }) {

            // Volley form-encodes these params as the body of this POST.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param["MemberId"] = PreferenceStore.getMemberId(context)
                return param
            }

            // Sends the stored auth name, login type and member id as headers on the balance
            // request.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
        }
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff.
        mStringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(mStringRequest)
    }

    private fun initViews(){
        context = this
        activity = this
        backIcon = findViewById(R.id.backIcon)
        fetchSaving = findViewById(R.id.fetchSaving)
        fetchIncome = findViewById(R.id.fetchIncome)

        btnTransfer = findViewById(R.id.btnTransfer)
        etAmount = findViewById(R.id.etAmount)
        etAmount.requestFocus()
        backIcon.setOnClickListener {
            onBackPressed()
        }
        btnTransfer.setOnClickListener {
            SubmitAmount()
        }
    }

    //Confirm Dialog...
    private fun showConfirmDialog(
        title: String,
        message: String,
        showCancel: Boolean,
        onResult: (Boolean) -> Unit
    ) {
        // The dialog is not cancelable, so only its buttons close it. The positive button always
        // dismisses and reports true.
        val builder = MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_confirm)
                .setPositiveButton("OK", R.drawable.btn_bg) { handle, _ ->
                    handle.dismiss()
                    onResult(true)
                }

        // With showCancel false there is no negative button, so onResult can only ever receive
        // true.
        if (showCancel) {
            builder.setNegativeButton("Cancel", R.drawable.btn_bg_yellow) { handle, _ ->
                ToastHelper.showAppToast("Cancelled !")
                handle.dismiss()
                onResult(false)
            }
        }

        builder.build().show()
    }

    //MPIN Input...
    private fun openMpinInput(){
        // Open MPIN input screen
        startActivityForResult(Intent(context, PasswordInputActivity::class.java).apply {
            // Passes these extras to PasswordInputActivity when it starts. The MPIN comes back in
            // onActivityResult.
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }, requestCode)
    }

    /**
     * Runs in lifecycleScope, which by default resumes on the main thread. That lets the overlay,
     * toast and dialog calls touch the UI, and the coroutine is cancelled when the activity is
     * destroyed.
     */
    private fun performTransfer(Mpin: String) {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val memberService = ApiClient.getMemberService()

                // Amount comes from SubmitAmount and Mpin from the MPIN screen. The map is
                // encrypted before it is sent.
                val payload: Map<String, String> = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "Amt" to Amount,
                    "TransactionPassword" to Mpin
                )

                val encryptedBody: RequestBody = RequestEncryptor.buildEncryptedBody(payload)

                val response = memberService.postRawToUrl(
                    "https://api.service-portal.example/api/Masters/V1_GetDailyWorking_Inc_Main_Ver2",
                    encryptedBody
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    // A missing body becomes "", which takes the "something wrong" branch below.
                    val responseString = response.body()?.string() ?: ""
                    val jsonObject: JSONObject
                    if (responseString.isNotEmpty()) {
                        // This text match is checked before any parsing. When it matches, the
                        // session is cleared through SessionHandler and the coroutine returns
                        // without a dialog.
                        if (responseString.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(context)
                            return@launch
                        }
                        Log.d("Transfer Response", responseString)
                        LoadingOverlay.hideLoading(activity)
                        try {
                            // Expects a JSON array whose first object has MsgType and Msg. A
                            // missing MsgType reads as 0 through optInt and is shown as a failure.
                            val jArray = JSONArray(responseString)
                            jsonObject = jArray.getJSONObject(0)
                            val MsgType = jsonObject.optInt("MsgType")
                            val Msg = jsonObject.optString("Msg")

                            // Only MsgType 1 counts as success. Its OK button finishes the
                            // activity, while the failure dialog's OK just closes.
                            if(MsgType == 1){
                                showConfirmDialog(
                                    "Success",
                                    Msg,
                                    false
                                ) { confirmed -> if(confirmed){ finish() }}
                            } else {
                                showConfirmDialog(
                                    "Failure",
                                    Msg,
                                    false
                                ) { confirmed -> onNoOpResult(confirmed) }
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // A non-2xx response shows only the HTTP status code.
                    ToastHelper.showAppToast("${response.code()}")
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast("${e.message}")
            }
        }
    }


    // No-op dialog callback...
    private fun onNoOpResult(confirmed: Boolean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that belong to other request codes are ignored.
        if (requestCode == this.requestCode) { // Result of the MPIN input screen
            if (resultCode == Activity.RESULT_OK) { // Defined that -1 is the success code
                // The MPIN screen returns the entered value in the "keyName" extra.
                val getData = data!!.getStringExtra("keyName")
                // process data
                performTransfer(getData.toString())
            } else {

                // Any result other than RESULT_OK lands here, for example leaving the MPIN screen
                // without confirming. No transfer is sent.
                showConfirmDialog(
                    "Error",
                    "Transaction password required..!",
                    false
                ) { confirmed -> onNoOpResult(confirmed) }
                Log.d("Result data", "no data")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the amount saved in onSaveInstanceState. Without a saved state it stays "".
        Amount = savedInstanceState?.getString("amount") ?: ""
        setContentView(R.layout.activity_daily_inc_wallet_transfer)
        initViews()
        // Must run after initViews. The response listeners write to fetchIncome and fetchSaving
        // and use context and activity, which are lateinit and would throw if still unset.
        fetchWalletBalances()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("amount", Amount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the action bar's home button as a plain back press. Every item still goes on to
        // the default handler.
        if(item.itemId == android.R.id.home){
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
