/*
 * Screen that fetches a cash deposit report for a date range from a remote endpoint and shows the
 * rows in a list with transfer and commission totals. On creation it binds views, wires clicks,
 * sets both dates to today and posts the first request at once. The Show button repeats the
 * request with whatever dates the pickers last stored. The dates live as strings in fromDate and
 * toDate, which getParams reads when Volley builds the request body, so they must be set before
 * any request is queued. The response is parsed into CashDepositReportData rows, bound to the list
 * and summed into totals, and the progress dialog is dismissed on every success, empty,
 * parse-error and network-error path.
 */
package com.dornevia.digitalservices.activity.reports

import app.report.adapter.CashDepositReportAdapter
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.CashDepositReportData
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.github.ybq.android.spinkit.style.WanderingCubes
import java.nio.charset.Charset
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own View.OnClickListener, so a single onClick handles both date fields, the Show
 * button and the back image by view id.
 */
class CashDepositReportActivity : AppCompatActivity(), View.OnClickListener {

    private var recyclerView: RecyclerView? = null
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    /**
     * lateinit, first assigned by setDefaultDates in onCreate; getParams reads it, so queuing a
     * request before that would throw.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String
    private var toDateIso: String? = null
    private var fromDateIso: String? = null
    private var backButton: ImageView? = null
    lateinit var progressBar: ProgressBar
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView
    /**
     * Both totals are reset to zero at the start of each request and summed per row, so they only
     * reflect the latest response.
     */
    private var totalTransAmount = 0.0
    private var totalCommission = 0.0
    /**
     * Captured once in onCreate and never updated, so both pickers always open on the day the
     * screen was created rather than on the last chosen date.
     */
    private var calendar: Calendar? = null
    lateinit var progressDialog: ProgressDialog
    lateinit var context: Context
    lateinit var cashDepositReportList: ArrayList<CashDepositReportData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cash_deposit_report_activity)
        // Must be set before initViews, which builds the ProgressDialog from it.
        context = this

        calendar = Calendar.getInstance()
        initViews()
        setClickListeners()
        // Must run before CashDepositReport, whose getParams reads the lateinit fromDate and
        // toDate.
        setDefaultDates()
        CashDepositReport()
    }

    private fun CashDepositReport() {
        // Cleared here so a new request does not add onto the previous report's sums.
        totalTransAmount = 0.0
        totalCommission = 0.0
        showProgress()
        Log.d(
            "url_aepsTransaction",
            "https://api.reports.example/api/Masters/Get_CashDeposit_Report"
        )
        val responseListener =
            Response.Listener<String> { response ->
                cashDepositReportList = ArrayList()
                Log.d("aepsTransactionList", response)
                try {
                    val jsonObject = JSONObject(response)
                    // getJSONArray throws JSONException when "Table" is missing, which lands in
                    // the catch block below.
                    val transactionsArray = jsonObject.getJSONArray("Table")
                    val length = transactionsArray.length()
                    if (length > 0) {
                        for (i in 0 until length) {
                            val obj = transactionsArray.getJSONObject(i)
                            // The opt getters never throw on missing keys: optInt gives 0,
                            // optString gives an empty string and optDouble gives NaN.
                            val id = obj.optInt("id")
                            val txnDate = obj.optString("TxnDate")
                            val txnId = obj.optString("TxnID")
                            val accountNo = obj.optString("account_no")
                            val beneficiary = obj.optString("BenificiaryName")
                            val bankName = obj.optString("BankName")
                            val transferAmount = obj.optDouble("TransferAmount")
                            val paymentType = obj.optString("PaymentType")
                            val surcharge = obj.optDouble("SurchargeAmount")
                            val commission = obj.optDouble("Commission")
                            val tds = obj.optDouble("TDS")
                            val status = obj.optString("status")
                            val bankRefId = obj.optString("BankRefID")
                            val remarks = obj.optString("Remarks")

                            cashDepositReportList.add(
                                CashDepositReportData(
                                    id,
                                    txnDate,
                                    txnId,
                                    accountNo,
                                    beneficiary,
                                    bankName,
                                    transferAmount,
                                    paymentType,
                                    surcharge,
                                    commission,
                                    tds,
                                    status,
                                    bankRefId,
                                    remarks
                                )
                            )
                            // Runs once per row, each time building a new adapter over the rows
                            // parsed so far; the first call already hides the progress indicators.
                            showReportList(context, cashDepositReportList)
                            // Failed transactions are left out of the totals
                            if (status.lowercase() != "failure") {
                                // The status check ignores case, so rows of 100.0 with "Success"
                                // and 50.0 with "FAILURE" give a transfer total of 100.0.
                                totalTransAmount += transferAmount
                                totalCommission += commission
                            }
                        }

                        showTotals()
                    } else {
                        // An empty "Table" hides the list and still calls showTotals, so the
                        // zeroed totals replace any figures from an earlier request.
                        hideProgress()
                        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                        recyclerView!!.visibility = View.INVISIBLE
                        showTotals()
                    }

                } catch (e: JSONException) {
                    hideProgress()
                    recyclerView!!.visibility = View.INVISIBLE
                    // Totals are zeroed again because rows parsed before the bad entry may already
                    // have been added.
                    totalTransAmount = 0.0
                    totalCommission = 0.0
                    showTotals()
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }

        // On a network or HTTP error the list is hidden but the totals text is left unchanged; any
        // response body is only logged.
        val errorListener = Response.ErrorListener { error ->
            hideProgress()
            recyclerView!!.visibility = View.INVISIBLE
            val networkResponse = error.networkResponse
            val responseData = networkResponse?.data
            if (responseData != null) {
                val data = String(responseData, Charset.forName("UTF-8"))
                Log.d("body1", data)
            }
        }
        // Create the request
        val changePinRequest = object : StringRequest(
            Request.Method.POST,
            "https://api.reports.example/api/Masters/Get_CashDeposit_Report",
            responseListener,
            errorListener
        ) {
            // Credentials are read from PreferenceStore when Volley builds the request, not when
            // this object is created.
            override fun getHeaders(): Map<String, String> {
                return hashMapOf(
                    "HeaderAuthName" to PreferenceStore.getAuthName(context),
                    "LoginType" to PreferenceStore.getLoginAs(context).toString(),
                    "LoginId" to PreferenceStore.getMemberId(context)
                )
            }

            // Sent as a form-encoded POST body; Status is always the literal string "NULL".
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["Status"] = "NULL"
                return params
            }
        }
        // 20-second timeout with zero retries, so a slow response is never answered by a second
        // POST.
        changePinRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Add the request to the Volley queue
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(changePinRequest)
    }

    /**
     * Unlike the to-date picker, this one sets no maximum date.
     */
    private fun showFromDatePicker() {
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH)
        val day = calendar!!.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val mo = (month + 1).toString()
                // DatePicker months are zero-based, so index 8 becomes "09" and index 9 becomes
                // "10"; the day is not padded.
                val monthString = if (month < 9) "0$mo" else mo

                fromDateIso = "${year}-${month + 1}-${dayOfMonth}"

                // Month/day/year, so month index 2 and day 7 give "03/7/" followed by the year;
                // this is the value sent as FromDate.
                fromDate = "${monthString}/${dayOfMonth}/${year}"
                tv_fromDate.text = fromDate
            },
            year, month, day
        )
        datePickerDialog.show()
    }

    private fun showToDatePicker() {
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH)
        val day = calendar!!.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val mo = (month + 1).toString()
                val monthString = if (month < 9) "0$mo" else mo

                toDateIso = "${year}-${month + 1}-${dayOfMonth}"

                toDate = "${monthString}/${dayOfMonth}/${year}"
                tv_toDate.text = toDate
            },
            year, month, day
        )
        // Blocks any to-date later than the current moment.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**
     * Replaces both the layout manager and the adapter on each call, then hides the progress
     * dialog and bar.
     */
    private fun showReportList(context: Context, list: ArrayList<CashDepositReportData>) {
        recyclerView!!.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // Set up adapter and layout manager
        val adapter = CashDepositReportAdapter(context, list)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter
        // Lets the list scroll together with its enclosing layout instead of on its own.
        recyclerView!!.isNestedScrollingEnabled = false
        hideProgress()
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.cash_deposit_report_RecyclerView)
        tv_fromDate = findViewById(R.id.aepsReport_fromDate_Edt)
        tv_toDate = findViewById(R.id.aepsReport_toDate_Edt)
        tv_show_btn = findViewById(R.id.aepsReport_show_Btn)
        backButton = findViewById(R.id.backImage)
        progressBar = findViewById(R.id.commonProgressBar)
        // Replaces the bar's default indeterminate animation with the library's WanderingCubes
        // drawable.
        val spinnerDrawable = WanderingCubes()
        progressBar.indeterminateDrawable = spinnerDrawable
        progressDialog = ProgressDialog(context)
        totalTvTrans = findViewById(R.id.totalTransText)
        totalTvComTrans = findViewById(R.id.totalCommissionText)
        // Shows "0.0" before the first response, without the string prefix that showTotals adds.
        totalTvTrans.text = totalTransAmount.toString()
        totalTvComTrans.text = totalCommission.toString()
    }

    /**
     * Both ends of the range default to the current day, so the first report covers only today.
     */
    private fun setDefaultDates() {
        val year = calendar!!.get(Calendar.YEAR)
        val month = calendar!!.get(Calendar.MONTH)
        val day = calendar!!.get(Calendar.DAY_OF_MONTH)
        val mo = (month + 1).toString()
        val monthString = if (month < 9) "0$mo" else mo

        fromDate = "${monthString}/${day}/${year}"
        tv_fromDate.text = fromDate

        toDate = "${monthString}/${day}/${year}"
        tv_toDate.text = toDate
    }

    private fun showTotals() {
        // Appends the raw Double after the R.string.get text and a space, so 1250.5 prints as
        // "1250.5" and 100 prints as "100.0".
        totalTvTrans.text = context.getString(R.string.get) + " " + totalTransAmount
        totalTvComTrans.text = context.getString(R.string.get) + " " + totalCommission
    }

    /**
     * Can be reached several times for one response, once from each showReportList call, so it
     * must tolerate an already dismissed dialog.
     */
    private fun hideProgress() {
        progressDialog.dismiss()
        progressBar.visibility = View.GONE
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        // The non-null assertion relies on initViews having found R.id.backImage in the layout.
        backButton!!.setOnClickListener(this)
    }

    /**
     * Touching outside does not close the dialog, so the user waits until a listener dismisses it.
     */
    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.aepsReport_fromDate_Edt -> {
                showFromDatePicker()
            }

            R.id.aepsReport_toDate_Edt -> {
                showToDatePicker()
            }

            R.id.aepsReport_show_Btn -> {
                // Re-queues the request with the current date strings; nothing checks that the
                // from date comes before the to date.
                CashDepositReport()
            }

            R.id.backImage -> {
                onBackPressed()
            }
        }
    }
}
