/*
 * Shows a fetched utility bill and pays it from the wallet once the user enters a PIN. onCreate
 * binds the views and formats today's date. readIntentExtras then copies the bill lookup result
 * and its parameters into fields, and parseBillDetails fills the labels from the JSON "result"
 * extra. The wallet balance LiveData is observed before the view model is asked to fetch it.
 * Submit runs validateAndProceed, which opens PasswordInputActivity only when billerCode,
 * consumerNumber and txnId are all set; onActivityResult passes the PIN to submitPayment, which
 * posts an encrypted request and, on code "200", opens TransactionResponseActivity and finishes.
 */
package com.dornevia.digitalservices.activity.utilitybill.bav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import bill.BillViewModel
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.utilitybill.TransactionResponseActivity
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import databinding.UtilityBillViewerBavBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import session.SessionStore
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import viewmodel.WalletViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The string fields below are shared state: readIntentExtras and parseBillDetails fill them,
 * validateAndProceed checks them, and submitPayment and openSuccessScreen send them on.
 */
class UtilityBillViewerBavActivity : AppCompatActivity() {
    lateinit var binding: UtilityBillViewerBavBinding

    lateinit var walletViewModel: WalletViewModel

    lateinit var billViewModel: BillViewModel

    private var code = 0
    private var server = 0

    lateinit var billNumber: TextView
    lateinit var operatorName: TextView
    lateinit var billerName: TextView
    lateinit var billerRefNumber: TextView
    lateinit var billDate: TextView
    lateinit var billDueDate: TextView
    lateinit var finalAmount: TextView
    lateinit var payableAmount: TextView
    lateinit var btnSubmit: Button
    /**
     * onActivityResult compares against this code to pick out the PIN screen's result from any
     * other activity result.
     */
    private var passwordRequestCode = 1
    /**
     * Both lazy delegates resolve to this activity itself, and getContext and getActivity return
     * them.
     */
    private val lazyContext: Lazy<Context> = lazy { this }
    private val lazyActivity: Lazy<Activity> = lazy { this }


    // ─────────────────────────────────────────────────────────────────────────────
    // MESSAGE DIALOG
    // ─────────────────────────────────────────────────────────────────────────────
    private var currentDate = ""
    private fun showMessageDialog(
        tag: Int,
        title: String,
        msg: String
    ) {
        // The loading overlay is hidden first so that a dialog raised after a network call is not
        // left under the overlay.
        LoadingOverlay.hideLoading(getActivity())

        val dialog = MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(true)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("Ok", R.drawable.button_back) { handle, _ ->
                handle.dismiss()
            }
            .build()

        dialog.show()
    }






    // Shows the wallet balance
    private fun showWalletBalance(balance: String) {
        // The balance passed in already carries the currency symbol added by handleWalletUpdate.
        binding.tvWalletBalance.text = "Wallet Balance : $balance"
    }
    /**
     * Raw JSON text of the bill lookup, parsed by parseBillDetails.
     */
    var result = ""
    var opName = ""
    var opType = " "
    var consumerNumber = ""
    /**
     * Text of the "Netamount" key, shown on screen and passed as the net and total amounts to the
     * success screen.
     */
    var netAmount = ""
    var details = ""
    /**
     * Taken from the lookup's "TxnId"; validateAndProceed blocks payment while it is empty, and it
     * is sent with the payment request.
     */
    var txnId = ""
    var refId = ""
    /**
     * Copy of netAmount, sent as the "amount" field of the payment request.
     */
    var amount = ""
    /**
     * "0" works as the no-operator marker: validateAndProceed refuses to continue while billerCode
     * equals "0".
     */
    var billerCode = "0"
    var customerName = ""

    // ── Helpers — context delegation only ─────────────────────────────────────
    private fun getContext(): Context = lazyContext.value
    private fun getActivity(): Activity = lazyActivity.value
    /**
     * Prepended to the three amount extras in openSuccessScreen; with its empty default, the
     * amounts pass through unchanged.
     */
    var prefix = ""

