/*
 * Shows a utility bill that an earlier screen fetched and passed in as a JSON string, then pays it
 * once the user enters a transaction password. onCreate reads the intent extras into fields, and
 * showBillDetails parses the JSON into the customer name, amount, reference and TxnId that the
 * later steps need. Submit runs validateInputs, which opens the password screen for a result;
 * onActivityResult hands the password to submitPayment. submitPayment posts a TxnPasswordRequest,
 * which reads the shared fields through the public getters. On a "200" reply the session is
 * cleared and the receipt screen replaces this one.
 */
package com.dornevia.digitalservices.activity.utilitybill.uppcl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.utilitybill.TransactionResponseActivity

import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.AbstractDialog

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import session.SessionStore

import androidx.appcompat.app.AppCompatActivity

/**
 * Holds the bill state for one payment attempt. The fields filled by onCreate and showBillDetails
 * must be set before the user submits, because the request reads them from here.
 */
class UtilityBillViewerUppclActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var billNumberView: TextView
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
    private var code: Int = 0
    private var server: Int = 0
    /**
     * Request code passed to startActivityForResult in openPasswordInput; onActivityResult ignores
     * results carrying any other code.
     */
    private var requestCode : Int = 1
    private var result = ""
    private var billDateText = ""
    private var statusText = ""
    private var opName = ""
    private var op = " "
    private var billNumber = ""
    private var netAmount = ""
    private var txnId = ""
    private var refId = ""
    private var amount = ""
    /**
     * The "0" default is the marker validateInputs treats as no operator.
     */
    private var operatorId = "0"
    private var customerName = ""
    private var currencySymbol = ""
    /**
     * Read-only views of private fields, so the nested TxnPasswordRequest can read the current
     * bill values when Volley builds the request body.
     */
    val billNumberValue: String
        get() = billNumber

    val amountValue: String
        get() = amount

    val operatorIdValue: String
        get() = operatorId

    val txnIdValue: String
        get() = txnId

    /**
     * Only results for this.requestCode are handled. Any result other than RESULT_OK, such as
     * backing out of the password screen, shows an error and sends nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == this.requestCode){
            if(resultCode === RESULT_OK){
                // The password screen returns the entered password under the "keyName" extra.
                submitPayment(data!!.getStringExtra("keyName").toString())
            }
            else{
                showAlert(4, "Error", "Transaction password required..!")
                Log.d("Result dataq","no data")
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_utility_bill_viewer_uppcl)

        context = this
        activity = this

        billNumberView = findViewById(R.id.BillNumber)
        operatorName = findViewById(R.id.utilityOperator)
        billerName = findViewById(R.id.billerName)
        billerRefNumber = findViewById(R.id.billerRefNumber)
        billDate = findViewById(R.id.billDate)
        billDueDate = findViewById(R.id.billDueDate)
        finalAmount = findViewById(R.id.billAmount)
        payableAmount = findViewById(R.id.PayableAmount)
        walletBalance = findViewById(R.id.wallet_BalanceId)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener { view -> onBackClicked(view) }
        btnSubmit = findViewById(R.id.btnSubmit)

        // The bill date shown is the day this screen opens, formatted as day, short month name and
        // four-digit year in the device locale. It is not taken from the bill data.
        val currentTime = Calendar.getInstance().time
        println("Current time => $currentTime")
        val df =  SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        billDateText = df.format(currentTime)

        // The wallet balance comes from locally stored preferences and is shown as the currency
        // string, a space, then the stored value.
        val str = "Wallet Balance : " + context.getString(R.string.currency) + " "+PreferenceStore.getSavingBalance(context)
        currencySymbol = context.getString(R.string.currency)+" "
        walletBalance.text = str

        // Each "${...}" template turns a missing string extra into the text "null" rather than a
        // null reference.
        if (intent.extras != null) {
            result = "${intent.getStringExtra("result")}"
            billNumber = "${intent.getStringExtra("billNumber")}"
            opName = "${intent.getStringExtra("opName")}"
            op = "${intent.getStringExtra("op")}"
            code = intent.getIntExtra("code", 0)
            server = intent.getIntExtra("server", 0)
            operatorId = "${intent.getStringExtra("billerCode")}"

        }
        // With no extras, result stays "" and JSONObject throws. The catch in showBillDetails then
        // leaves txnId empty, so validateInputs blocks payment.
        showBillDetails(result)

        btnSubmit.setOnClickListener { view ->onSubmitClicked(view) }

    }

    /**
     * Checks run in order and only the first failure is reported. The password screen opens only
     * when operator, bill number and TxnId are all present.
     */
    private fun validateInputs(){
        if (operatorId == "0"){
            showAlert(4, "Info", "Operator not found")
        } else if (billNumber == ""){
            showAlert(4, "Info", "Bill Number not found")
        } else if (txnId == ""){
            showAlert(4, "Info", "txn id not found")
        } else {
            openPasswordInput()
        }
    }

    /**
     * optString gives "" for absent keys, so missing fields show as empty labels instead of
     * failing. amount is set last, so if parsing throws it stays "" and nothing shown is stale.
     */
    private fun showBillDetails(data : String){
        try {
            val jsonObject = JSONObject(data)
            customerName = jsonObject.optString("CustomerName")
            netAmount = jsonObject.optString("Netamount")
            val dueDate = jsonObject.optString("Duedatefromto")
            refId = jsonObject.optString("refid")
            txnId = jsonObject.optString("TxnId")

            operatorName.text = opName
            billNumberView.text = "Number : $billNumber"
            billerName.text = "Name : $customerName"
            billerRefNumber.text = "Biller Ref : $refId"
            billDate.text = "Bill Date : $billDateText"
            billDueDate.text = "Due Date : $dueDate"
            finalAmount.text = "Amount : $netAmount"
            payableAmount.text = "Payable Amount : ${context.getString(R.string.currency)} $netAmount"
            amount = netAmount
        }catch (e : JSONException){
            e.printStackTrace()
        }

    }

    // Posts the bill payment together with the entered transaction password
    private class TxnPasswordRequest(url: String, private val activity: UtilityBillViewerUppclActivity, private val transactionPassword : String,
                                    listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(
        Method.POST, url, listener, errorListener
    ) {
        /**
         * Session headers are built fresh each time Volley asks for them, using the owning
         * activity's context.
         */
        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }

        /**
         * Form fields for the POST. Values are read when Volley encodes the body, so they reflect
         * the activity's fields at send time, not at construction.
         */
        override fun getParams(): MutableMap<String, String> {
            val params : MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["canumber"] = activity.billNumberValue
            params["operatorId"] = activity.operatorIdValue.toString()
            params["amount"] = activity.amountValue
            params["TxnId"] = activity.txnIdValue
            params["TransactionPassword"] = transactionPassword

            return params
        }

    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onSubmitClicked(view: View) {
        validateInputs()
    }

    /**
     * The overlay stays up until a response, an error or a parse failure arrives. showAlert also
     * hides it, so each path ends with it gone.
     */
    private  fun submitPayment(transP: String){
        val urlBill = "https://api.paymentportal.example/api/Masters/Utility_BIllPay_Uppcl_TxnPassword"
        Log.d("MemberId", PreferenceStore.getMemberId(this))
        Log.d("canumber", billNumber)
        Log.d("operatorId", operatorId.toString())
        Log.d("amount",amount)
        Log.d("TxnId", txnId)
        LoadingOverlay.showLoading(activity)
        val request = TxnPasswordRequest(urlBill, this, transP,
            { response->
                LoadingOverlay.hideLoading(activity)
                Log.d("Bill Paid", "$response \n $urlBill")
                try {
                    val jsonObject = JSONObject(response)
                    // An empty JSON object counts as no usable answer and gets a generic error.
                    if (jsonObject.length() > 0) {
                        val code = "${jsonObject.optString("Code")}"
                        val message = jsonObject.optString("Message")
                        val data = jsonObject.optString("data")
                        val strSubmit = data.replace("\n\r", "")
                        // The server code is compared as text, so a numeric 200 in the JSON still
                        // matches "200" after optString.
                        when (code) {
                            "200" -> {
                                // The session is cleared on success before leaving for the receipt
                                // screen.
                                SessionStore.clearSession(context)
                                LoadingOverlay.hideLoading(activity)
                                // The "data" field is parsed again as a JSON object. If it is not
                                // one, the catch below hides the overlay and says the status is unknown.
                                val dataObj = JSONObject(jsonObject.optString("data"))

                                // This local shadows the field. The receipt gets the operator id
                                // from the payment reply, not the biller code sent in the request.
                                val operatorId = dataObj.optString("operatorid")
                                val ackNo = dataObj.optString("ackno")
                                openTransactionResponse(operatorId)
                            }
                            else -> {
                                // Any non-"200" code shows the server's own message to the user.
                                showAlert(4, "Info", message)
                            }
                        }

                    } else {
                        showAlert(4, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showAlert(4, "Info", "Unable to confirm the payment status. Please check your transaction history before trying again.")
                }
            }
        ) {error ->
            LoadingOverlay.hideLoading(activity)
            showAlert(4, "Error", "Unable to fetch Details...try again later")
        }
        // A 30-second timeout with zero retries, so a slow payment POST is never sent a second
        // time by Volley.
        request.retryPolicy = DefaultRetryPolicy(30 * 1000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Builds the receipt extras. The timestamp uses a short date with a medium time in the default
     * locale.
     */
    private fun openTransactionResponse(operatorId: String?){

        val calendar = Calendar.getInstance()
        val current = calendar.time
        Log.d("Current Time", current.toString())
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM)
        val dateTime = dateFormat.format(current)
        Log.d("Time", dateTime)

        val intent = Intent(this@UtilityBillViewerUppclActivity, TransactionResponseActivity::class.java)
        intent.putExtra("status", "Success")
        intent.putExtra("op", opName)
        intent.putExtra("cusName", customerName)
        intent.putExtra("cn", billNumber)
        intent.putExtra("refId", operatorId)
        intent.putExtra("txnId", txnId)
        // Amounts get the currency prefix here. For a netAmount of "450.00", netAmount and
        // totalAmount are both the currency string, a space and "450.00", because the fee is fixed
        // at zero.
        intent.putExtra("netAmount", "$currencySymbol$netAmount")
        intent.putExtra("convFee", "${currencySymbol}0.00")
        intent.putExtra("totalAmount", "$currencySymbol$netAmount")
        intent.putExtra("transactionDate", dateTime)
        startActivity(intent)
        // finish() removes this screen, so Back from the receipt does not return to a bill that
        // was already paid.
        finish()
    }

    /**
     * The result returns to onActivityResult under requestCode; the "key" extra of 0 is passed
     * unchanged to the password screen.
     */
    private fun openPasswordInput() {
        val intent = Intent(this@UtilityBillViewerUppclActivity, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    /**
     * The overlay is hidden first, so a dialog never appears over a spinner. Every call in this
     * activity uses tag 4, a cancelable error dialog. Tag 3 would send the user to MainActivity
     * and close this screen, and any tag outside 1 to 4 returns without showing anything.
     */
    private fun showAlert(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        var builder: AbstractDialog.Builder<MaterialDialog>? = null
        when (tag) {
            1 -> builder = MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(
                "Confirm", R.drawable.ic_done_white_24dp
            ) { iDialog: DialogInterface, _: Int -> iDialog.dismiss() }.setNegativeButton(
                "Cancel", R.drawable.ic_close_white_24dp
            ) { iDialog: DialogInterface, _: Int ->
                Toast.makeText(
                    applicationContext, "Cancelled!", Toast.LENGTH_SHORT
                ).show()
                iDialog.dismiss()
            }
            2 -> builder = MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setAnimation(
                R.raw.info_anim
            ).setPositiveButton(
                "Ok", R.drawable.ic_done_white_24dp
            ) { iDialog: DialogInterface, _: Int -> iDialog.dismiss() }
            3 -> builder = MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setAnimation(
                R.raw.info_anim
            ).setPositiveButton(
                "Ok", R.drawable.ic_done_white_24dp
            ) { iDialog: DialogInterface, _: Int ->
                iDialog.dismiss()
                startActivity(Intent(context, MainActivity::class.java))
                finish()
            }
            4 -> builder = MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(true).setAnimation(
                R.raw.error
            ).setPositiveButton(
                "Ok", R.drawable.ic_done_white_24dp
            ) { iDialog: DialogInterface, _: Int -> iDialog.dismiss() }
            else -> return
        }
        // The builder is always set here, because the else branch returns early for unknown tags.
        val dialog : MaterialDialog = builder?.build() as MaterialDialog
        dialog.show()
    }
}
