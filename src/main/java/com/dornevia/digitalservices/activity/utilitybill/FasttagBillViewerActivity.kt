/*
 * Shows a FastTag bill that was fetched before this screen opened, takes an amount and an MPIN,
 * and posts the payment. onCreate reads the bill JSON and operator details from the intent, and
 * parseBillDetails fills the views and the fields that later steps read. Submit runs
 * validateInput, which opens PasswordInputActivity for a result only when every required value is
 * present. onActivityResult hands the returned password to payBill. payBill posts a Volley request
 * and, on a "200" code, moves to TransactionResponseActivity. Every other outcome goes through
 * showAlert.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import session.SessionStore

class FasttagBillViewerActivity : AppCompatActivity() {
    lateinit var etFastTagAmount: EditText
    lateinit var context: Context
    lateinit var activity: Activity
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
     * Filled from the intent in onCreate, shown as the operator line, and passed to the receipt as
     * "op".
     */
    private var opName: String = ""
    private var operatorCode: String = " "
    /**
     * Chooses, together with server, which endpoint payBill posts to. 14 selects the FastTag
     * endpoints.
     */
    private var code: Int = 0
    private var responseData: String = ""
    private var currentDate: String = ""
    private var customerName: String = ""
    var caNumber: String = ""
    private var billerRef: String = ""
    var txnId: String = ""
    private var netAmount: String = ""
    private var billMessage: String = ""
    /**
     * "0" is the unset value. validateInput treats it as "Operator not found", so the payment flow
     * is blocked until the intent supplies a biller code.
     */
    var billerCode: String = "0"
    /**
     * Request code that onActivityResult matches to recognise the reply from the password screen.
     */
    private var passwordRequestCode: Int = 1

    private var server: Int = 0

    // Fast Tag Amount
    var enteredAmount: String = ""
    /**
     * Holds the fetched net amount but is only logged. The request body and the receipt use
     * enteredAmount instead.
     */
    private var amount: String = ""
    private var currencyPrefix = ""

    /**
     * Types 1 to 4 build different dialogs. Any other type returns without showing anything, but
     * the loading overlay is still hidden first. Only type 3 leaves the screen: its Ok button
     * opens MainActivity and finishes this one. Type 4 is the only dialog the user can cancel.
     */
    private fun showAlert(type: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val dialogBuilder = when (type) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_round_check_circle_24) { dialog, which ->
                        dialog.dismiss()
                    }
                    .setNegativeButton("Cancel", R.drawable.ic_round_error_356_24) { dialog, which ->
                        Toast.makeText(
                            this@FasttagBillViewerActivity.applicationContext,
                            "Cancelled!",
                            Toast.LENGTH_SHORT
                        ).show()
                        dialog.dismiss()
                    }
            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_round_check_circle_24) { dialog, which ->
                        dialog.dismiss()
                    }
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_round_check_circle_24) { dialog, which ->
                        dialog.dismiss()
                        startActivity(Intent(context, MainActivity::class.java))
                        finish()
                    }
            }

            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.info_anim)
                    .setPositiveButton("Ok", R.drawable.ic_round_check_circle_24) { dialog, which ->
                        dialog.dismiss()
                    }
            }

            else -> return
        }
        dialogBuilder.build().show()
    }

    /**
     * Checks in this order: biller code, bill number, txn id, amount. Only the first missing value
     * is reported as a type-4 alert. The password screen opens only when all four pass. For
     * example, with biller code "5", a bill number and a txn id present but a blank amount field,
     * the user sees "Enter Amount".
     */
    private fun validateInput() {
        enteredAmount = etFastTagAmount.text.toString().trim()
        if (billerCode != "0") {
            if (caNumber != "") {
                if (txnId != "") {
                    if (enteredAmount.isNotEmpty()) {
                        openPasswordInput()

                    } else
                        showAlert(4, "Required", "Enter Amount")
                } else
                    showAlert(4, "Info", "txn id not found")
            } else
                showAlert(4, "Info", "Bill Number not found")
        } else
            showAlert(4, "Info", "Operator not found")

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fast_tag_layout)
        context = this
        activity = this
        billNumber = findViewById(R.id.bill_acc_no)
        operatorName = findViewById(R.id.bill_operator_name)
        billerName = findViewById(R.id.bill_name)
        billerRefNumber = findViewById(R.id.bill_ref_number)
        billDate = findViewById(R.id.bill_date)
        billDueDate = findViewById(R.id.bill_due_date)
        finalAmount = findViewById(R.id.bill_fetch_amount)
        payableAmount = findViewById(R.id.button_pay__amount)
        walletBalance = findViewById(R.id.wallet_text)
        backIcon = findViewById(R.id.backBtn)
        etFastTagAmount = findViewById(R.id.et_fast_tag_amount)
        backIcon.setOnClickListener { v -> onBackPressed() }
        btnSubmit = findViewById(R.id.btn_submit)

        // Get Current Date
        val timeNow = Calendar.getInstance().time
        val curTime = "Current time => $timeNow"
        println(curTime)
        // Formats as day, abbreviated month and four-digit year, using the device locale.
        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())

        // Computed once, when the screen is created. It is shown as the bill date, not a date
        // taken from the bill response.
        currentDate = sdf.format(timeNow)

        // Set wallet Balance
        val bal = "Wallet Balance : " + context.getString(R.string.rpi_currency_symbol) + " " +
                PreferenceStore.getSavingBalance(context)
        // Kept so that the receipt amounts built in openTransactionResponse carry the same symbol
        // followed by a space.
        currencyPrefix = context.getString(R.string.rpi_currency_symbol) + " "
        walletBalance.text = bal

        if (intent.extras != null) {
            // Calling toString on a missing extra gives the text "null" rather than an empty
            // string. That text is what the later checks and views then see.
            responseData = intent.getStringExtra("result").toString()
            // get bill number and operator name
            caNumber = intent.getStringExtra("billNumber").toString()
            opName = intent.getStringExtra("opName").toString()
            operatorCode = intent.getStringExtra("op").toString()
            code = intent.getIntExtra("code", 0)
            server = intent.getIntExtra("server", 0)
            // Stays "0" only when the intent has no extras. Otherwise it is the extra's value, or
            // the text "null" if the extra is absent.
            billerCode = intent.getStringExtra("billerCode").toString()

        }
        // Runs even without extras. responseData is then empty, the JSON parse fails and is
        // caught, and txnId stays empty. Submit then stops at "txn id not found".
        parseBillDetails(responseData)
        btnSubmit.setOnClickListener {
            validateInput()
        }
    }

    /**
     * optString returns an empty string for any missing key, so a partial response still fills
     * every view, with blanks. Only text that is not valid JSON leaves the views at their layout
     * values.
     */
    private fun parseBillDetails(billDetails: String) {
        try {
            val obj = JSONObject(billDetails)

            customerName = obj.optString("CustomerName")
            netAmount = obj.optString("Netamount")
            val duedate = obj.optString("Duedatefromto")
            billerRef = obj.optString("refid")
            // The transaction id from the bill fetch. validateInput requires it, and payBill sends
            // it back so the payment is tied to this fetch.
            txnId = obj.optString("TxnId")

            // Set data to Views
            operatorName.text = opName
            billNumber.text = "Number : $caNumber"
            billerName.text = "Name : $customerName"
            billerRefNumber.text = "Biller Ref : $billerRef"
            billDate.text = "Bill Date : $currentDate"
            billDueDate.text = "Due Date : ${duedate}"
            finalAmount.text = "Amount : ${netAmount}"

            payableAmount.text =
                "Payable Amount : ${context.getString(R.string.rpi_currency_symbol)} $netAmount"
            amount = netAmount

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The transaction password comes from onActivityResult. The body sends the typed amount, not
     * the fetched one.
     */
    private fun payBill(trasnPassword: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("canumber", caNumber)
        Log.d("operatorId", billerCode.toString())
        Log.d("amount", amount)
        Log.d("TxnId", txnId)
        Log.d("amount", enteredAmount)
        LoadingOverlay.showLoading(activity)

        // Server 1 picks a utility bill-pay endpoint whatever the code is, and server 2 does for any
        // code but 14. Code 14 otherwise takes the FastTag endpoint, its ver2 one on server 2.
        val url: String = if (server == 1) {
            "https://api.billpay.example/api/Masters/Utility_BIllPay_TxnPassword"
        } else if (server == 2 && code != 14) {
            "https://api.billpay.example/api/Masters/Utility_BIllPay_TxnPassword_ver2"
        } else {
            if (code == 14) {

                if (server == 2) {
                    "https://api.billpay.example/api/Masters/Utility_FastTag_TxnPassword_api2_ver2"
                } else {
                    "https://api.billpay.example/api/Masters/Utility_FastTag_TxnPassword_api2"
                }

            } else
                "no code found"
        }

        // Volley sends the map from getParams as a form-encoded body for this POST. getHeaders
        // adds the login identity read from preferences.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            url,
            { response ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Bill Paid", "$url\n$response")

                try {
                    val obj = JSONObject(response)
                    // An empty JSON object is treated as no data and shows the generic error
                    // alert.
                    if (obj.length() > 0) {

                        // Status code
                        val status = obj.optString("Code")
                        val statusMessage = obj.optString("message")
                        val data = obj.optString("data")
                        data.replace("\n\r", "")

                        // The code is compared as text, so only the exact string "200" counts as
                        // success.
                        if (status == "200") {
                            // The session is cleared only on success, and before data is parsed.
                            // Malformed data therefore still clears it, then lands in the
                            // JSONException handler, which shows an info alert.
                            SessionStore.clearSession(context)
                            LoadingOverlay.hideLoading(activity)
                            // Reads "data" from the response again and parses it as its own JSON
                            // object. Only "operatorid" is passed on, and it becomes the receipt's
                            // reference id.
                            val dataObj = JSONObject(obj.optString("data"))
                            val opRefID = dataObj.optString("operatorid")
                            dataObj.optString("ackno")
                            openTransactionResponse(opRefID)
                        } else {
                            // Any non-200 code shows the server's message in a dismissable info
                            // dialog and leaves the user on this screen.
                            showAlert(
                                4,
                                "Info",
                                statusMessage
                            )
                        }

                    } else {
                        showAlert(4, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    // A parse failure hides the overlay and shows an info alert.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showAlert(
                        4,
                        "Info",
                        "Unable to read the payment response. Check your transaction history before trying again."
                    )
                }
            },
            { error ->
                LoadingOverlay.hideLoading(activity)
                // Runs for network failures and for the 30-second timeout set below. The user sees
                // one generic message, whatever the cause.
                showAlert(4, "Error", "Unable to fetch Details...try again later")
            }) {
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
                params["canumber"] = caNumber
                params["operatorId"] = billerCode.toString()
                params["amount"] = enteredAmount
                params["TxnId"] = txnId
                params["TransactionPassword"] = trasnPassword
                return params
            }
        }
        // A 30-second timeout with zero retries. Volley therefore never resends the payment post
        // after a timeout.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    /**
     * Builds the success receipt from fields set earlier in parseBillDetails, onCreate and
     * validateInput, plus the operator reference from the response. It then finishes, so going
     * back from the receipt does not return to this bill.
     */
    private fun openTransactionResponse(opRef: String) {

        val currentTime = java.util.Calendar.getInstance().time
        Log.d("Current Time", currentTime.toString())

        // Short date plus medium time, in the device locale. It records the moment the success
        // response was handled.
        val date: String =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(currentTime)

        Log.d("Time", date)

        val intent = Intent(context, TransactionResponseActivity::class.java)
        intent.putExtra("status", "Success")
        intent.putExtra("op", opName)
        intent.putExtra("cusName", customerName)
        intent.putExtra("cn", caNumber)
        intent.putExtra("refId", opRef)
        intent.putExtra("txnId", txnId)
        // The receipt shows the typed amount with a fixed fee of 0.00, so the total always
        // equals the net amount.
        intent.putExtra("netAmount", currencyPrefix + enteredAmount)
        intent.putExtra("convFee", currencyPrefix + "0.00")
        intent.putExtra("totalAmount", currencyPrefix + enteredAmount)
        intent.putExtra("transactionDate", date)

        startActivity(intent)
        finish()
    }

    /**
     * Starts the MPIN screen for a result. The reply arrives in onActivityResult under
     * passwordRequestCode.
     */
    private fun openPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, passwordRequestCode)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored here, beyond the call to super.
        if (requestCode == passwordRequestCode) {
            // On RESULT_OK, the returned keyName extra is used as the transaction password. Any
            // other result code, including backing out of the MPIN screen, shows an alert and
            // sends no request.
            if (resultCode == Activity.RESULT_OK) {
                val keyName = data!!.getStringExtra("keyName")
                payBill(keyName.toString())
            } else {
                // Handle the cancellation
                showAlert(4, "Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }

        }
    }
}