    // ─────────────────────────────────────────────────────────────────────────
    // onCreate
    // ─────────────────────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UtilityBillViewerBavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Wallet balance setup
       walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        billViewModel = ViewModelProvider(this).get(BillViewModel::class.java)

        billNumber=findViewById(R.id.txtBillNumber)
       operatorName=findViewById(R.id.txtOperator)
        billerName=findViewById(R.id.txtBillName)
        billerRefNumber=findViewById(R.id.txtRefNumber)
        billDate=findViewById(R.id.txtBillDate)
        billDueDate=findViewById(R.id.txtDueDate)
        finalAmount=findViewById(R.id.txtAmount)
        payableAmount=findViewById(R.id.txtPayableAmount)
        binding.btnBack.setOnClickListener {
            handleBackPress(it)
        }
        btnSubmit=findViewById(R.id.btnSubmit)
        // The date is formatted as day, abbreviated month name and four-digit year in the device
        // locale, and parseBillDetails shows it as the Bill Date.
        val currentTime = Calendar.getInstance().time
        System.out.println("Current time => $currentTime")
        val df: DateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        currentDate = df.format(currentTime)

        // This must run after the TextViews are found and currentDate is set, because
        // parseBillDetails writes to those views and reads currentDate.
        readIntentExtras()

         btnSubmit.setOnClickListener { handleSubmitClick(it) }

        // The observer is registered before the fetch starts, so the balance label updates when
        // the result arrives.
        observeWalletBalance()

