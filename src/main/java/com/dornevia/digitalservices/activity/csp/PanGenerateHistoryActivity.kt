/*
 * Shows a member's PAN application history for a chosen date range and status filter, and lets the
 * user ask for the live status of one entry. onCreate wires the status dropdown, the two date
 * cards and the list adapter, sets the default range (first of the current month to today), then
 * fetches the history once. Fetched JSON goes through parseHistoryResponse into the adapter. A
 * status check posts one row's refId, and handleStatusResponse both opens a detail dialog and
 * writes the resulting status and NSDL fields back into that adapter row. fromDate, toDate and
 * statusCode are shared request state: the pickers and dropdown only change them, and after the
 * first load a new history request is sent only when the action button passes validateDates.
 */
package com.dornevia.digitalservices.activity.csp

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailScreenBinding
import app.ui.binding.FormCardBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.pan.PanHistoryItem
import androidx.core.content.ContextCompat
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import org.json.JSONObject
import app.pan.PanHistoryAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PanGenerateHistoryActivity : AppCompatActivity() {

    private lateinit var binding: FormCardBinding
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PanHistoryAdapter

    /**
     * These hold the API's yyyy-MM-dd form. initDates and the date picker set them, and
     * loadHistory and validateDates read them. The dd/MM/yyyy text the user sees lives separately
     * in captionView and footerView.
     */
    private var fromDate = ""
    private var toDate = ""
    /**
     * "All Status" is not a key of statusCodes, and statusCode stays empty until a dropdown entry
     * is picked, so the first request sends an empty Status rather than "0".
     */
    private var selectedStatus = "All Status"
    private var statusCode = ""

    /**
     * displayFormat follows the device locale for what the user sees. apiFormat is pinned to
     * Locale.US, so the yyyy-MM-dd text sent to the server does not change with the device locale.
     */
    private val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    private val apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)



    /**
     * Maps dropdown labels to the numeric status strings sent as Status. The keys must match the
     * entries in setupStatusDropdown exactly, or the lookup there yields an empty code.
     */
    private val statusCodes = mapOf(
        "All" to "0",
        "Complete" to "1",
        "Pending" to "2",
        "Rejected" to "3"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupRecyclerView must run before reloadHistory, because the response handlers use the
        // lateinit adapter. initDates must run before the load, so the first request carries the
        // default range.
        setupButtons()

        setupStatusDropdown()
        initDateClickListeners()
        setupRecyclerView()

        initDates()
        reloadHistory()


    }

    /**
     * Builds the body from the current dates and status code when called, before the coroutine
     * starts, so later filter changes do not alter a request already made. Inside lifecycleScope
     * it shows the overlay, posts to V1_Get_Member_PanGenerateHistory_Ver2, and hides the overlay
     * after ResponseHandler.execute returns.
     */
    private fun loadHistory() {


        Log.d("MemberId",PreferenceStore.getMemberId(this))

        Log.d("FromDate",fromDate)

        Log.d("ToDate",toDate)

        Log.d("Status",statusCode)

        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(this),
                "FromDate" to fromDate,
                "ToDate" to toDate,
                "Status" to statusCode,
            )
        )

        lifecycleScope.launch {

            LoadingOverlay.showLoading(this@PanGenerateHistoryActivity)
            ResponseHandler.execute(
                apiCall = { ApiClient.memberService.postToEndpoint("V1_Get_Member_PanGenerateHistory_Ver2", body) },
                onSuccess = { responseBody ->
                    val json = responseBody.string()
                    val obj = JSONObject(json)
                    if(obj.has("ress")){
                        // A response containing a "ress" key goes to
                        // SessionHandler.logoutAndRestart and leaves the list unchanged. Any other
                        // body goes to parseHistoryResponse.
                        SessionHandler.logoutAndRestart(this@PanGenerateHistoryActivity)
                    }else{
                        parseHistoryResponse(json)
                    }

                },
                onError = { error ->
                    Log.d("ERROR_FOUND",error)
                    ToastHelper.showAppToast("Error: $error")
                })
            LoadingOverlay.hideLoading(this@PanGenerateHistoryActivity)

        }
    }

    /**
     * position is the adapter row that handleStatusResponse will later update. Callers get it from
     * the row click callback, from indexOf on the adapter list, or from indexOfRefId. Unlike
     * loadHistory, this shows the overlay before the coroutine is launched.
     */
    private fun checkStatus(refId: String, position: Int) {

        Log.d("StatusCheck", "Checking status for RefId: $refId at position: $position")


        Log.d("MemberId",PreferenceStore.getMemberId(this))
        Log.d("refId",refId)


        LoadingOverlay.showLoading(this)
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(this),
                "refId" to refId
            )
        )

        lifecycleScope.launch {

            ResponseHandler.execute(
                apiCall = { ApiClient.memberService.postToEndpoint("V1_PanGenerateStatus_Ver2", body) },
                onSuccess = { responseBody ->
                    val json = responseBody.string()
                    val obj = JSONObject(json)

                    if(obj.has("ress")){
                        SessionHandler.logoutAndRestart(this@PanGenerateHistoryActivity)

                    }else{
                        // refId and position are passed through unchanged, so the dialog and the
                        // row update refer to the entry that was clicked.
                        handleStatusResponse(json,position,refId)
                    }


                },
                onError = { error ->
                    Log.d("STATUS_CHECK_ERROR", error)
                    ToastHelper.showAppToast("Error checking status: $error")
                }
            )
            LoadingOverlay.hideLoading(this@PanGenerateHistoryActivity)

        }

    }

    /**
     * Reads the top-level success, message, status and Code as strings with defaults, so a missing
     * success counts as "false". The applicant fields come from the nested data object. Without
     * that object an alert is shown and the row is left untouched.
     */
    private fun handleStatusResponse(jsonString: String, position: Int, refId: String) {
        try {
            val jsonResponse = JSONObject(jsonString)

            val success = jsonResponse.optString("success", "false")
            val message = jsonResponse.optString("message", "")
            val status = jsonResponse.optString("status", "")
            val code = jsonResponse.optString("Code", "")

            var name = ""
            var middleName = ""
            var lastName = ""
            var email = ""
            var phone = ""
            var gender = ""
            // The "-" default gives the dialog and the copy button a placeholder. The same "-" is
            // also written into the adapter row.
            var nsdlTxnId = "-"
            var nsdlAckNo = "-"
            var nsdlComplete = ""
            var errorMessage = ""
            var isRefunded = ""
            var createdAt = ""
            var isPhysicalCard = ""
            var type = ""
            if (jsonResponse.has("data") && !jsonResponse.isNull("data")) {
                val data = jsonResponse.getJSONObject("data")

                 type = data.optString("type", "")
                 isPhysicalCard = data.optString("is_physical_card", "")
                 name = data.optString("name", "")
                 middleName = data.optString("middle_name", "")
                 lastName = data.optString("last_name", "")
                 email = data.optString("email", "")
                 phone = data.optString("phone", "")
                 gender = data.optString("gender", "")
                 // For a JSON null, optString returns the text "null", so both an empty value and
                 // that literal fall back to "-". For example, {"nsdl_txn_id": null} gives "-".
                 nsdlTxnId = data.optString("nsdl_txn_id", "").takeIf { it.isNotEmpty() && it != "null" } ?: "-"
                 nsdlAckNo = data.optString("nsdl_ack_no", "").takeIf { it.isNotEmpty() && it != "null" } ?: "-"
                 nsdlComplete = data.optString("nsdl_complete", "")
                 // An empty error_message stays empty, and a literal "null" is mapped to empty, so
                 // showStatusDialog hides the error card in both cases.
                 errorMessage = data.optString("error_message", "").takeIf { it != "null" } ?: ""
                 isRefunded = data.optString("is_refunded", "")
                 createdAt = data.optString("created_at", "")

            } else {

                showAlert("No data available", message.takeIf { it.isNotEmpty() } ?: "Unable to fetch status details")
                return
            }

            // trim removes only the outer spaces. With name "A", an empty middle name and last
            // name "C", the result is "A  C" with two inner spaces.
            val fullName = "$name $middleName $lastName".trim()

            // The dialog opens before the row update below, and both are driven by the same
            // response.
            showStatusDialog(
                refId = refId,
                isSuccess = success,
                message = message,
                status = status,
                code = code,
                fullName = fullName,
                email = email,
                phone = phone,
                gender = gender,
                nsdlTxnId = nsdlTxnId,
                nsdlAckNo = nsdlAckNo,
                nsdlComplete = nsdlComplete,
                errorMessage = errorMessage,
                isRefunded = isRefunded,
                createdAt = createdAt,
                isPhysicalCard = isPhysicalCard,
                transactionType = type
            )

            // Row codes follow statusCodes. The result is 1 when success is "true" and
            // nsdl_complete is "1", and 3 when success is "false" and status is exactly "Failure";
            // anything else gives 2. For example, success "true" with nsdl_complete "0" gives 2.
            val updatedStatus = when {
                success == "true" && nsdlComplete == "1" -> 1
                success == "false" && status == "Failure" -> 3
                else -> 2
            }

            // This is the only place a status check changes list contents. position is whatever
            // value was given to checkStatus.
            adapter.updateNsdlInfo(
                position = position,
                status = updatedStatus,
                txnId = nsdlTxnId,
                ackNo = nsdlAckNo,
                complete = nsdlComplete
            )

        } catch (e: Exception) {
            // Any exception raised before updateNsdlInfo leaves the row unchanged, and the user
            // sees both a toast and an alert.
            Log.e("StatusCheck", "Error parsing status response: ${e.message}")
            ToastHelper.showAppToast("Error parsing status response")
            showAlert("Parse Error", "Failed to parse response data")
        }
    }
    /**
     * Opens a dialog built from the cached row item, without a network call.
     */
    private fun showDetails(item: PanHistoryItem, position: Int) {

        Log.d("ViewDetails", "Viewing details for RefId: ${item.refId}")

        showDetailsDialog(item)
    }

    /**
     * Delegates to loadHistory with no date validation. onCreate uses it for the first load.
     */
    private fun reloadHistory() {
        loadHistory()
    }


    /**
     * The default range runs from day 1 of the current month to today; on day 17, for example, it
     * is day 1 to day 17. Only the date part of each Calendar is formatted.
     */
    private fun initDates() {

        val from = Calendar.getInstance()
        val to = Calendar.getInstance()

        toDate = apiFormat.format(to.time)
        binding.footerView.text = displayFormat.format(to.time)

        // from and to are separate Calendar instances, so setting DAY_OF_MONTH on from changes
        // only fromDate and captionView.
        from.set(Calendar.DAY_OF_MONTH, 1)
        fromDate = apiFormat.format(from.time)
        binding.captionView.text = displayFormat.format(from.time)
    }

    /**
     * firstCard opens the From picker and thirdCard opens the To picker. Their choices appear in
     * captionView and footerView respectively.
     */
    private fun initDateClickListeners() {

        binding.firstCard.setOnClickListener {
            showDatePicker(true)
        }

        binding.thirdCard.setOnClickListener {
            showDatePicker(false)
        }
    }

    /**
     * The adapter starts empty. Its two callbacks route each row's buttons back into checkStatus
     * and showDetails.
     */
    private fun setupRecyclerView() {

        recyclerView = binding.headerBinding.recyclerView

        adapter = PanHistoryAdapter(
            mutableListOf(),
            onStatusCheckClick = { refId, position ->
                checkStatus(refId, position)
            },
            onViewDetailsClick = { item, position ->
                showDetails(item, position)
            }
        )

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun setupStatusDropdown() {

        val statusList = listOf("All", "Complete", "Pending", "Rejected")

        val adapterSpinner = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            statusList
        )

        binding.autoCompleteField.setAdapter(adapterSpinner)

        binding.autoCompleteField.setOnItemClickListener { _, _, pos, _ ->

            selectedStatus = statusList[pos]
            // pos indexes statusList, so it lines up with the ArrayAdapter's entries. setText with
            // filter set to false shows the label without re-running the autocomplete filter,
            // which would otherwise narrow the list to that entry.
            statusCode = statusCodes[selectedStatus] ?: ""
            binding.autoCompleteField.setText(selectedStatus, false)
        }
    }

    /**
     * The action button fetches again only when validateDates returns true. Otherwise
     * validateDates has already shown the reason in a toast.
     */
    private fun setupButtons() {

        binding.iconView.setOnClickListener { onBackPressed() }

        binding.actionButton.setOnClickListener {

            if (validateDates()) {
                loadHistory()
            }
        }
    }

    /**
     * The picker always opens on today's date, not on the current selection. The From date gets no
     * bound here; its order against To is checked in validateDates.
     */
    private fun showDatePicker(isFrom: Boolean) {

        val cal = Calendar.getInstance()
        val today = Calendar.getInstance()

        DatePickerDialog(
            this,
            { _, year, month, day ->

                cal.set(year, month, day)

                val formatted = displayFormat.format(cal.time)

                // cal was created just before today and keeps its time of day after set, so
                // choosing today's date gives a time no later than today and passes. Only a later
                // day is rejected.
                if (!isFrom && cal.timeInMillis > today.timeInMillis) {
                    ToastHelper.showAppToast("To date cannot be greater than today")
                    return@DatePickerDialog
                }

                if (isFrom) {
                    fromDate = apiFormat.format(cal.time)
                    binding.captionView.text = formatted
                } else {
                    toDate = apiFormat.format(cal.time)
                    binding.footerView.text = formatted
                }
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).apply {

            // maxDate restricts only the widget. The check in the listener still guards the stored
            // value.
            if (!isFrom) {
                datePicker.maxDate = today.timeInMillis
            }

            show()
        }
    }

    /**
     * Show details dialog
     */
    private fun showDetailsDialog(item: PanHistoryItem) {
        // Builds a plain-text summary from the cached item. The Check Status button is added only
        // when item.isStatusCheckable() returns true.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("PAN Application Details")

        // Only mode "Y" reads Physical Card; anything else, including empty, reads Digital Card.
        val modeText = if (item.mode == "Y") "Physical Card" else "Digital Card"

        val message = buildString {
            append("Reference ID: ${item.refId}\n")
            append("Full Name: ${item.getFullName()}\n")
            append("Mobile: ${item.mobile}\n")
            append("Email: ${item.email}\n")
            append("Amount: ${item.getFormattedAmount()}\n")
            append("Status: ${item.getStatusText()}\n")
            append("Date: ${item.txnDate}\n")
            append("Mode: $modeText\n")
            append("Gender: ${item.gender}\n")

            if (item.isCorrection == 1) {
                append("Type: Correction\n")
            }

            if (item.isRefunded == 1) {
                append("Refund Status: Refunded\n")
            }

            // Each NSDL line appears only when hasNsdlInfo is true and that field is non-null.
            if (item.hasNsdlInfo) {
                append("\nNSDL Information:\n")
                item.nsdlTxnId?.let { append("Transaction ID: $it\n") }
                item.nsdlAckNo?.let { append("Acknowledgment No: $it\n") }
                item.nsdlComplete?.let { append("NSDL Status: $it\n") }
            }
        }

        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }

        if (item.isStatusCheckable()) {
            builder.setNegativeButton("Check Status") { dialog, _ ->
                checkStatus(item.refId, adapter.historyList.indexOf(item))
                dialog.dismiss()
            }
        }

        builder.show()
    }
    /**
     * Show a simple alert dialog
     */
    private fun showAlert(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .setIcon(R.drawable.exclamation_triangle)
            .show()
    }

    /**
     * Fills a full-width DetailScreenBinding dialog from the strings handleStatusResponse
     * extracted. The icon and colours split on success and "Failure" much like the row code does,
     * but here success "true" alone picks the success styling, even when nsdl_complete is "0".
     */
    @SuppressLint("SetTextI18n")
    private fun showStatusDialog(
        refId: String,
        isSuccess: String,
        message: String,
        status: String,
        code: String,
        fullName: String,
        email: String,
        phone: String,
        gender: String,
        nsdlTxnId: String,
        nsdlAckNo: String,
        nsdlComplete: String,
        errorMessage: String,
        isRefunded: String,
        createdAt: String,
        isPhysicalCard: String,
        transactionType: String
    ) {
        val dialogBinding = DetailScreenBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(this, R.style.FullWidthDialogTheme)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()

        // The transparent background lets the layout draw its own shape, and MATCH_PARENT replaces
        // the default dialog width.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        dialogBinding.label13.text = "Reference ID: $refId"
        dialogBinding.label16.text = status
        dialogBinding.label6.text = message

        // isSuccess is tested first, so a "true" response whose status is "Failure" still gets the
        // success styling.
        when {
            isSuccess == "true" -> {
                dialogBinding.coverImage.setImageResource(R.drawable.success)
                dialogBinding.label16.setTextColor(ContextCompat.getColor(this, R.color.text_success))
                dialogBinding.card3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.primary_50))
            }
            status == "Failure" -> {
                dialogBinding.coverImage.setImageResource(R.drawable.exclamation_triangle)
                dialogBinding.label16.setTextColor(ContextCompat.getColor(this, R.color.text_failed))
                dialogBinding.card3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.tertiary_50))
            }
            else -> {
                dialogBinding.coverImage.setImageResource(R.drawable.invoice_check)
                dialogBinding.label16.setTextColor(ContextCompat.getColor(this, R.color.text_pending))
                dialogBinding.card3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.secondary_50))
            }
        }

        dialogBinding.label7.text = fullName.ifEmpty { "N/A" }
        dialogBinding.label3.text = email.ifEmpty { "N/A" }
        dialogBinding.label11.text = phone.ifEmpty { "N/A" }
        dialogBinding.label5.text = when (gender) {
            "M" -> "Male"
            "F" -> "Female"
            else -> "N/A"
        }

        dialogBinding.label14.text = refId
        dialogBinding.label10.text = nsdlTxnId
        dialogBinding.label8.text = nsdlAckNo
        // Only "0" reads Pending; any other value, including empty, reads Success.
        dialogBinding.label9.text = when (nsdlComplete) {
            "0" -> "Pending"
            else -> "Success"
        }

        dialogBinding.label2.text = createdAt.ifEmpty { "N/A" }
        dialogBinding.label1.text = when (isPhysicalCard) {
            "Y" -> "Physical Card"
            else -> "Digital Card"
        }

        if (isRefunded == "1") {
            dialogBinding.card2.visibility = android.view.View.VISIBLE
            dialogBinding.label15.text = "Refunded"
            dialogBinding.label15.setTextColor(ContextCompat.getColor(this, R.color.green_800))
        } else {
            dialogBinding.card2.visibility = android.view.View.GONE
        }

        if (errorMessage.isNotEmpty() && errorMessage != "null") {
            dialogBinding.card1.visibility = android.view.View.VISIBLE
            dialogBinding.label4.text = errorMessage
        } else {
            dialogBinding.card1.visibility = android.view.View.GONE
        }

        // nsdlComplete "1" gives 100 and "0" gives 50; anything else, including empty, gives 0.
        // The label then reads, for example, "50% Complete".
        val progress = when {
            nsdlComplete == "1" -> 100
            nsdlComplete == "0" -> 50
            else -> 0
        }
        dialogBinding.loadingIndicator.progress = progress
        dialogBinding.label12.text = "$progress% Complete"

        dialogBinding.primaryButton.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is closed first. The row is then found by refId in the adapter rather than by
        // reusing a stored position.
        dialogBinding.secondaryButton.setOnClickListener {
            dialog.dismiss()
            checkStatus(refId, adapter.indexOfRefId(refId))
        }

        dialogBinding.favoriteButton.setOnClickListener {
            // Copies only a real transaction id, because "-" is the placeholder set in
            // handleStatusResponse.
            if (nsdlTxnId.isNotEmpty() && nsdlTxnId != "-") {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Transaction ID", nsdlTxnId)
                clipboard.setPrimaryClip(clip)
                ToastHelper.showAppToast("Transaction ID copied")
            } else {
                ToastHelper.showAppToast("No transaction ID available to copy")
            }
        }

        dialog.show()
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Builds a fresh list from the Table array. Numbers default to 0 and strings to "". A missing
     * Table gives an empty list, which leads to the "No records found" toast.
     */
    private fun parseHistoryResponse(jsonString: String) {
        Log.d("TAG :",jsonString)

        try {
            val jsonObject = JSONObject(jsonString)
            val historyList = mutableListOf<PanHistoryItem>()

            if (jsonObject.has("Table")) {
                val dataArray = jsonObject.getJSONArray("Table")

                for (i in 0 until dataArray.length()) {
                    val item = dataArray.getJSONObject(i)

                    val id = item.optInt("id", 0)
                    val txnDate = item.optString("TxnDate", "")
                    val refId = item.optString("RefId", "")
                    val firstName = item.optString("firstname", "")
                    val middleName = item.optString("middlename", "")
                    val lastName = item.optString("lastname", "")
                    val mode = item.optString("mode", "")
                    val gender = item.optString("gender", "")
                    val mobile = item.optString("mobile", "")
                    val email = item.optString("email", "")
                    val isCorrection = item.optInt("IsCorrection", 0)
                    val amount = item.optDouble("Amount", 0.0)
                    val status = item.optInt("Status", 0)
                    val isRefunded = item.optInt("IsRefunded", 0)
                    // With null as the fallback, an absent key gives null, so the item can treat
                    // that NSDL field as missing. A JSON null that is present gives the text
                    // "null" instead.
                    val nsdlTxnId = item.optString("nsdl_txn_id", null)
                    val nsdlAckNo = item.optString("nsdl_ack_no", null)
                    val nsdlComplete = item.optString("nsdl_complete", null)

                    val historyItem = PanHistoryItem(
                        id = id,
                        txnDate = txnDate,
                        refId = refId,
                        firstname = firstName,
                        middlename = middleName,
                        lastname = lastName,
                        mode = mode,
                        gender = gender,
                        mobile = mobile,
                        email = email,
                        isCorrection = isCorrection,
                        amount = amount,
                        status = status,
                        isRefunded = isRefunded,
                        nsdlTxnId = nsdlTxnId,
                        nsdlAckNo = nsdlAckNo,
                        nsdlComplete = nsdlComplete
                    )

                    historyList.add(historyItem)
                }
            }

            // The adapter is replaced only after every element has parsed. One bad element sends
            // control to the catch and leaves the previous list on screen.
            updateAdapter(historyList)

        } catch (e: Exception) {
            Log.e("PanHistory", "Error parsing JSON: ${e.message}")
            ToastHelper.showAppToast("Error parsing data")
        }
    }
    private fun updateAdapter(data: List<PanHistoryItem>) {

        adapter.updateList(data)

        // An empty result still replaces the list, so the old rows disappear before the toast
        // appears.
        if (data.isEmpty())
            ToastHelper.showAppToast("No records found")
    }

    /**
     * Returns true only when both dates are set, From is not after To, and To is not after now.
     * Otherwise it shows a toast for the first failing rule and returns false. The inner else
     * returns from the whole function, which skips the toast.
     */
    private fun validateDates(): Boolean {

        val errorMsg = when {
            fromDate.isEmpty() || toDate.isEmpty() ->
                "Please select both dates"

            else -> {

                try {

                    val from = Calendar.getInstance().apply {
                        // If parse returns null, the current time is used in its place.
                        time = apiFormat.parse(fromDate) ?: Date()
                    }

                    val to = Calendar.getInstance().apply {
                        time = apiFormat.parse(toDate) ?: Date()
                    }

                    when {
                        from.timeInMillis > to.timeInMillis ->
                            "From date cannot be greater than To date"

                        // to is midnight of the chosen day, so a To date of today passes, because
                        // midnight is not later than now.
                        to.timeInMillis > Calendar.getInstance().timeInMillis ->
                            "To date cannot be greater than today"

                        else -> return true
                    }

                } catch (e: Exception) {
                    "Invalid date format"
                }
            }
        }

        ToastHelper.showAppToast(errorMsg)
        return false
    }
}
