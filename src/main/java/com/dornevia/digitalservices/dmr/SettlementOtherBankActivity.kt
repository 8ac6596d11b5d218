/*
 * Runs a screen that sends money from the member's account to a saved settlement beneficiary.
 * onCreate loads the member's virtual account details, which set cid. The beneficiary picker
 * fetches a list and then the chosen beneficiary's details. The type picker offers one local IMPS
 * entry. The transfer button checks the amount and shows a confirmation, then opens the MPIN
 * screen, and a RESULT_OK posts the transfer with the returned password. The nested request
 * classes read the activity's fields when Volley builds each request, so selections must be stored
 * before enqueuing.
 */
package com.dornevia.digitalservices.dmr

import app.adapter.BeneficiaryAdapter
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.pojos.BeneficiaryDetailsData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import session.SessionStore
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds all screen state in mutable fields shared between the network callbacks, the dialogs and
 * the nested request classes; ids use the string "0" to mean not yet loaded or not yet chosen.
 */
class SettlementOtherBankActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var toolbar: Toolbar
    lateinit var dialog: Dialog
    lateinit var beneficiaryList: ArrayList<BeneficiaryDetailsData>
    lateinit var virtualAccountText: TextView
    lateinit var virtualIfscText: TextView
    lateinit var virtualAccHolderText: TextView
    lateinit var savingAccountNumberText: TextView
    lateinit var savingBalanceText: TextView
    lateinit var selectBenText: TextView
    lateinit var benNameText: TextView
    lateinit var benAccNumText: TextView
    lateinit var benIfscText: TextView
    lateinit var benBankNameText: TextView
    lateinit var benMobileText: TextView
    lateinit var transferTypeText: TextView
    lateinit var transferAmountEdit: EditText
    lateinit var transferButton: Button
    /**
     * Private request code that onActivityResult compares against to recognise the result coming
     * back from the MPIN screen.
     */
    private val requestCode = 1
    /**
     * Trimmed amount text stored by validateAndTransfer; it has a public getter so TransferRequest
     * can read it when the body is built.
     */
    var transferAmount = ""
        private set
    /**
     * Stays "0" when no saving account exists; handleSavingAccount only chains to
     * fetchVirtualAccount when the server returns another value.
     */
    private var savingId = "0"
    private var transferTypeId = "0"
    /**
     * Set when a beneficiary is picked; validateAndTransfer refuses to continue while this or cid
     * is still "0".
     */
    var beneficiaryId = "0"
        private set
    /**
     * Filled from the virtual account response and sent as CID with both the beneficiary list
     * request and the transfer.
     */
    var cid = "0"
        private set
    private var virtualId = "0"
    /**
     * Reloaded from preferences at the start of every validateAndTransfer call, so it always
     * matches the stored branch at send time.
     */
    var branchId = "0"
        private set
    private var savingAccountNo = ""
    private var virtualAccountNo = ""
    /**
     * Holds the name picked in the type dialog; getParams logs it, but the TransferType parameter
     * it sends is fixed.
     */
    var transferType = ""
        private set
    private var benName = ""
    private var benAccNum = ""
    private var benIfsc = ""
    private var benBankName = ""
    /**
     * Beneficiary contact number from handleBeneficiaryDetail, sent as MobileNumber with the
     * transfer.
     */
    var contactNo = ""
        private set
    /**
     * Shared by both account error handlers and never reset in this class, so together they
     * re-fetch at most five times in the activity's lifetime.
     */
    private var retryCount = 0

    /**
     * Binds every view, shows the loading overlay and starts the virtual account fetch; the
     * pickers and the button stay usable while that request is in flight.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_other_bank)
        context = this
        activity = this
        toolbar = findViewById(R.id.toolBar_settlement_bank)
        toolbar.setTitle("Settlement to Bank")
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        virtualAccountText = findViewById(R.id.tvVirtualAccountNumber)
        virtualIfscText = findViewById(R.id.tvVirtualIfscCode)
        virtualAccHolderText = findViewById(R.id.tvVirtualAccountHolderName)
        savingAccountNumberText = findViewById(R.id.tvSavingAccountNumber)
        savingBalanceText = findViewById(R.id.tvSavingAccountBalance)
        selectBenText = findViewById(R.id.tvTransferBtnSelectBen)
        benNameText = findViewById(R.id.tvBenName)
        benAccNumText = findViewById(R.id.tvBenAccountNum)
        benIfscText = findViewById(R.id.tvBenIfscCode)
        benBankNameText = findViewById(R.id.tvBenBankName)
        benMobileText = findViewById(R.id.tvBenContactNum)
        transferTypeText = findViewById(R.id.tvTransferBtnTypeSelect)
        transferAmountEdit = findViewById(R.id.edtTextTransferBalance)
        transferButton = findViewById(R.id.btn_transfer_SettlementOthrBank)
        // The overlay stays up until handleVirtualAccount or one of the error handlers hides it.
        LoadingOverlay.showLoading(activity)
        fetchVirtualAccount()
        // The balance comes from cached preferences, not from any request made on this screen.
        savingBalanceText.setText(PreferenceStore.getSavingBalance(context))
        transferButton.setOnClickListener { view: View -> onTransferButtonClick(view) }
        selectBenText.setOnClickListener { view: View -> onBeneficiaryButtonClick(view) }
        transferTypeText.setOnClickListener { view: View -> onTransferTypeButtonClick(view) }
        transferAmountEdit.addTextChangedListener(LeadingZeroWatcher())
    }

    /**
     * Starts PasswordInputActivity for a result; onActivityResult reads the entered password from
     * the "keyName" extra and passes it to transferFunds.
     */
    private fun promptMpin() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Posts the transfer itself using the password returned by the MPIN screen, and shows the
     * overlay until a response or an error arrives.
     */
    private fun transferFunds(transP: String?) {
        LoadingOverlay.showLoading(activity)
        val url =
            "https://api.portal.example/api/Masters/Settlement_RegAccount_TxnPassword"
        Log.d("Fund Transfer Url", url)
        val response: Response.Listener<String> =
            Response.Listener { response1: String -> handleTransferResponse(response1) }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleTransferError(
                error
            )
        }
        val request =
            TransferRequest(url, this, transP, response, errorListener)
        // With zero retries Volley sends this POST once and waits up to 30 seconds, so a timeout
        // reaches handleTransferError without a second submission.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1f))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * A form POST that carries the transfer fields, all read from the activity at the moment
     * Volley builds the request.
     */
    private class TransferRequest(
        url: String,
        private val activity: SettlementOtherBankActivity,
        private val transactionPassword: String?,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {
        /**
         * The same three headers, built from stored auth name, login type and member id, are sent
         * by every request class in this activity.
         */
        override
        fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] =
                "${PreferenceStore.getLoginAs(activity.context)}"
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * TransferType always goes out as IMPS, the only entry addImpsOption offers. The password
         * is asserted non-null, so a null extra from the MPIN screen throws here.
         */
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            Log.d("MobileNumber", activity.contactNo)
            Log.d("CID", activity.cid)
            Log.d("BID", activity.beneficiaryId)
            Log.d("MemberId", PreferenceStore.getMemberId(activity.context))
            Log.d("BranchId", activity.branchId)
            Log.d("TransferAmount", activity.transferAmount)
            Log.d("TransferType", activity.transferType)
            params["MobileNumber"] = activity.contactNo
            params["CID"] = activity.cid
            params["BID"] = activity.beneficiaryId
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["BranchId"] = activity.branchId
            params["TransferAmount"] = activity.transferAmount
            params["TransferType"] = "IMPS"
            params["TransactionPassword"] = transactionPassword!!
            return params
        }
    }

    /**
     * Success is decided by the Code field compared as the string "200". On success the session is
     * refreshed, and the receipt screen gets the raw JSON and replaces this one. Any other code
     * shows the server's Message in an error dialog.
     */
    private fun handleTransferResponse(response: String?) {
        Log.d("Fund Transfer Response", response!!)
        try {
            val `object` = JSONObject(response)
            val code = `object`.optString("Code")
            val message = `object`.optString("Message")

            if (code == "200") {
                SessionStore.refresh(context)
                val intent = Intent(context, MoneyTransferReceiptActivity::class.java)
                intent.putExtra("json", response)
                startActivity(intent)
                finish()
            } else {
                showMessageDialog(3, message)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Unable to Proceed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns a failed transfer POST into an error dialog. showMessageDialog also hides the overlay,
     * so the earlier hide on entry is repeated.
     */
    private fun handleTransferError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        // Timeouts and connection failures carry no network response
        val responseData1 = error.networkResponse?.data
        if (responseData1 != null) {
            try {
                // The raw server error body is decoded with the platform default charset and shown
                // to the user verbatim.
                val utf8String1 = String(responseData1, Charset.defaultCharset())
                showMessageDialog(3, utf8String1)
                Log.d("body1", utf8String1)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            // Without a response the outcome is unknown, so the message asks the user to check the
            // status rather than resubmit.
            showMessageDialog(3, "Unable to confirm the transfer. Please check the transfer status before trying again.")
        }
    }

    /**
     * Creates a fresh dialog on every tap. Tag 1 loads beneficiaries over the network and tag 2
     * builds the one-item type list locally; each path shows the dialog only once its data is
     * ready.
     */
    private fun showSelectionDialog(tag: Int) {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.model_banklist)
        if (tag == 1) {
            fetchBeneficiaries()
        } else if (tag == 2) {
            addImpsOption()
        }
    }

    /**
     * Fills the list inside the current dialog, which needs the dialog's content view set first.
     * The tag goes to the adapter and matches the tag values that onBeneficiarySelected branches
     * on.
     */
    private fun populateRecyclerView(data: ArrayList<BeneficiaryDetailsData>, tag: Int) {
        val recyclerView: RecyclerView = dialog.findViewById(R.id.rv_Bank_list)
        val adapter = BeneficiaryAdapter(context, data, tag)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)
    }

    /**
     * Runs the checks in order: amount present, amount numeric, then beneficiary and cid chosen,
     * and only then the confirmation dialog. Each failed check shows a toast and stops.
     */
    private fun validateAndTransfer() {
        branchId = PreferenceStore.getBranchId(context)
        var temp: String
        temp = transferAmountEdit.getText().toString()
        // Trim leading and trailing whitespace
        var index = 0
        var length = temp.length - 1
        var startTrim = false
        // Characters at or below a space count as whitespace. Example: " 250 " moves index to 1
        // and length to 3, giving subSequence(1, 4) = "250". An all-space input ends with an empty
        // string and gets the "Enter the Amount" toast.
        while (index <= length) {
            val valueToCheck = if (!startTrim) index else length
            val isWhitespace = temp[valueToCheck] <= ' '
            if (!startTrim) {
                if (isWhitespace) {
                    index++
                } else {
                    startTrim = true

                }
            } else {
                if (isWhitespace) {
                    length--
                } else break
            }
        }
        temp = temp.subSequence(index, length + 1).toString()
        transferAmount = temp
        if (transferAmount.length == 0) Toast.makeText(
            context,
            "Enter the Amount",
            Toast.LENGTH_SHORT
        ).show()
        else if (transferAmount.toDoubleOrNull() == null) Toast.makeText(
            context,
            "Enter a valid Amount",
            Toast.LENGTH_SHORT
        ).show()
        else {
            if (beneficiaryId == "0" || cid == "0") Toast.makeText(
                context,
                "Invalid Details ",
                Toast.LENGTH_SHORT
            ).show()
            else  showMessageDialog(1, "Transfer the Amount = $transferAmount")
        }
    }

    /**
     * Fetches the settlement beneficiaries for the current cid and member; handleBeneficiaries
     * opens the picker once the list arrives.
     */
    private fun fetchBeneficiaries() {
        LoadingOverlay.showLoading(activity)
        val url =
            "https://api.portal.example/api/Masters/GetSettlementBeneficiaryInDropDown"
        Log.d("SettlementBeneficiary", url)
        val response: Response.Listener<String> =
            Response.Listener { response1: String -> handleBeneficiaries(response1) }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleBeneficiariesError(
                error
            )
        }
        val request =
            BeneficiaryListRequest(url, this, response, errorListener)
        // This read uses Volley's default retry count and backoff with a 30 second timeout, unlike
        // the single-attempt transfer POST.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private class BeneficiaryListRequest(
        url: String,
        private val activity: SettlementOtherBankActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {
        override
        fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] =
                "${PreferenceStore.getLoginAs(activity.context)}"
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["CID"] = activity.cid
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    /**
     * Rebuilds beneficiaryList from scratch on every response, keeping only ID and Name per entry.
     * An empty array dismisses the dialog and shows "No Beneficiary Found". A parse failure hides
     * the overlay without showing anything.
     */
    private fun handleBeneficiaries(response: String?) {
        beneficiaryList = ArrayList()
        try {
            val arr = JSONArray(response)
            if (arr.length() > 0) {
                Log.d("Beneficiary Details", arr.toString())
                val length = arr.length()
                for (i in 0 until length) {
                    val `object` = arr.getJSONObject(i)
                    val id = `object`.optString("ID")
                    val name = `object`.optString("Name")
                    beneficiaryList.add(BeneficiaryDetailsData(id, name))
                }
                LoadingOverlay.hideLoading(activity)
                dialog.show()
                populateRecyclerView(beneficiaryList, 1)
            } else {
                dialog.dismiss()
                showMessageDialog(4, "No Beneficiary Found")
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * Only hides the overlay; the picker dialog is never shown and the user gets no message.
     */
    private fun handleBeneficiariesError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Loads the full record for the beneficiaryId that onBeneficiarySelected has just stored.
     */
    private fun fetchBeneficiaryDetail() {
        LoadingOverlay.showLoading(activity)
        val url =
            "https://api.portal.example/api/Masters/GetSettlementBeneficiaryDetailOnSelect"
        Log.d("Beneficiary url", url)
        val response: Response.Listener<String> =
            Response.Listener { response1: String -> handleBeneficiaryDetail(response1) }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleBeneficiaryDetailError(
                error
            )
        }
        val request =
            BeneficiaryDetailRequest(url, this, response, errorListener)
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private class BeneficiaryDetailRequest(
        url: String,
        private val activity: SettlementOtherBankActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {
        override
        fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] =
                "${PreferenceStore.getLoginAs(activity.context)}"
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["BID"] = activity.beneficiaryId
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    /**
     * Reads only the first array element. An empty array makes getJSONObject(0) throw a
     * JSONException, which is caught, leaving the earlier beneficiary fields and labels unchanged.
     * optString yields "" for any missing key.
     */
    private fun handleBeneficiaryDetail(response: String?) {
        try {
            val arr = JSONArray(response)
            Log.d("Ben Details on Select", arr.toString())
            val `object` = arr.getJSONObject(0)
            // JSON keys are case-sensitive, so this lookup must match the server's spelling
            // exactly or the name comes back empty.
            benName = `object`.optString("ACCOUNThOLDER")
            benAccNum = `object`.optString("AccountNumber")
            benIfsc = `object`.optString("Ifsc")
            benBankName = `object`.optString("BankName")
            contactNo = `object`.optString("ContactNo")

            benNameText.setText(benName.uppercase(Locale.ROOT))
            benAccNumText.setText(benAccNum.uppercase(Locale.ROOT))
            benIfscText.setText(benIfsc.uppercase(Locale.ROOT))
            benBankNameText.setText(benBankName.uppercase(Locale.ROOT))
            benMobileText.setText(contactNo.uppercase(Locale.ROOT))
            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
        }
    }

    private fun handleBeneficiaryDetailError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Plain GET with the member id in the query string; unlike fetchVirtualAccount it does not
     * show the overlay itself.
     */
    private fun fetchSavingAccount() {
        val url = ("https://portal.example/" +
                "Android.asmx/GetMemberSavingAccountDetails?MemberId=" + PreferenceStore.getMemberId(
            context
        ))
        Log.d("Saving Detail url", url)
        val response: Response.Listener<String> =
            Response.Listener { response1: String -> handleSavingAccount(response1) }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleSavingAccountError(
                error
            )
        }
        val request =
            SavingAccountRequest(url, this, response, errorListener)
        request.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private class SavingAccountRequest(
        url: String,
        private val activity: SettlementOtherBankActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.GET, url, listener, errorListener) {
        override
        fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] =
                "${PreferenceStore.getLoginAs(activity.context)}"
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }
    }

    /**
     * Reads the first element. A non-"0" savingId chains on to fetchVirtualAccount, while "0" only
     * shows a toast, so the virtual account fields stay blank.
     */
    private fun handleSavingAccount(response: String?) {
        try {
            val arr = JSONArray(response)
            val `object` = arr.getJSONObject(0)
            savingId = `object`.optString("SavingId")
            savingAccountNo = `object`.optString("SavingAccountNo")
            savingAccountNumberText.setText(savingAccountNo)
            if (savingId != "0") {
                fetchVirtualAccount()
            } else {
                Toast.makeText(context, "No Account Found", Toast.LENGTH_SHORT).show()
            }
            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * Re-requests the saving account until the shared retryCount reaches 5, then shows the Volley
     * error text in a toast.
     */
    private fun handleSavingAccountError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        if (retryCount < 5) {
            fetchSavingAccount()
            retryCount++
        } else {
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called from onCreate and again after a saving account is found; shows the overlay and uses a
     * 10 second timeout with default retries.
     */
    private fun fetchVirtualAccount() {
        LoadingOverlay.showLoading(activity)
        val url = ("https://portal.example/" +
                "Android.asmx/GetMemberVirtualAccountDetails?" +
                "MemberId=" + PreferenceStore.getMemberId(context))
        val response: Response.Listener<String> =
            Response.Listener { response1: String -> handleVirtualAccount(response1) }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            handleVirtualAccountError(
                error
            )
        }
        val request =
            VirtualAccountRequest(url, this, response, errorListener)
        request.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * GET request that only adds the shared auth headers; the member id already travels in the
     * query string.
     */
    private class VirtualAccountRequest(
        url: String,
        private val activity: SettlementOtherBankActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.GET, url, listener, errorListener) {
        override
        fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] =
                "${PreferenceStore.getLoginAs(activity.context)}"
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }
    }

    /**
     * Hides the overlay, then shows one of three dialogs. Type 1 is a confirmation with OK leading
     * to the MPIN screen and a Cancel button. Type 2 is non-cancelable, with OK opening the
     * receipt. Types 3 and 4 are non-cancelable error dialogs with a plain OK.
     */
    private fun showMessageDialog(result: Int, msg: String?) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)
        if (result == 1) {
            builder.setMessage(msg).setTitle(R.string.dialog_message_tv_head)
                .setIcon(R.drawable.icon_popup_help)
                .setPositiveButton(
                    "OK",
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        retryMpin(
                            dialog,
                            which
                        )
                    }
                )
                .setNegativeButton("Cancel", null)
            builder.create()
        } else if (result == 2) {
            builder.setMessage(msg).setTitle(R.string.dialog_message_tv_head)
                .setIcon(R.drawable.icon_popup_help)
                .setPositiveButton(
                    "OK",
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        openReceipt(
                            dialog,
                            which
                        )
                    }
                )
            builder.create()
            builder.setCancelable(false)
        } else if (result == 3 || result == 4) {
            builder.setMessage(msg).setTitle(R.string.dialog_message_tv_head)
                .setIcon(R.drawable.icon_popup_error)
                .setPositiveButton("OK", null)
            builder.create()
            builder.setCancelable(false)
        }
        builder.show()
    }

    /**
     * Keeps cid, virtualAccountNo and virtualId in fields and shows the account, IFSC, holder name
     * and saving account number. The local contactNo and benName shadow the properties of the same
     * name, so the beneficiary's stored contact number is left unchanged.
     */
    private fun handleVirtualAccount(response: String?) {
        Log.d("virtual", response!!)
        try {
            val arr = JSONArray(response)
            val `object` = arr.getJSONObject(0)
            cid = `object`.optString("CID")
            val accountNo = `object`.optString("SavingAccountNo")
            val memberName = `object`.optString("MemberName")
            val contactNo = `object`.optString("ContactNo")
            val email = `object`.optString("Email")
            val address = `object`.optString("Address")
            val pinCode = `object`.optString("PinCode")
            val cityName = `object`.optString("CityName")
            val benName = `object`.optString("beneficiary_name")
            virtualAccountNo = `object`.optString("VirtualAccountNo")
            val ifsc = `object`.optString("IfscCode")
            virtualId = `object`.optString("VirtualId")
            virtualAccountText.setText(virtualAccountNo)
            virtualIfscText.setText(ifsc)
            virtualAccHolderText.setText(benName)
            savingAccountNumberText.setText(accountNo)
            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * Retries through fetchSavingAccount, which on success chains back to fetchVirtualAccount;
     * both handlers draw on the same retryCount of five.
     */
    private fun handleVirtualAccountError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        if (retryCount < 5) {
            fetchSavingAccount()
            retryCount++
        } else {
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * OK handler of the confirmation dialog; it ignores its arguments and just opens the MPIN
     * screen.
     */
    private fun retryMpin(dialog: DialogInterface?, which: Int) {
        promptMpin()
    }

    /**
     * Opens the receipt without the "json" extra, unlike the success path in
     * handleTransferResponse, and closes this screen.
     */
    private fun openReceipt(dialog: DialogInterface?, which: Int) {
        val intent = Intent(context, MoneyTransferReceiptActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Builds the transfer type list with the single entry id "1", name "IMPS"; no request is made,
     * so the overlay is hidden straight away.
     */
    private fun addImpsOption() {
        beneficiaryList = ArrayList()
        beneficiaryList.add(BeneficiaryDetailsData("1", "IMPS"))
        LoadingOverlay.hideLoading(activity)
        dialog.show()
        populateRecyclerView(beneficiaryList, 2)
    }

    /**
     * Public callback that receives the list tag along with the picked id and name. Tag 1 stores
     * the beneficiary and loads its details, and tag 2 stores the transfer type. Either way the
     * picker dialog is closed.
     */
    fun onBeneficiarySelected(tag: Int, id: String, name: String) {
        LoadingOverlay.hideLoading(activity)
        if (tag == 1) {
            beneficiaryId = id
            dialog.dismiss()
            selectBenText.setText(name)
            fetchBeneficiaryDetail()
        } else if (tag == 2) {
            transferTypeId = id
            dialog.dismiss()
            transferTypeText.setText(name)
            transferType = name
        }
    }

    private fun onTransferButtonClick(view: View) {
        validateAndTransfer()
    }

    private fun onBeneficiaryButtonClick(view: View) {
        showSelectionDialog(1)
    }

    private fun onTransferTypeButtonClick(view: View) {
        showSelectionDialog(2)
    }

    /**
     * Only results for requestCode are handled; any result other than RESULT_OK shows a dialog
     * asking for the transaction password instead of sending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the string data from the returned Intent
                transferFunds(data?.getStringExtra("keyName"))
            } else {
                showMessageDialog(4, "Please enter Transaction Password")
            }
        }
    }

    /**
     * Treats the toolbar up arrow as a back press and still hands the item to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears the field whenever its whole content is the single character "0", so an amount cannot
     * start with a typed zero. For example "0" is cleared, while "10" and a pasted "05" are kept,
     * and ".5" still works.
     */
    internal class LeadingZeroWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.toString().length == 1 && s.toString().contains("0")) {
                s.clear()
            }
        }

        /**
         * Required by TextWatcher; this watcher acts only in afterTextChanged.
         */
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Required by TextWatcher; left empty for the same reason.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
