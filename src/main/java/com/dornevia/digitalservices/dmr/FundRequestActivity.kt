/*
 * Builds a fund request form: the member picks a pay mode from a server list, a wallet from two
 * fixed options and a reference date, then enters an amount and reference number. The pay-mode and
 * wallet pickers share one `dialog` field, and `onItemSelected` writes the chosen option back into
 * `paymodeId` or `creditType`. Submitting validates the text fields, asks for confirmation and
 * then posts an encrypted body built from those fields through a coroutine. A bottom sheet shows
 * the receiving account with copy buttons, and a QR fragment opens in `contentFrame` and is
 * removed by the back button.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.SettingsFormBinding

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

import dev.shreyaspatil.MaterialDialog.MaterialDialog

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.json.JSONObject

class FundRequestActivity : androidx.appcompat.app.AppCompatActivity() {
    lateinit var binding: SettingsFormBinding
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var etReferenceDate: EditText
    lateinit var etReferenceNumber: EditText
    lateinit var etPayModeId: EditText
    lateinit var etCreditType: EditText
    lateinit var etAmount: EditText
    /**
     * Stays 0 until a pay mode is picked, and is sent as "0" if the member never opens the picker.
     */
    var paymodeId = 0
        private set
    lateinit var calendar: Calendar
    /**
     * Holds the date as year-MM-dd for the request body; it stays empty until a date is picked.
     */
    var referenceDate: String = ""
        private set
    private var displayDate: String = ""
    /**
     * Shared by both list pickers and replaced each time either one opens, so `onItemSelected`
     * always dismisses the picker that opened last.
     */
    lateinit var dialog: Dialog
    lateinit var stateList: ArrayList<KeyValue>
    lateinit var requestButton: Button
    lateinit var tvBalance: TextView
    /**
     * A result from `onActivityResult` is handled only when it carries this code, 777.
     */
    private val requestCode = 777
    /**
     * Holds the id of the chosen wallet ("1" or "2"); it stays empty until a wallet is picked.
     */
    var creditType: String = ""
        private set

    private fun submitFundRequest(transactionPassword:String){

        // The work runs in `lifecycleScope`, so it is cancelled if the activity is destroyed while
        // the call is in flight.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)

            // Amount and reference number are read straight from the fields at send time, trimmed.
            // Pay mode, date and wallet come from the stored selections, not from the text in
            // their fields.
            val requestBody = RequestEncryptor.buildEncryptedBody(
                mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "RequestAmount" to etAmount.text.toString().trim(),
                    "PaymodeId" to paymodeId.toString(),
                    "ReferenceNo" to etReferenceNumber.text.toString().trim(),
                    "ReferenceDate" to referenceDate,
                    "CreditType" to creditType,
                    "TransactionPassword" to transactionPassword,
                )
            )

            try {
                val apiResponse = ApiClient.memberService.postRawPayloadWithUrl(
                    "https://api.fundportal.example/api/Masters/V1_Member_Fund_Request_Ver3",
                    requestBody
                )

                // The overlay is hidden before the response is read, so every branch below runs
                // with it already gone; the catch hides it for a call that fails.
                LoadingOverlay.hideLoading(activity)
                if (apiResponse.isSuccessful) {
                    val responseBody = apiResponse.body()?.string().orEmpty()
                    if (responseBody.isNotEmpty()) {
                        val jsonResponse = JSONObject(responseBody)
                        // `optString` returns an empty string for a missing key, so a response
                        // without "Code" goes to the error branch.
                        val code = jsonResponse.optString("Code")
                        val message = jsonResponse.optString("message")
                        // Code is compared as a string. Only "200" counts as success, and its OK
                        // button closes the form.
                        if (code == "200") {

                            showConfirmDialog("Success", message, false
                            ) {

                                finish()
                            }

                        }else{
                            showConfirmDialog("Error", message, false, ::emptyResult)

                        }
                    } else {
                        ToastHelper.showAppToast("no data found")
                    }
                } else {
                    ToastHelper.showAppToast("something went wrong...!")
                }
            } catch (e: Exception) {
                // Rethrown so coroutine cancellation keeps propagating instead of showing up as a
                // toast.
                if (e is CancellationException) throw e
                LoadingOverlay.hideLoading(activity)

                // If the exception has no message, `toString()` on null shows the text "null".
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout comes from the binding, but most fields are looked up by id. These ids must
        // exist in the inflated layout, or the lateinit fields hold null views.
        binding = SettingsFormBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        context = this
        activity = this
        calendar = Calendar.getInstance()
        backIcon = findViewById(com.dornevia.digitalservices.R.id.iv_back)
        backIcon.setOnClickListener(::onBackClick)
        requestButton = findViewById(com.dornevia.digitalservices.R.id.btn_footer_action)
        etAmount = findViewById(com.dornevia.digitalservices.R.id.et_footer_amount)
        etReferenceNumber = findViewById(com.dornevia.digitalservices.R.id.et_footer_reference_number)
        etReferenceDate = findViewById(com.dornevia.digitalservices.R.id.et_footer_reference_date)
        etPayModeId = findViewById(com.dornevia.digitalservices.R.id.et_footer_bank_name)
        etCreditType = findViewById(com.dornevia.digitalservices.R.id.et_footer_credit_type)
        etCreditType.setOnClickListener(::onWalletClick)
        tvBalance= findViewById(com.dornevia.digitalservices.R.id.tv_amount)

        // The header view is hidden here, so its bank-details listener fires only if something
        // makes it visible again.
        binding.versionView.visibility = View.GONE
        binding.errorView.setOnClickListener(::showQrFragment)
        binding.noteView.setOnClickListener(::openReport)
        binding.headerView.visibility=View.GONE
        binding.headerView.setOnClickListener(::onBankDetailsClick)
        etPayModeId.setOnClickListener(::onPaymodeClick)
        requestButton.setOnClickListener(::onSubmitClick)
        etReferenceDate.setOnClickListener(::onDateClick)

    }

    /**
     * The fragment fills `contentFrame` and is added to the back stack. `onBackPressed` relies on
     * that entry to pop it and hide the frame again.
     */
    private fun showQrFragment(view: View) {
        binding.contentFrame.visibility = View.VISIBLE
        val qrCodeImage = R.drawable.payu_upi_logo_img
        val fragment = com.dornevia.digitalservices.dmr.fragment.FundRequestQrFragment.newInstance(qrCodeImage)
        supportFragmentManager.beginTransaction()
            .replace(com.dornevia.digitalservices.R.id.contentFrame, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun openReport(view: View) {
        startActivity(Intent(context, com.dornevia.digitalservices.activity.reports.FundRequestReportActivity::class.java))
    }

    private fun onBankDetailsClick(view: View) {
        showBankDetails()
    }

    private fun onPaymodeClick(view: View) {
        openPaymodePicker(1)
    }

    private fun onSubmitClick(view: View) {
        validateAndConfirm()
    }

    private fun onDateClick(view: View) {
        showDatePicker()
    }

    /**
     * Needs `dialog` to be already set up with the list layout by one of the pickers. The tag goes
     * to the adapter and uses the same values, 1 and 2, that `onItemSelected` switches on.
     */
    private fun showListDialog(alternatePhoneList: List<KeyValue>, tag: Int) {
        val listView = dialog.findViewById<RecyclerView>(com.dornevia.digitalservices.R.id.rv_list_options)
        val adapter = OptionListAdapter(context, alternatePhoneList, tag)
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        listView.layoutManager = layoutManager
        listView.adapter = adapter
        listView.isNestedScrollingEnabled = false
        // The pay-mode path has already hidden the overlay, so this call matters only if another
        // caller leaves it shown.
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Checks the fields in order, so only the first empty one gets an error. Errors on fields
     * checked earlier are cleared. Pay mode and wallet are not checked.
     */
    private fun validateAndConfirm() {
        val amount = etAmount.text.toString().trim()
        val ref = etReferenceNumber.text.toString().trim()
        val refDate = etReferenceDate.text.toString().trim()

        when {
            amount.isEmpty() -> {
                etAmount.error = "Required"
            }

            ref.isEmpty() -> {
                etAmount.error = null
                etReferenceNumber.error = "Required"
            }

            refDate.isEmpty() -> {
                etAmount.error = null
                etReferenceNumber.error = null
                etReferenceDate.error = "Required"
            }

            else -> {
                etAmount.error = null
                etReferenceNumber.error = null
                etReferenceDate.error = null
                // For amount 500, the confirmation text reads "Fund Request of ", then the rupees
                // string resource, then "500". The double space comes from the literal.
                showConfirmDialog("Confirm", "Fund Request of  ".plus("${context.getString(
                    R.string.rupees_text)} ").plus(etAmount.text.toString().trim()),true, {
                    confirmSubmit()
                })
            }
        }
    }

    /**
     * Submits with an empty transaction password. A non-empty password reaches `submitFundRequest`
     * only through `onActivityResult`.
     */
    private fun confirmSubmit() {

        submitFundRequest("")
    }

    /**
     * Every view lookup is nullable, so a view missing from the sheet layout is skipped rather
     * than crashing. The copy handlers copy the same fixed values this sheet displays.
     */
    private fun showBankDetails() {
        val modal = BottomSheetDialog(context)
        modal.setContentView(R.layout.bottom_sheet_bank_details)
        val tvAccountNumber: TextView? = modal.findViewById(R.id.tvAccountNumber)
        val tvName: TextView? = modal.findViewById(R.id.tvName)
        val tvIfsc: TextView? = modal.findViewById(R.id.tvIfsc)
        val tvBankName: TextView? = modal.findViewById(R.id.tvBankName)
        val tvUpiId: TextView? = modal.findViewById(R.id.tvUpiId)
        val tvBranch: TextView? = modal.findViewById(R.id.tvBranch)
        val tvAccountType: TextView? = modal.findViewById(R.id.tvAccountType)

        val copyAccountNumber: ImageView? = modal.findViewById(R.id.ivCopyAccountNumber)
        val copyAccountName: ImageView? = modal.findViewById(R.id.ivCopyAccountName)
        val copyIfsc: ImageView? = modal.findViewById(R.id.ivCopyIfsc)
        val closeModal: ImageView? = modal.findViewById(R.id.iv_close)
        val n: String = "Account Number  : ".plus("1234567890")

        tvAccountType?.text= "Current Account"
        tvAccountNumber?.text = n
        tvName?.text = "Name : ACME TRADERS CO"
        tvIfsc?.text = "IFSC : KKBK0000203"
        tvBankName?.text = "Bank Name : ".plus(" Kotak Bank")
        tvBranch?.text = "Branch  : ".plus(" Mayur Vihar Delhi")
        tvUpiId?.text = "UPI ID : acmetraders@kotak\n\n\n"
        copyAccountNumber?.setOnClickListener(this::copyAccountNumber)
        copyAccountName?.setOnClickListener(this::copyAccountName)
        copyIfsc?.setOnClickListener(this::copyIfsc)
        closeModal?.setOnClickListener { view -> dismissSheet(modal, view) }
        // Touching outside does not close the sheet; the close icon calls `dismissSheet`.
        modal.setCanceledOnTouchOutside(false)
        modal.show()
    }

    private fun copyIfsc(view: View) {
        val ifsc = "KKBK0000203"
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("ifsc", ifsc)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Only tag 1 loads anything. For any other tag the dialog is built but never shown.
     */
    private fun openPaymodePicker(tag:Int) {
        dialog = Dialog(context)
        dialog.setContentView(com.dornevia.digitalservices.R.layout.dialog_list_options)
        dialog.setCanceledOnTouchOutside(false)
        if(tag==1){
            fetchPaymodes()
        }
    }

    private fun dismissSheet(modal: BottomSheetDialog, view: View) {
        modal.dismiss()
    }

    private fun fetchPaymodes() {
        // The overlay stays up until `parsePaymodeList` hides it on success, or
        // `showConfirmDialog` hides it on error.
        LoadingOverlay.showLoading(activity)
        val url = "https://api.fundportal.example/api/Masters/Get_PaymodeList"
        val stringRequest = object : com.android.volley.toolbox.StringRequest(Request.Method.POST, url,
            { response -> parsePaymodeList(response) },
            { error -> onPaymodeError(error)
            }) {
            // Each request carries the stored auth name, login type and member id as headers.
            override fun getHeaders(): Map<String, String> {

                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

        }
        val socketTimeout = 30000
        // A 30-second socket timeout with 0 retries and backoff multiplier 1.0, so a failed or
        // slow call goes straight to `onPaymodeError`.
        val policy: RetryPolicy = DefaultRetryPolicy(socketTimeout, 0, 1.0f)
        stringRequest.setRetryPolicy(policy)

        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    private fun copyAccountNumber(view: View) {
        val accountNumber = "1234567890"
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("acn", accountNumber)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }

    private fun parsePaymodeList(response: String) {
        // Builds a fresh list on every fetch, so options from an earlier fetch are dropped.
        stateList = java.util.ArrayList()
        Log.d("State List", response)
        try {
            val jresponse = org.json.JSONArray(response)
            val lght = jresponse.length()
            if(lght>0){
            for (i in 0 until jresponse.length()) {
                val totaljson = jresponse.getJSONObject(i)
                // `optInt` gives 0 when "id" is missing or not numeric, so every stored id is a
                // numeric string. This lets `onItemSelected` call `toInt()` on it.
                val id = totaljson.optInt("id").toString()
                val name = totaljson.optString("Name")

                // `KeyValue` takes the display name first and the id second. For {"id": 3, "Name":
                // "Cash"} the list gets ("Cash", "3").
                stateList.add(KeyValue(name, id))
            }
            LoadingOverlay.hideLoading(activity)
            // The dialog is shown before its list is filled, and `showListDialog` then attaches
            // the adapter.
            dialog.show()
            showListDialog(stateList,1)
            }else{
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "No PayMode Found", Toast.LENGTH_SHORT).show()
            }

        } catch (e: org.json.JSONException) {
            // On malformed JSON only the overlay is hidden; the member gets no picker and no
            // message.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    private fun copyAccountName(view: View) {
        val name = "ACME TRADERS CO"

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("acc", name)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }

    private fun onPaymodeError(error: VolleyError) {
        // Shows the same fixed message whatever the Volley error was. `showConfirmDialog` also
        // hides the loading overlay left by `fetchPaymodes`.
        showConfirmDialog("Error", "Server Error : ".plus("(500)"),false, ::emptyResult)
    }

    /**
     * Hides the loading overlay first, so every caller's overlay is cleared when a dialog appears.
     * The dialog cannot be cancelled by back or outside touch. The Cancel button is added only
     * when `isNegativeShown` is true, and OK runs `listener` before it closes.
     */
    private fun showConfirmDialog(title: String, subTitle: String,isNegativeShown:Boolean,listener: () -> Unit) {
        LoadingOverlay.hideLoading(activity)
        MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(subTitle)
            .setCancelable(false)
            .also {
                if(isNegativeShown) {
                    it.setNegativeButton("Cancel", com.dornevia.digitalservices.R.drawable.ic_baseline_cancel_24, ::onCancelClick)
                }
            }
            .setPositiveButton("OK", com.dornevia.digitalservices.R.drawable.ic_baseline_check_24, {
                dialog, which -> onConfirmClick(listener, dialog, which)
            })
            .build().show()
    }

    /**
     * Passed as a do-nothing OK action for dialogs that only need to close.
     */
    private fun emptyResult() {

    }

    /**
     * The listener runs before the dismiss call. A listener that calls `finish()`, as the success
     * path does, still lets the dialog be dismissed afterward.
     */
    private fun onConfirmClick(listener: () -> Unit, dialog: DialogInterface, which: Int) {
        listener()
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun showDatePicker() {
        // The picker opens at the date held in `calendar`, which is set once in `onCreate`. A
        // picked date does not move it.
        val year: Int = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(context, ::onDateSet, year, month, day)

        datePickerDialog.show()
    }

    // Keeps the picked date for the request and shows it in the field as dd/MM/yyyy.
    private fun onDateSet(view: DatePicker?, year: Int, monthOfYear:Int, dayOfMonth:Int) {
        // `monthOfYear` is zero-based. Index 2 becomes "03" and index 9 becomes "10", because
        // values below 9 are padded after adding one.
        val month: String = if (monthOfYear < 9) "0" + (monthOfYear + 1) else (monthOfYear + 1).toString()
        // Day 5 becomes "05". So picking index 2, day 5 stores year-03-05 and shows 05/03/year.
        val day = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString() + ""
        referenceDate = year.toString() + "-" + month + "-" + day
        // Here the month is padded but the day is not, so day 5 gives 03/5/year.
        displayDate = month + "/" + dayOfMonth + "/" + year
        etReferenceDate.setText("$day/$month/$year")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The password comes from the "keyName" extra. `!!` throws if an OK result arrives
                // with no intent data.
                submitFundRequest(data!!.getStringExtra("keyName").toString())
            }else {
                showConfirmDialog("Error", "Please enter Transaction Password",false, ::emptyResultUnit)
            }
        }
    }

    private fun emptyResultUnit() {
    }

    override fun onBackPressed() {

        val fragmentManager = supportFragmentManager
        // Any back-stack entry means the QR fragment is showing. Popping it also hides
        // `contentFrame`, which `showQrFragment` made visible.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            binding.contentFrame.visibility = View.GONE
        } else {

            super.onBackPressed()
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onWalletClick(view: View) {

        showWalletPicker()
    }

    /**
     * The two wallet options are fixed in code, so no network call or loading overlay is involved.
     * Tag 2 routes the choice into `creditType`.
     */
    private fun showWalletPicker() {
        dialog = Dialog(context)
        dialog.setContentView(com.dornevia.digitalservices.R.layout.dialog_list_options)
        dialog.setCanceledOnTouchOutside(false)
        val stateList = java.util.ArrayList<KeyValue>()
                stateList.add(KeyValue("Service Wallet", "1"))
                stateList.add(KeyValue("Commission Wallet", "2"))
                dialog.show()
                showListDialog(stateList,2)
    }

    // Applies an option picked in the list dialog: tag 1 is the pay mode, tag 2 the wallet.
    fun onItemSelected(tag: Int, id: String, name: String) {
        // The id from the picked option goes to `paymodeId` for tag 1 and to `creditType` for tag
        // 2. The option name fills the matching field.
        when (tag) {
            1 -> {

                // Throws `NumberFormatException` for a non-numeric id. The ids built by
                // `parsePaymodeList` come from `optInt`, so they always parse.
                paymodeId= id.toInt()
                dialog.dismiss()
                etPayModeId.setText(name)

            }
            2 -> {

                creditType =id
                dialog.dismiss()
                etCreditType.setText(name)
            }

            else -> return
        }
        // An unknown tag returns early above and skips this call, leaving any overlay as it was.
        LoadingOverlay.hideLoading(activity)
    }
}