        walletViewModel.fetchWalletBalance(PreferenceStore.getMemberId(getContext()))
    }

    // ─────────────────────────────────────────────────────────────────────────
    // WALLET BALANCE
    // ─────────────────────────────────────────────────────────────────────────




    private fun observeWalletBalance() {
        walletViewModel.walletBalance.observe(this) { data ->
            handleWalletUpdate(data)
        }
    }

    /**
     * Null data is ignored and the label keeps its text; otherwise the saving balance is shown and
     * also stored as a string in PreferenceStore.
     */
    private fun handleWalletUpdate(
        data: MLMDashboardResponseModel?,
    ) {
        if (data != null) {
            showWalletBalance(getContext().getString(R.string.currency_symbol) + " " + data.savingBalance)
            PreferenceStore.setSavingBalance(this, data.savingBalance.toString())
        }
    }

    private fun handleBackPress(v: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleSubmitClick(v: View) {
        validateAndProceed()
    }

    private fun readIntentExtras() {
        val extras = intent.extras

        if (extras != null) {
            // toString() on a missing key gives the text "null", not an empty string. billerCode
            // keeps its "0" default when the intent has no extras or no "billerCode" extra.
            result = extras.getString("result").toString()
            consumerNumber = extras.getString("billNumber").toString()
            opType = extras.getString("op").toString()
            // code and server fall back to 0 when those int extras are absent.
            code = extras.getInt("code", 0)
            billerCode = extras.getString("billerCode", "0")
            opName = extras.getString("opName").toString()

            server = extras.getInt("server", 0)

            val param1 = extras.getString("param1")
            val param1Hint = extras.getString("param1hint")
            val param2 = extras.getString("param2")
            val param2Hint = extras.getString("param2hint")
            val param3 = extras.getString("param3")
            val param3Hint = extras.getString("param3hint")
            val param4 = extras.getString("param4")
            val param4Hint = extras.getString("param4hint")
            val param5 = extras.getString("param5")
            val param5Hint = extras.getString("param5hint")

            // param1, when present, replaces the "billNumber" extra read above, so the payment
            // request and the success screen carry param1 as the consumer number.
            consumerNumber = param1 ?: consumerNumber

            // For example, hint "Consumer No" and value "12345" give "Consumer No : 12345"; if
            // either part is null or empty, the result is "".
            val param1Combined =
                if (!param1Hint.isNullOrEmpty() && !param1.isNullOrEmpty())
                    "$param1Hint : $param1"
                else ""

            val param2Combined =
                if (!param2Hint.isNullOrEmpty() && !param2.isNullOrEmpty())
                    "$param2Hint : $param2"
                else ""

            // A newline is added only when both parts exist, so when only param2 is present,
            // details is that single line with no leading break.
            var finalDetails = ""

            if (param1Combined.isNotEmpty()) finalDetails += param1Combined

            if (param2Combined.isNotEmpty()) {
                if (finalDetails.isNotEmpty()) finalDetails += "\n"
                finalDetails += param2Combined
            }

            details = finalDetails

            // When the "result" extra was missing, result holds the text "null". JSONObject then
            // throws, and the exception is caught, so txnId stays empty and validateAndProceed
            // blocks payment.
            parseBillDetails(result)
        }
    }


    /**
     * optString returns "" for absent keys, so a missing field leaves an empty value after its
     * label. Only text that is not a JSON object reaches the catch.
     */
    private fun parseBillDetails(data: String) {
        try {
            val jsonObj = JSONObject(data)
            val CustomerName = jsonObj.optString("CustomerName")
            netAmount = jsonObj.optString("Netamount")
            val Duedatefromto = jsonObj.optString("Duedatefromto")
            refId = jsonObj.optString("refid")
            txnId = jsonObj.optString("TxnId")
            operatorName.text = opName
            billNumber.text = details
            billerName.text = "Name : " + CustomerName
            billerRefNumber.text = "Biller Ref : " + refId
            billDate.text = "Bill Date : " + currentDate
            billDueDate.text = "Due Date : " + Duedatefromto
            finalAmount.text = "Amount : " + netAmount
            payableAmount.text = "Payable Amount : " + getContext().getString(R.string.currency_symbol) + " " + netAmount
            // customerName and amount keep the parsed values for submitPayment and
            // openSuccessScreen.
            customerName = CustomerName.toString()
            amount = netAmount.toString()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    private fun submitPayment(trnsPass: String) {
        Log.d("MemberId",PreferenceStore.getMemberId(getContext()))
        Log.d("canumber",consumerNumber)
        Log.d("operatorId",billerCode.toString())
        Log.d("amount",amount)
        Log.d("TxnId",txnId)
        // The coroutine is tied to the activity lifecycle and is cancelled if the activity is
        // destroyed. The overlay is shown before the request and hidden once a response or
        // exception arrives.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(getActivity())
            val service = ApiClient.memberService
            val url = "https://api.billpay.example/api/Masters/V1_Utility_BIllPay_Bav_Ver4"

            val fields = mapOf(
                "MemberId" to PreferenceStore.getMemberId(getContext()),
                "canumber" to consumerNumber,
                "operatorId" to billerCode.toString(),
                "amount" to amount,
                "TxnId" to txnId,
                "TransactionPassword" to trnsPass
            )

            // The field map goes through RequestEncryptor, and the resulting body is posted raw to
            // the fixed endpoint.
            val body = RequestEncryptor
                .buildEncryptedBody(fields)

            // The try covers both the network call and the JSON parsing, so an I/O failure or
            // malformed reply ends in the catch and its message is shown as a toast.
            try {
                val response = service.postRawPayloadToUrl(url, body)

                LoadingOverlay.hideLoading(getActivity())

                // Outcomes in order: a non-2xx status shows the error body as a toast, an empty
                // body shows a retry toast, an empty JSON object shows an error dialog, Code "200"
                // succeeds, and any other code shows the server message.
                if (response.isSuccessful) {
                    val mData = response.body()?.string().orEmpty()
                    if (mData.isNotEmpty()) {
                        val mainResp = JSONObject(mData)
                        if (mainResp.length() > 0) {
                            // optString turns a numeric 200 into "200", so the server may send
                            // Code as either a number or a string.
                            val code = mainResp.optString("Code")
                            var msg = mainResp.optString("message")

                            // Some replies use "Message" instead of "message", so the capitalised
                            // key is tried when the first is empty.
                            if (msg.isEmpty()) msg = mainResp.optString("Message")

                            val data = mainResp.optString("data").replace("\n\r", "")

                            if (code == "200") {
                                SessionStore.save(getContext())
                                LoadingOverlay.hideLoading(getActivity())

                                // "data" is parsed from the unmodified string. If it is not a JSON
                                // object, the JSONException goes to the outer catch and appears as
                                // a toast.
                                val jsonObj = JSONObject(mainResp.optString("data"))

                                // The operatorid from the payment reply, not the lookup's refid,
                                // becomes the success screen's "refId".
                                val operatorId = jsonObj.optString("operatorid")
                                jsonObj.optString("ackno")
                                openSuccessScreen(operatorId)

                            } else {
                                // One specific server message about the Base-64 length is replaced
                                // with a prompt to reset the transaction password; other messages
                                // are shown as received.
                                val finalMsg = if (msg.contains("Invalid length for a Base-64 char array or string."))
                                    "Please Reset your transaction password"
                                else msg.toString()

                                showMessageDialog(4, "Info",finalMsg)
                            }
                        } else {
                            showMessageDialog(4, "Error", "Unable to fetch data...try after some time")
                        }
                    } else {
                        ToastHelper.showAppToast("try after sometime")
                    }
                } else {
                    ToastHelper.showAppToast(response.errorBody()?.string().orEmpty())
                }
            } catch (ex: Exception) {
                LoadingOverlay.hideLoading(getActivity())
                ToastHelper.showAppToast(ex.message.toString())
            }
        }
    }
    private fun openSuccessScreen(operatorId: String) {
        val currentTime = Calendar.getInstance().time
        Log.d("Current Time", currentTime.toString())
        // The transaction time is formatted with a short date and a medium time in the default
        // locale.
        val df: DateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
        val formattedDate = df.format(currentTime)
        Log.d("Time",formattedDate)
        val intent = Intent(getContext(), TransactionResponseActivity::class.java)
        intent.putExtra("status", "Success")
        intent.putExtra("op", opName)
        intent.putExtra("cusName", customerName)
        intent.putExtra("cn", consumerNumber)
        intent.putExtra("refId", operatorId)
        intent.putExtra("txnId", txnId)
        intent.putExtra("netAmount", prefix + netAmount)
        // The convenience fee is fixed at "0.00", so the total amount equals the net amount.
        intent.putExtra("convFee", prefix + "0.00")
        intent.putExtra("totalAmount", prefix + netAmount)
        intent.putExtra("transactionDate", formattedDate)
        startActivity(intent)
        // finish removes this screen, so pressing back on the result screen does not return to the
        // paid bill.
        finish()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PASSWORD INPUT
    // ─────────────────────────────────────────────────────────────────────────

    private fun openPasswordInput() {
        // The extras set the PIN screen's heading and pass key 0; the PIN comes back in
        // onActivityResult.
        val intent = Intent(getContext(), PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        startActivityForResult(intent, passwordRequestCode)
    }

    private fun validateAndProceed() {

        // Checks run in order and only the first failure is reported. For example, billerCode "0"
        // with an empty txnId shows only "Operator not found".
        val msg = when {
            billerCode == "0"           -> "Operator not found"
            consumerNumber.isEmpty()    -> "Bill Number not found"
            txnId.isEmpty()             -> "txn id not found"
            else                        -> {
                openPasswordInput()
                // The early return skips the dialog below, so it only appears when a check fails.
                return
            }
        }

        showMessageDialog(4, "Info", msg)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // onActivityResult
    // ─────────────────────────────────────────────────────────────────────────
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code get only the superclass handling.
        if (requestCode == passwordRequestCode) {
            if (resultCode == RESULT_OK) {
                // The PIN comes from the "keyName" extra; toString turns a missing extra into the
                // text "null", which is what gets submitted.
                val transcPassword = data!!.getStringExtra("keyName")
                 submitPayment(transcPassword.toString())
            } else {
                // A cancelled or non-OK result sends no request and shows this dialog instead.
                showMessageDialog(4, "Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }
        }
    }
}
