/*
 * Lists LIC bill payment transactions for a date range and totals their amounts and commissions.
 * On creation the screen seeds both dates with today's date, then posts at once to the report
 * endpoint. The date pickers overwrite st_from_date and st_to_date, and the Show button posts
 * again with them. The response's "Table" rows become LicTransactionReportData items shown through
 * LicReportAdapter, and the two totals sum every row whose status is not "failure".
 * openTransactionAction takes a chosen row and starts either the dispute screen or the receipt
 * screen.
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
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import helpers.showToast
import app.report.adapter.LicReportAdapter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.LicReceiptPrintActivity
import com.dornevia.digitalservices.pojos.reports.LicTransactionReportData
import com.github.ybq.android.spinkit.style.WanderingCubes
import app.helpers.SessionHeaders
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * A modal ProgressDialog is shown when each fetch starts. It is dismissed by populateList, by the
 * empty-result branch, by a JSON error or by a network error.
 */
class LicPolicyTransactionReportActivity: AppCompatActivity(), View.OnClickListener {

    /**
     * Sent as FromDate in month/day/year form, with only the month zero-padded: month index 2 and
     * day 5 give "03/5/" followed by the year.
     */
    private lateinit var st_from_date: String
    private lateinit var st_to_date: String
    // Picked dates in year-month-day form
    private var fromDateRaw = ""
    private var toDateRaw = ""

    /**
     * Both totals are reset at the start of every fetch and rebuilt from the rows that come back.
     */
    private var totalAmount = 0.0
    private var totalCommission = 0.0

    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var calendar: Calendar
    /**
     * Replaced with a new list on every response, so rows from an earlier range never carry over.
     */
    lateinit var rechargeReportList: ArrayList<LicTransactionReportData>
    lateinit var recyclerView: RecyclerView
    lateinit var back_icon: ImageView
    lateinit var context: Context

