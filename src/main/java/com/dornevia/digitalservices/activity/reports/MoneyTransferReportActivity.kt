/*
 * Shows a list of money transfers and their totals for a chosen date range, fetched from a reports
 * endpoint. On creation the views are bound, click handlers are attached, both dates are set to
 * today and a first load starts; the show button repeats the load with whatever dates the pickers
 * have set. Each load resets the totals, shows a blocking progress dialog and queues a Volley POST
 * whose inner request class reads fromDate and toDate from the activity. The response is parsed
 * into rows for a RecyclerView adapter and summed into two total labels, while error, empty and
 * malformed responses hide the list and dismiss the dialog.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ybq.android.spinkit.style.WanderingCubes
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import helpers.showToast
import app.report.adapter.MoneyTransferReportAdapter

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.MoneyTransferPrintActivity
import com.dornevia.digitalservices.pojos.reports.MoneyTransferReportData

import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener for the back icon, both date labels and the show button, and
 * exposes openDetail to launch the dispute or receipt screen for one row.
 */
class MoneyTransferReportActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Public getters with private setters; these month/day/year strings are what the request sends
     * as FromDate and ToDate.
     */
    var fromDate: String = ""
        private set

    var toDate: String = ""
        private set

    lateinit var context: Context
    lateinit var calendar: Calendar
    private var toDateIso: String = ""
    private var fromDateIso: String = ""

    lateinit var recyclerView: RecyclerView
    lateinit var fromDateText: TextView
    lateinit var toDateText: TextView
    lateinit var showButton: TextView
    lateinit var backIcon: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var progressDialog: ProgressDialog
    /**
     * Replaced by a new list on each response, so rows from an earlier load never mix with a new
     * one.
     */
    lateinit var transferList: ArrayList<MoneyTransferReportData>
    lateinit var totalTransferText: TextView
    lateinit var totalCommissionText: TextView
    /**
     * Running sums over the parsed rows, shown by showTotals.
     */
    private var totalTransferAmount: Double = 0.0
    private var totalCommission: Double = 0.0

    /**
     * The order matters: the later steps use the lateinit views and progress dialog that bindViews
     * assigns, and loadTransactions needs the default dates already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer_report)

        context = this
        calendar = Calendar.getInstance()

        bindViews()
        setListeners()
        setDefaultDates()
        loadTransactions()
    }

    /**
     * Routes clicks by view id; any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> onBackPressed()
            R.id.from_date -> showFromDatePicker()
            R.id.to_date -> showToDatePicker()
            R.id.show_button -> loadTransactions()
        }
    }

    /**
     * Type 1 opens the dispute screen with the row's txnId and a fixed "txn" value of 7, type 2
     * opens the print screen with the row's numeric id, and any other type returns without
     * starting an activity, which also keeps intent definitely assigned before startActivity.
     */
    fun openDetail(type: Int, support: String, rpd: MoneyTransferReportData) {
        val intent: Intent
        when (type) {
            1 -> {
                intent = Intent(context, DisputeRegistrationActivity::class.java)
                intent.putExtra("id", rpd.txnId)
                intent.putExtra("txn", 7)
            }
            2 -> {
                intent = Intent(context, MoneyTransferPrintActivity::class.java)
                intent.putExtra("id", rpd.id)
            }
            else -> return
        }
        startActivity(intent)
    }

    private fun loadTransactions() {
        // Zeroing here keeps a second press of show from adding onto the first result's totals.
        totalTransferAmount = 0.0
        totalCommission = 0.0
        showProgress()

        val url =
            "https://api.reports.example/api/Masters/Get_MoneyTransfer_Report"
        Log.d("url_aepsTransaction", url)

        // Both callbacks receive this activity, and the request class reads the date fields
        // through its activity reference rather than having them copied here.
        val postRequest = TransferReportRequest(
            url, this, Response.Listener { response -> parseTransferReport(this, response) },
            Response.ErrorListener { error -> handleError(this, error) })

        // A 20000 ms timeout with zero retries, so a slow server leads to handleError once instead
        // of the POST being sent again.
        postRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )

        RequestQueueManager.getInstance(context)
            .addToRequestQueue(postRequest)
    }

    private fun handleError(activity: MoneyTransferReportActivity, error: VolleyError) {
        activity.hideProgress()
        activity.recyclerView.visibility = View.INVISIBLE
        showToast(
            this@MoneyTransferReportActivity,
            activity.context,
            "server error : try again after some time"
        )
    }

    /**
     * Expects a JSON object with a "Table" array; a missing array or malformed text throws
     * JSONException and takes the catch branch. Each element becomes one MoneyTransferReportData,
     * with the opt getters filling absent keys instead of throwing.
     */
    private fun parseTransferReport(activity: MoneyTransferReportActivity, response: String) {
        activity.transferList = ArrayList()
        Log.d("aepsTransactionList", response)
        try {
            val object1 = JSONObject(response)
            val jsonarray = object1.getJSONArray("Table")

            // An empty array skips the loop and goes to the no-data branch.
            if (jsonarray.length() > 0) {
                for (i in 0 until jsonarray.length()) {
                    val jsonObject = jsonarray.getJSONObject(i)

                    val id = jsonObject.optInt("id")
                    val txnDate = jsonObject.optString("TxnDate")
                    val txnId = jsonObject.optString("TxnID")
                    val accountNo = jsonObject.optString("account_no")
                    val beneficiaryName = jsonObject.optString("BenificiaryName")
                    val bankName = jsonObject.optString("BankName")
                    val transferAmount = jsonObject.optDouble("TransferAmount")
                    val paymentType = jsonObject.optString("PaymentType")
                    val surchargeAmount = jsonObject.optDouble("SurchargeAmount")
                    val commission = jsonObject.optDouble("Commission")
                    val tds = jsonObject.optDouble("TDS")
                    val status = jsonObject.optString("status")
                    val bankRefId = jsonObject.optString("BankRefID")
                    val remarks = jsonObject.optString("Remarks")

                    activity.transferList.add(
                        MoneyTransferReportData(
                            id,
                            txnDate,
                            txnId,
                            accountNo,
                            beneficiaryName,
                            bankName,
                            transferAmount,
                            paymentType,
                            surchargeAmount,
                            commission,
                            tds,
                            status,
                            bankRefId,
                            remarks
                        )
                    )

                    // Runs once per row with the growing list, so after the last row the adapter
                    // holds every parsed row and the dialog has been dismissed.
                    activity.populateList(activity.context, activity.transferList)

                    // Failed transfers are left out of the totals
                    if (status.lowercase(Locale.ROOT) != "failure") {
                        // The status check lowercases with Locale.ROOT, so "Failure" and "FAILURE"
                        // are excluded too; e.g. rows Success 150.5, Failure 100.0 and Success
                        // 200.0 give a transfer total of 350.5.
                        activity.totalTransferAmount += transferAmount
                        activity.totalCommission += commission
                    }
                }

                // The totals are shown with two decimals, e.g. 150.5 + 200.0 is shown after the
                // currency symbol as "350.50".
                showTotals()

            } else {
                // With an empty "Table" the total labels are redrawn from the zeroed fields.
                showTotals()
                // populateList never runs for an empty table, so the dialog has to be dismissed
                // here.
                hideProgress()
                Toast.makeText(activity.context, "No Data found", Toast.LENGTH_SHORT).show()
                activity.recyclerView.visibility = View.INVISIBLE
            }

        } catch (e: JSONException) {
            hideProgress()
            activity.recyclerView.visibility = View.INVISIBLE
            // Rows parsed before the error may already have added to the sums, so they are zeroed
            // before the labels are redrawn.
            activity.totalTransferAmount = 0.0
            activity.totalCommission = 0.0
            showTotals()
            showToast(
                this@MoneyTransferReportActivity,
                activity.context,
                "server error : try again after some time"
            )
            e.printStackTrace()
        }
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the device locale; e.g. 7.0
     * becomes "7.00" and 3.14159 becomes "3.14".
     */
    private fun formatAmount(amount: Double): String =
        String.format(Locale.ROOT, "%.2f", amount)

    /**
     * Both labels are built from the R.string.rs resource, a space, then the amount formatted by
     * formatAmount.
     */
    private fun showTotals() {
        totalTransferText.text = "${context.getString(R.string.rs)} ${formatAmount(totalTransferAmount)}"
        totalCommissionText.text = "${context.getString(R.string.rs)} ${formatAmount(totalCommission)}"
    }

    /**
     * Builds a fresh adapter and layout manager on every call instead of updating an existing
     * adapter, hides the ProgressBar and also dismisses the dialog.
     */
    private fun populateList(context: Context, list: ArrayList<MoneyTransferReportData>) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        val adapter = MoneyTransferReportAdapter(context, list)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        hideProgress()
    }

    /**
     * The picker opens on the calendar captured in onCreate, not on the date chosen earlier, and
     * has no upper limit, unlike the to-date picker.
     */
    private fun showFromDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(
            context, { view, yr, mnth, dayOfMonth ->
                onFromDateSet(this, view, yr, mnth, dayOfMonth)
            }, year, month, day
        )
        datePickerDialog.show()
    }

    private fun showToDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(
            context, { view, yr, mnth, dayOfMonth ->
                onToDateSet(this, view, yr, mnth, dayOfMonth)
            }, year, month, day
        )
        // Dates after the current moment cannot be chosen as the end date.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onFromDateSet(
        activity: MoneyTransferReportActivity,
        view: DatePicker,
        year: Int,
        month: Int,
        day: Int
    ) {
        // Month arrives zero-based, so indices 0 to 8 (months 1 to 9) get a leading zero while the
        // day stays unpadded; e.g. index 2 and day 5 give "03/5/" followed by the year.
        val prefix = if (month < 9) "0" else ""
        activity.fromDateIso = "$year-${month + 1}-$day"
        activity.fromDate = (prefix + (month + 1)) + "/" + day + "/" + year
        activity.fromDateText.text = activity.fromDate
    }

    private fun onToDateSet(
        activity: MoneyTransferReportActivity,
        view: DatePicker,
        year: Int,
        month: Int,
        day: Int
    ) {
        // Same formatting as onFromDateSet, written to the to-date fields and label.
        val prefix = if (month < 9) "0" else ""
        activity.toDateIso = "$year-${month + 1}-$day"
        activity.toDate = (prefix + (month + 1)) + "/" + day + "/" + year
        activity.toDateText.text = activity.toDate
    }

    /**
     * Both ends start on the same day, so the first load covers only today; the month padding
     * matches the picker callbacks.
     */
    private fun setDefaultDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val prefix = if (month < 9) "0" else ""

        fromDate = (prefix + (month + 1)) + "/" + day + "/" + year
        fromDateText.text = fromDate

        toDate = (prefix + (month + 1)) + "/" + day + "/" + year
        toDateText.text = toDate
    }

    /**
     * Must run before anything touches the lateinit views or progressDialog. Until showTotals
     * first runs, the total labels show the raw doubles as "0.0" with no prefix.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view)
        fromDateText = findViewById(R.id.from_date)
        toDateText = findViewById(R.id.to_date)
        showButton = findViewById(R.id.show_button)
        backIcon = findViewById(R.id.img_back)
        progressBar = findViewById(R.id.progress)

        val actions = WanderingCubes()
        // The spin kit WanderingCubes drawable replaces the bar's default indeterminate animation.
        progressBar.indeterminateDrawable = actions

        progressDialog = ProgressDialog(context)

        totalTransferText = findViewById(R.id.total_trans)
        totalCommissionText = findViewById(R.id.commission)

        totalTransferText.text = "$totalTransferAmount"
        totalCommissionText.text = "$totalCommission"
    }

    /**
     * The activity itself is the listener, so onClick tells the four views apart by id.
     */
    private fun setListeners() {
        fromDateText.setOnClickListener(this)
        toDateText.setOnClickListener(this)
        showButton.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    /**
     * Called at the start of every load; touches outside the dialog do not dismiss it.
     */
    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    private fun hideProgress() {
        // Called from populateList, the empty and malformed response branches and handleError.
        progressDialog.dismiss()
    }

    // Posts the selected date range with the stored login headers
    inner class TransferReportRequest(
        url: String, private var activity: MoneyTransferReportActivity,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Header values are read from PreferenceStore each time Volley asks for headers; LoginType
         * is the string form of whatever getLoginAs returns.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)

            return params
        }

        /**
         * Volley form-encodes this map as the POST body, reading the dates from the activity at
         * that point; Status is sent as the literal text "NULL".
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["FromDate"] = activity.fromDate
            params["ToDate"] = activity.toDate
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["Status"] = "NULL"

            return params
        }
    }
}
