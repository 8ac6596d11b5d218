/*
 * Shows a fetched utility bill, asks the user for an MPIN, then posts the payment and opens a
 * receipt screen when it succeeds. onCreate reads the launching intent's extras and parses the
 * bill JSON from "result" into fields and on-screen labels. The submit button checks those fields
 * and then launches PasswordInputActivity for a result. onActivityResult passes the returned
 * password to payBill, which picks an endpoint from server and code, posts the stored fields, and
 * on a "200" reply calls navigateToResponse. Fields filled during onCreate are shared state that
 * payBill and navigateToResponse read later.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.ui.binding.CardItemBinding6
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.ToastHelper
import app.helpers.SessionHeaders
import com.android.volley.toolbox.StringRequest
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import session.SessionStore

class UtilityBillViewerActivity : AppCompatActivity() {

    lateinit var binding: CardItemBinding6
    lateinit var billNumber: TextView
    lateinit var operatorName: TextView
    lateinit var billerName: TextView
    lateinit var billerRefNumber: TextView
    lateinit var billDate: TextView
    lateinit var billDueDate: TextView
    lateinit var finalAmount: TextView
    lateinit var payableAmount: TextView
    lateinit var walletBalance: TextView
    lateinit var backIcon: ImageView
    lateinit var btnSubmit: Button
    /**
     * Used both when launching the MPIN screen and when matching its reply in onActivityResult, so
     * the two uses must stay equal.
     */
    private var requestCode = 1
    /**
     * Taken from the "server" extra and 0 when it is absent; 1 and 2 pick the bill-pay URLs, and
     * any other value leaves the choice to code.
     */
    private var server = 0
    /**
     * Taken from the "code" extra and read only when server is neither 1 nor 2.
     */
    private var code = 0
    private val context: Context by lazy { this }
    private val activity: Activity by lazy { this }
    /**
     * Raw bill JSON from the intent; if there are no extras it stays empty, JSONObject("") throws,
     * and parseBillDetails changes nothing.
     */
    private var result = ""
    private var billDateText = ""
    /**
     * Filled from TxnId in the bill JSON; empty blocks submission, otherwise it is posted back
     * unchanged as TxnId.
     */
    var txnId = ""
        private set
    /**
     * "0" is the not-set value that validateAndProceed rejects.
     */
    var operatorCode: String = "0"
        private set

    private var customerName = ""
    /**
     * Currency symbol plus a trailing space, put in front of every amount sent to the receipt
     * screen.
     */
    private var currencyPrefix = ""
    /**
     * Copy of netAmount, set only after a successful parse, and posted as amount.
     */
    var amountText = ""
        private set
    var billNumberText = ""
        private set
    private var operatorNameText = ""
    private var netAmount = ""
    private var refId = ""
    private val billNote = ""

    private var opExtra = " "

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardItemBinding6.inflate(layoutInflater)
        setContentView(binding.root)
        billNumber = findViewById(R.id.bill_number)
        operatorName = findViewById(R.id.operator_name)
        billerName = findViewById(R.id.biller_name)
        billerRefNumber = findViewById(R.id.biller_ref_number)
        billDate = findViewById(R.id.bill_date)
        billDueDate = findViewById(R.id.bill_due_date)
        finalAmount = findViewById(R.id.final_amount)
        payableAmount = findViewById(R.id.payable_amount)
        walletBalance = findViewById(R.id.wallet_balance)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener { onBackPressed() }
        btnSubmit = findViewById(R.id.btn_submit)
        // Today's device date becomes the bill date, formatted as day, month short name and
        // four-digit year in the default locale.
        val currentDate = Calendar.getInstance().time
        println("Current time => $currentDate")
        val timeFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        billDateText = timeFormat.format(currentDate)
        // The balance comes from PreferenceStore as stored; it is only shown here and not checked
        // against the bill amount.
        val totalWalletBalance = "Wallet Balance : ${getString(R.string.Rs)} ${
            PreferenceStore.getSavingBalance(context)
        }"
        currencyPrefix = "${getString(R.string.Rs)} "
        walletBalance.text = totalWalletBalance
        // Each getStringExtra(...).toString() turns a missing extra into the text "null" rather
        // than an empty string.
        if (intent.extras != null) {
            result = intent.getStringExtra("result").toString()
            billNumberText = intent.getStringExtra("billNumber").toString()
            operatorNameText = intent.getStringExtra("opName").toString()
            opExtra = intent.getStringExtra("op").toString()
            code = intent.getIntExtra("code", 0)
            server = intent.getIntExtra("server", 0)
            operatorCode = intent.getStringExtra("billerCode").toString()

        }
        // Runs after the extras are read, because the labels it sets also use operatorNameText and
        // billNumberText.
        parseBillDetails(result)
        btnSubmit.setOnClickListener {
            validateAndProceed()
        }
    }

    /**
     * Checks run in order and the first failure alone is shown; the MPIN screen opens only when
     * all three pass.
     */
    private fun validateAndProceed() {
        val errorMessage = when {
            operatorCode == "0" -> "Operator not found"
            billNumberText == "" -> "Bill Number not found"
            txnId == "" -> "txn id not found"
            else -> null
        }

        if (errorMessage != null) {
            showDialog(4, "Info", errorMessage)
            return
        }
        openPasswordInput()
    }

    /**
     * optString gives "" for absent keys, so missing fields show as empty labels; only invalid
     * JSON aborts, and since the constructor throws first, every field keeps its default and the
     * empty txnId then blocks submit.
     */
    private fun parseBillDetails(data: String) {
        try {
            val billItem = JSONObject(data)
            customerName = billItem.optString("CustomerName")
            netAmount = billItem.optString("Netamount")
            val dueDate = billItem.optString("Duedatefromto")
            refId = billItem.optString("refid")
            txnId = billItem.optString("TxnId")
            operatorName.text = operatorNameText
            billNumber.text = "Number : $billNumberText"
            billerName.text = "Name : $customerName"
            billerRefNumber.text = "Biller Ref : $refId"
            billDate.text = "Bill Date : $billDateText"
            billDueDate.text = "Due Date : $dueDate"
            finalAmount.text = "Amount : $netAmount"
            payableAmount.text = "Payable Amount : ${getString(R.string.Rs)} $netAmount"
            amountText = netAmount
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Passes a heading and key 0; onActivityResult expects the entered PIN back in the "keyName"
     * extra.
     */
    private fun openPasswordInput() {
        val passwordInput = Intent(context, PasswordInputActivity::class.java)
        passwordInput.putExtra("tvHead", "Enter Your MPIN")
        passwordInput.putExtra("key", 0)
        startActivityForResult(passwordInput, requestCode)
    }

    /**
     * Hides the loading overlay first, so error paths that call this need no separate hide.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("Ok", R.drawable.app_rounded_bg) { dialog, _ ->
                dialog.dismiss()
            }
            .build()
            .show()
    }

    /**
     * Only this screen's own request code is handled; RESULT_OK pays, and any other result, such
     * as backing out of the PIN screen, shows an error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                // data!! assumes an OK result always carries an intent.
                val transactionPassword = data!!.getStringExtra("keyName").toString()
                payBill(transactionPassword)
            } else {
                showDialog(4, "Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * Shows the overlay, posts form fields with session headers, and leaves the overlay to the
     * response or error listener to hide.
     */
    private fun payBill(transP: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("canumber", billNumberText)
        Log.d("operatorId", operatorCode)
        Log.d("amount", amountText)
        Log.d("TxnId", txnId)

        ToastHelper.logTagged("ubvServerBillPay", server.toString())
        LoadingOverlay.showLoading(activity)
        // Example: server 1 gives the first URL, server 2 the ver2 URL; with server 0, code 14
        // gives the FastTag api2 URL and code 0 the api2_ver2 URL.
        val url =
            if (server == 1) "https://api.service.example/api/Masters/Utility_BIllPay_TxnPassword"
            else if (server == 2) "https://api.service.example/api/Masters/Utility_BIllPay_TxnPassword_ver2"
            else if (code == 14)
                "https://api.service.example/api/Masters/Utility_FastTag_TxnPassword_api2"
            else
                "https://api.service.example/api/Masters/Utility_FastTag_TxnPassword_api2_ver2"
        val request = object : StringRequest(Method.POST, url,
            Response.Listener<String> { response ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Bill Paid", "$response\n $url")

                try {
                    val res = JSONObject(response)
                    // An empty JSON object counts as no answer; a non-"200" Code shows the
                    // server's Message as is.
                    if (res.length() > 0) {
                        val code = res.optString("Code")
                        val message = res.optString("Message")
                        val data = res.optString("data")
                        data.replace("\n\r", "")

                        // On success the session is refreshed, then "data" is parsed as a second
                        // JSON string whose operatorid becomes the receipt's reference.
                        if (code == "200") {
                            SessionStore.refresh(context)
                            LoadingOverlay.hideLoading(activity)
                            // If this nested parse fails, control reaches the catch below even
                            // though the session was already refreshed.
                            val paymentData = JSONObject(
                                res.optString("data")
                            )
                            val refNo = paymentData.optString("operatorid")
                            paymentData.optString("ackno")
                            navigateToResponse(refNo)
                        } else {
                            showDialog(4, "Info", message)
                        }
                    } else {
                        showDialog(4, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    // A parse error here hides the overlay and tells the user the status is unknown.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(4, "Info", "Unable to confirm the payment status. Please check your transaction history before trying again.")
                }
            },
            Response.ErrorListener {
                LoadingOverlay.hideLoading(activity)
                showDialog(4, "Error", "Unable to fetch Details...try again later")
            }) {
            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(context)
            }

            // Volley form-encodes this map as the POST body and reads it when the request is sent,
            // so current field values go out.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["canumber"] = billNumberText
                params["operatorId"] = operatorCode.toString()
                params["amount"] = amountText
                params["TxnId"] = txnId
                params["TransactionPassword"] = transP
                return params
            }
        }
        // 30-second timeout and zero retries, so Volley sends each payment request only once; the
        // backoff multiplier has no effect with no retries.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Builds the receipt extras; the convenience fee is fixed at 0.00, so totalAmount always
     * equals netAmount, e.g. currency plus "250" for both.
     */
    private fun navigateToResponse(refId: String) {
        val currentTime = Calendar.getInstance().time
        Log.d("Current Time", "$currentTime")
        // Date in SHORT and time in MEDIUM style, both in the device's default locale.
        val dateTime =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(currentTime)
        Log.d("Time", dateTime)
        val response = Intent(context, TransactionResponseActivity::class.java)
        response.putExtra("status", "Success")
        response.putExtra("op", operatorNameText)
        response.putExtra("cusName", customerName)
        response.putExtra("cn", billNumberText)
        response.putExtra("refId", refId)
        response.putExtra("txnId", txnId)
        response.putExtra("netAmount", "$currencyPrefix$netAmount")
        response.putExtra("convFee", "${currencyPrefix}0.00")
        response.putExtra("totalAmount", "$currencyPrefix$netAmount")
        response.putExtra("transactionDate", dateTime)
        startActivity(response)
        // Closing this screen means going back from the receipt does not reopen the paid bill.
        finish()
    }

}