    lateinit var progressBar: ProgressBar

    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView
    lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bus_transaction_report)
        context = this
        // Taken once here and never updated, so both pickers always open on the day the screen was
        // created, not on the date last picked.
        calendar = Calendar.getInstance()
        bindViews()
        setClickListeners()
        initDates()
        // bindViews must run first, because fetchReport uses progressDialog and the parse code
        // writes to the bound views.
        fetchReport()
    }

    private fun bindViews() {

        recyclerView = findViewById<View>(R.id.recycler_trans_history) as RecyclerView
        tv_fromDate = findViewById<View>(R.id.from) as TextView
        tv_toDate = findViewById<View>(R.id.to) as TextView
        tv_show_btn = findViewById<View>(R.id.show_btn) as TextView
        back_icon = findViewById<View>(R.id.back_icon) as ImageView
        progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        val spinnerDrawable = WanderingCubes()
        progressBar.indeterminateDrawable = spinnerDrawable
        progressDialog = ProgressDialog(context)

        totalTvTrans = findViewById<View>(R.id.btrn_total_trans) as TextView
        totalTvComTrans = findViewById<View>(R.id.btrn_total_comm_trans) as TextView

        // Before the first response this shows a bare "0.0". Later updates add the rupee prefix.
        totalTvTrans.setText("" + totalAmount)
        totalTvComTrans.setText("" + totalCommission)
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    private fun initDates() {
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar months are zero-based, so indexes 0 to 8 (January to September) get a leading
        // zero: index 2 becomes "03" and index 10 becomes "11".
        val currentMonthConvert = if (currentMonth < 9) "0" + (currentMonth + 1) else (currentMonth + 1).toString()
        st_from_date = "$currentMonthConvert/$today/$currentYear"
        tv_fromDate.text = st_from_date
        st_to_date = "$currentMonthConvert/$today/$currentYear"
        tv_toDate.text = st_to_date
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.from -> showFromDatePicker()
            R.id.to -> showToDatePicker()
            R.id.show_btn -> fetchReport()
            R.id.back_icon -> onBackPressed()
        }
    }

    private fun showFromDatePicker() {
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            context,
            { datePicker, year, month, dayOfMonth -> onFromDateSet(datePicker, year, month, dayOfMonth) },
            currentYear,
            currentMonth,
            today
        )
        datePickerDialog.show()
    }

    private fun onFromDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val currentMonthConvert = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        // The month here is one-based and unpadded, so month index 2 and day 5 give year-3-5.
        fromDateRaw = "$year-${month + 1}-$dayOfMonth"
        st_from_date = "$currentMonthConvert/$dayOfMonth/$year"
        tv_fromDate.text = st_from_date
    }

    private fun showToDatePicker() {
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            context,
            { datePicker, year, month, dayOfMonth -> onToDateSet(datePicker, year, month, dayOfMonth) },
            currentYear,
            currentMonth,
            today
        )
        // Only the to-date picker is capped at the current moment. The from-date picker has no
        // limit.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onToDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val currentMonthConvert = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        toDateRaw = "$year-${month + 1}-$dayOfMonth"
        st_to_date = "$currentMonthConvert/$dayOfMonth/$year"
        tv_toDate.text = st_to_date
    }

    /**
     * The totals are zeroed before the request, so pressing Show again does not add onto the
     * previous sums. The labels only change once a response is parsed.
     */
    private fun fetchReport() {
        totalAmount = 0.0
        totalCommission = 0.0
        showProgress()
        val endpoint = "https://api.service-portal.example/api/Masters/Get_LICBillPayment_Report"
        Log.d("url_Get_LICBill", endpoint)
        val request = object : StringRequest(
            Request.Method.POST, endpoint,
            { response -> parseReportResponse(response) },
            { error -> onReportError(error) }) {
            // Volley calls this when sending, and every header comes from
            // SessionHeaders.buildHeaders.
            override fun getHeaders(): Map<String, String?> {
            

                val headers = HashMap<String, String>()
                return SessionHeaders.buildHeaders(context)
            }

            // Volley reads these when it builds the form body, so the dates sent are whatever the
            // pickers last set, not the values at the moment the request was created. Status is
            // sent as the literal text "NULL".
            override fun getParams(): Map<String, String> {
            

                val params = HashMap<String, String>()
                params["FromDate"] = st_from_date
                params["ToDate"] = st_to_date
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["Status"] = "NULL";
                return params
            }
        }
        // A 20-second timeout with zero retries means exactly one attempt. A timeout arrives in
        // onReportError.
        request.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * Expects a top-level object holding a "Table" array. Non-JSON text or a missing "Table" key
     * throws JSONException, which hides the list and progress but leaves the total labels
     * unchanged.
     */
    private fun parseReportResponse(response: String) {
        rechargeReportList = ArrayList()
        Log.d("Get_LICBill", response)
        try {
            val rootJson = JSONObject(response)
            val dataArray = rootJson.getJSONArray("Table")
            if (dataArray.length() > 0) {
                for (i in 0 until dataArray.length()) {
                    val itemJson = dataArray.getJSONObject(i)
                    val id = itemJson.optInt("id")
                    val txnDate = itemJson.optString("TxnDate")
                    val txnId = itemJson.optString("TxnId")
                    val caNumber = itemJson.optString("canumber")
                    val name = itemJson.optString("name")
                    val dueDate = itemJson.optString("duedate")
                    // optDouble yields NaN when the key is absent or not numeric, and that NaN
                    // would then flow into the totals below.
                    val txnAmount = itemJson.optDouble("TxnAmount")
                    val commAmount = itemJson.optDouble("Commission")
                    val tdsAmount = itemJson.optDouble("TDS")
                    val status = itemJson.optString("status")

                    rechargeReportList.add(
                        LicTransactionReportData(id, txnDate, txnId, caNumber, name, dueDate, txnAmount, commAmount, tdsAmount, status)
                    )

                    // Runs after each row is added, so the adapter is rebuilt once per row. The
                    // final pass leaves the complete list on screen.
                    populateList(context, rechargeReportList)

                    // Failed transactions are left out of the totals
                    val statusCheck = status.lowercase(Locale.ROOT)
                    // The comparison ignores case, so "Failure" and "FAILURE" are excluded, while
                    // "failed" or "pending" are still counted. For example, rows of 100 with
                    // status Success and 50 with status Failure give a total of 100.0.
                    if (statusCheck != "failure") {
                        totalAmount += txnAmount
                        totalCommission += commAmount
                    }
                }

                // The Double is printed through its default string form, so a sum of 150 displays
                // as the rupee sign followed by "150.0".
                totalTvTrans.setText(context.getString(R.string.rupee) + " " + totalAmount)
                totalTvComTrans.setText(context.getString(R.string.rupee) + " " + totalCommission)
            } else {
                // An empty "Table" still shows the zeroed totals with the rupee prefix before the
                // "No Data found" toast.
                totalTvTrans.setText(context.getString(R.string.rupee) + " " + totalAmount)
                totalTvComTrans.setText(context.getString(R.string.rupee) + " " + totalCommission)
                hideProgress()
                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.INVISIBLE
            }
        } catch (e: JSONException) {
            hideProgress()
            recyclerView.visibility = View.INVISIBLE
            e.printStackTrace()
        }
    }

    /**
     * Each call attaches a new LinearLayoutManager and a new adapter over the given list, makes
     * the list visible and hides both progress indicators.
     */
    private fun populateList(context: Context, history_list: java.util.ArrayList<LicTransactionReportData>) {

        recyclerView.setVisibility(View.VISIBLE)
        progressBar.setVisibility(View.GONE)

        val itemAdapter = LicReportAdapter(context, history_list)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(itemAdapter)
        recyclerView.setNestedScrollingEnabled(false)

        hideProgress()
    }



    /**
     * Receives every Volley failure, including the single-attempt timeout. The message shown comes
     * from the plz_try_again_2 string resource.
     */
    private fun onReportError(error: VolleyError) {
        hideProgress()
        recyclerView.visibility = View.INVISIBLE
        val errorMsg = getString(R.string.plz_try_again_2)
        showToast(this, context, errorMsg)
    }

    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * Closes the modal dialog and also hides the inline ProgressBar, whose WanderingCubes drawable
     * was set in bindViews.
     */
    private fun hideProgress() {
        progressDialog.dismiss()
        progressBar.visibility = View.GONE
    }

    /**
     * An id of 1 opens dispute registration, passing the row's txnId as "id" and the flag "txn" as
     * 1. An id of 2 opens the receipt screen, passing the row's numeric id as "id". Any other id
     * starts nothing.
     */
    fun openTransactionAction(id: Int, support: String, rpd: LicTransactionReportData) {
        var intent: Intent?
        when (id) {
            1 -> {
                intent = Intent(context, DisputeRegistrationActivity::class.java)
                intent.putExtra("id", rpd.txnId)
                intent.putExtra("txn", 1)
                startActivity(intent)
            }
            2 -> {
            
                intent = Intent(context, LicReceiptPrintActivity::class.java)
                intent.putExtra("id", rpd.id)
                startActivity(intent)
            }
        }
    }
}
