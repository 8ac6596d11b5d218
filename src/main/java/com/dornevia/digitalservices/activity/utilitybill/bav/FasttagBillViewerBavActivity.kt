/*
 * Shows a FASTag bill passed in through intent extras, takes a payment amount and an MPIN, and
 * posts an encrypted bill-payment request. onCreate binds the views, starts watching the wallet
 * balance through WalletViewModel, reads the extras and parses the "result" JSON into the bill
 * fields. Pressing pay runs validateAndSubmit, which opens PasswordInputActivity. Its result comes
 * back through onActivityResult into payBill. payBill sends the request on lifecycleScope and,
 * when the response code is "200", calls openTransactionResponse, which opens the receipt screen
 * and finishes this one. Every error in this class is shown through showDialog with tag 4.
 */
package com.dornevia.digitalservices.activity.utilitybill.bav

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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import session.SessionStore
import viewmodel.WalletViewModel
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.utilitybill.TransactionResponseActivity
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class FasttagBillViewerBavActivity : AppCompatActivity() {

    lateinit var context: Context;
    lateinit var activity: Activity;
    lateinit var walletViewModel: WalletViewModel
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
    lateinit var etFastTagAmount: EditText

    /**
     * Raw bill JSON from the "result" extra. If there are no extras it stays empty, JSONObject
     * then throws in parseBillDetails, and every bill field stays blank.
     */
    private var result: String = ""
    /**
     * Filled with getString(...).toString(), so a missing extra becomes the text "null", not an
     * empty string.
     */
    var caNumber: String = ""
        private set
    private var opName: String = ""
    private var serverType: Int = 0
    private var operatorCode: Int = 0
    private var currentDate: String = ""
    /**
     * "0" means no operator, and validateAndSubmit stops while it still holds "0". A missing
     * "billerCode" extra gives "null" instead.
     */
    var operatorId = "0"
        private set
    /**
     * Taken from the bill JSON's "TxnId". It must be non-empty before the MPIN prompt opens, and
     * it is sent unchanged in the payment request and on the receipt.
     */
    var txnId = ""
        private set
    private var amountPrefix = ""

    private var customerName = ""
    private var operatorName2 = ""
    private var opLabel = " "
    /**
     * Copy of netAmount set by parseBillDetails. In payBill it is only logged.
     */
    private var amount = ""
    /**
     * Trimmed text of etFastTagAmount, read again on each pay press. Only emptiness is checked
     * before it is sent.
     */
    var enteredAmount = ""
        private set
    private var netAmount = ""
    private var refId = ""
    /**
     * Links the startActivityForResult call in openPasswordInput to the matching branch in
     * onActivityResult.
     */
    private var passwordRequestCode = 1



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbps_fasttag_bill_viewer_bav)

        // Both fields point to this activity. They are set before any helper below reads them.
        context = this
        activity = this
        // Scoped to this activity through ViewModelProvider, so the same model survives
        // configuration changes.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        billNumber = findViewById(R.id.tvBillNumber)
        operatorName = findViewById(R.id.operatorName)
        billerName = findViewById(R.id.tvBillerName)
        billerRefNumber = findViewById(R.id.tvBillerRefNumber)
        billDate = findViewById(R.id.tvBillDate)
        billDueDate = findViewById(R.id.tvBillDueDate)
        finalAmount = findViewById(R.id.tvFinalAmount)
        payableAmount = findViewById(R.id.tvBillAmount)
        walletBalance = findViewById(R.id.walleBalHeader)
        backIcon = findViewById(R.id.ivBack)
        etFastTagAmount = findViewById(R.id.etFastTagAmount)
        backIcon.setOnClickListener { onBackPressed() }
        btnSubmit = findViewById(R.id.btnPayNow)

        val ts = Calendar.getInstance().time
        println("Current time => $ts")
        // Today's date as day, short month name and four-digit year in the device locale. It is
        // shown as the bill date instead of any date from the bill JSON.
        val df = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        currentDate = df.format(ts)

        // The observer is registered here, but LiveData delivers only once the activity starts.
        // The cached balance set below therefore shows first and is replaced by the live value.
        observeWalletBalance()

        // Every extra is optional. Without extras the fields keep their defaults, and
        // validateAndSubmit later rejects the empty txnId.
        intent.extras?.let { extras ->
            result = extras.getString("result").toString()
            caNumber = extras.getString("billNumber").toString()
            opName = extras.getString("opName").toString()
            opLabel = extras.getString("op").toString()
            operatorCode = extras.getInt("code", 0)
            serverType = extras.getInt("server", 0)
            operatorId = extras.getString("billerCode").toString()


        }
        // Last balance saved by updateWalletBalance, shown at once so the header is not blank
        // while the fetch runs.
        val savingBalance = PreferenceStore.getSavingBalance(context)

        setWalletBalanceLabel(savingBalance)

        // Must run after the findViewById calls because it writes into those views.
        parseBillDetails(result)

        btnSubmit.setOnClickListener {
            validateAndSubmit()
        }

    }

    private fun observeWalletBalance() {
        walletViewModel.walletBalance.observe(this) { response ->
            updateWalletBalance(response)
        }

        val memberId = PreferenceStore.getMemberId(context)
        // Only starts the fetch. The value arrives later through the observer registered above.
        walletViewModel.loadWalletBalance(memberId)

    }


    private fun updateWalletBalance(response: MLMDashboardResponseModel?) {
        // A null response leaves the label and the cached value as they were.
        response?.let {
            // the label already adds the currency symbol
            val balance = it.savingBalance.toString()
            setWalletBalanceLabel(balance)
            // Caching the value lets the next screen open with a recent balance before its own
            // fetch returns.
            PreferenceStore.setSavingBalance(this, it.savingBalance.toString())
        }
    }

    /**
     * optString returns "" for missing keys, so only malformed JSON throws. That happens in the
     * constructor, before any view is set. For example, {"CustomerName":"A","Netamount":"150"}
     * shows "Name : A", "Amount : 150" and a payable amount of 150 after the currency string, with
     * an empty due date and biller ref.
     */
    private fun parseBillDetails(str: String) {

        try {
            val rechargeObject = JSONObject(str)
            customerName = rechargeObject.optString("CustomerName")
            netAmount = rechargeObject.optString("Netamount")
            val dueDate = rechargeObject.optString("Duedatefromto")
            refId = rechargeObject.optString("refid")
            txnId = rechargeObject.optString("TxnId")
            operatorName.text = opName
            billNumber.text = "Number : $caNumber"
            billerName.text = "Name : $customerName"
            billerRefNumber.text = "Biller Ref : $refId"
            billDate.text = "Bill Date : $currentDate"
            billDueDate.text = "Due Date : $dueDate"
            finalAmount.text = "Amount : $netAmount"
            payableAmount.text =
                "Payable Amount : ${getString(R.string.Rs)} $netAmount"
            amount = netAmount
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Checks run in a fixed order: operator, bill number, txn id, amount. The first failure shows
     * one tag-4 dialog and skips the later checks. The MPIN screen opens only when all four pass.
     */
    private fun validateAndSubmit() {
        var message = ""
        enteredAmount = etFastTagAmount.text.toString().trim()

        if (operatorId != "0") {
            if (caNumber != "") {
                if (txnId != "") {
                    if (enteredAmount.isNotEmpty()) {

                        openPasswordInput()
                    } else {
                        showDialog(4, "Required", "Enter Amount")
                    }
                } else {
                    message = "txn id not found"
                    showDialog(4, "Info", message)
                }
            } else {
                message = "Bill Number not found"
                showDialog(4, "Info", message)
            }
        } else {
            message = "Operator not found"
            showDialog(4, "Info", message)
        }
    }

    private fun openPasswordInput() {
        // The result returns to onActivityResult under passwordRequestCode, which reads the
        // entered MPIN from the "keyName" extra.
        val returnIntent = Intent(context, PasswordInputActivity::class.java)
        returnIntent.putExtra("tvHead", "Enter Your MPIN")
        returnIntent.putExtra("key", 0)
        startActivityForResult(returnIntent, passwordRequestCode)
    }

    /**
     * Used both for the cached balance in onCreate and for live values from the observer, so the
     * two look the same.
     */
    private fun setWalletBalanceLabel(balance: String) {
        val label = "Wallet Balance : ${context.getString(R.string.Rs)} $balance"
        walletBalance.text = label
    }

    /**
     * Runs on lifecycleScope, so the request coroutine is cancelled if the activity is destroyed
     * while it waits.
     */
    private fun payBill(txnPassword: String) {

        // The MPIN is not logged. It is included only in the map that gets encrypted below.
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("canumber", caNumber)
        Log.d("operatorId", operatorId.toString())
        Log.d("amount", amount)
        Log.d("TxnId", txnId)



        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)

            // The amount sent is what the user typed in etFastTagAmount, not netAmount from the
            // fetched bill. netAmount is only displayed; the receipt shows the typed amount.
            val dataMap = mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "canumber" to caNumber,
                "operatorId" to operatorId.toString(),
                "amount" to enteredAmount,
                "TxnId" to txnId,
                "TransactionPassword" to txnPassword,
            )
            // RequestEncryptor turns the whole map, MPIN included, into the request body.
            val requestBody = RequestEncryptor.buildEncryptedBody(dataMap)

            try {
                val response = ApiClient.memberService
                    .postRawPayloadToUrl(
                        "https://api.billpay-service.example/api/Masters/V1_Utility_BIllPay_Bav_Ver4",
                        requestBody
                    )
                // Hides the overlay as soon as the call returns, so each branch below starts
                // without it. If the call throws, the catch block hides it instead.
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    // A missing or empty body counts as a failure and only shows a toast.
                    val jsonString = response.body()?.string() ?: ""
                    if (jsonString.isNotEmpty()) {
                        val jsonObject = JSONObject(jsonString)
                        if (jsonObject.length() > 0) {
                            val code = jsonObject.optString("Code")
                            // Falls back to the capitalised "Message" key when the lowercase one
                            // is missing or empty.
                            var message = jsonObject.optString("message")
                            if (message.isEmpty())
                                message = jsonObject.optString("Message")
                            val data = jsonObject.optString("data")
                            data.replace("\n\r", "")
                            // Only the exact string "200" in "Code" counts as success. Any other
                            // value, or a missing key, goes to the error dialog.
                            if (code == "200") {

                                // The stored session is cleared before the receipt opens.
                                SessionStore.clearSession(context)
                                LoadingOverlay.hideLoading(activity)

                                // "data" is parsed again as its own object. If it is not valid
                                // JSON, the exception reaches the catch below, a toast is shown,
                                // and no receipt opens.
                                val dataObject = JSONObject(jsonObject.optString("data"))
                                // This local hides the operatorId field. It is the response's
                                // "operatorid", which becomes the receipt's "refId".
                                val operatorId = dataObject.optString("operatorid")
                                dataObject.optString("ackno")


                                openTransactionResponse(operatorId)

                            } else {
                                // A server message about Base-64 length is replaced with advice to
                                // reset the transaction password.
                                if (message.contains("Invalid length for a Base-64 char array or string."))
                                    message = "Please Reset your transaction password"

                                showDialog(4, "Info", message)
                            }

                        } else {

                            showDialog(
                                4,
                                "Error",
                                "Unable to fetch data...try after some time"
                            )
                        }

                    } else {
                        ToastHelper.showAppToast("try after sometime")
                    }
                } else {
                    // A non-2xx response shows the raw error body, which can be an empty toast.
                    ToastHelper.showAppToast(response.errorBody()?.string().orEmpty())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }

        }

    }

    private fun openTransactionResponse(operatorId: String) {
        val currentTime = Calendar.getInstance().time
        Log.d("Current Time", currentTime.toString())
        // Short date style and medium time style in the device locale, for example a numeric date
        // followed by hours, minutes and seconds.
        val dateTimeFormat =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
        val transactionDate = dateTimeFormat.format(currentTime)
        Log.d("Time", transactionDate)

        // Fixed text, since payBill calls this method only after code "200".
        val transactionStatus = "Success"

        val intent = Intent(context, TransactionResponseActivity::class.java)
        intent.putExtra("status", transactionStatus)
        intent.putExtra("op", opName)
        intent.putExtra("cusName", customerName)
        intent.putExtra("cn", caNumber)
        // Carries the operator id from the payment response, not the "refid" shown on the bill
        // screen.
        intent.putExtra("refId", operatorId)
        intent.putExtra("txnId", txnId)
        // amountPrefix is never reassigned, so the receipt gets the typed amount unchanged. The fee
        // is always "0.00" and the total equals the typed amount.
        intent.putExtra("netAmount", amountPrefix + enteredAmount)
        intent.putExtra("convFee", amountPrefix + "0.00")
        intent.putExtra("totalAmount", amountPrefix + enteredAmount)
        intent.putExtra("transactionDate", transactionDate)

        startActivity(intent)
        // Finishing here means the back button on the receipt does not return to the paid bill.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == passwordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The MPIN string goes straight into payBill. No request is sent without
                // RESULT_OK.
                payBill(data!!.getStringExtra("keyName").toString())
            } else {
                // Any non-OK result, such as leaving the MPIN screen, lands here, and no payment
                // request is made.
                showDialog(4, "Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * The tag selects the dialog style, and any tag other than 1 to 4 returns without showing
     * anything. Every caller in this class passes 4. The overlay is hidden first so the dialog is
     * never covered by it.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val dialog = when (tag) {
            // Confirm and cancel style. Both buttons dismiss the dialog, and cancel also shows a
            // toast.
            1 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.right_arrow) {
                    dialog, which -> onConfirmClick(dialog, which)
                }
                .setNegativeButton("Cancel", R.drawable.cross) {
                    dialog, which -> onCancelClick(dialog, which)
                }
                .build()

            2 ->  MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.info_anim)
                .setPositiveButton("Ok", R.drawable.right_arrow) {
                    dialog, which -> onOkClick(dialog, which)
                }
                .build()

            // Success style: its OK button goes through onSuccessDialogOk to MainActivity.
            3 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.info_anim)
                .setPositiveButton("Ok", R.drawable.right_arrow) {
                    dialog, which -> onSuccessDialogOk(dialog, which)
                }
                .build()

            // The only style the user can cancel with back or an outside tap.
            4 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.error)
                .setPositiveButton("Ok", R.drawable.right_arrow) {
                    dialog, which -> onErrorDialogOk(dialog, which)
                }
                .build()

            else -> return
        }

        dialog.show()
    }

    private fun onConfirmClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }


    private fun onOkClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Opens MainActivity and finishes this activity, so the bill screen leaves the back stack.
     */
    private fun onSuccessDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
