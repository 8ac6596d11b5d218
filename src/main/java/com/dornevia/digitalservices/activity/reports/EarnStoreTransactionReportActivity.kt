/*
 * Fetches a store-transaction report for a date range with a POST request, lists the rows in a
 * RecyclerView and shows the summed sale amounts and payouts. onCreate binds the views, wires the
 * clicks, sets a default range of the first of the current month through today, then loads at
 * once. The Show button reloads using whatever the date pickers last wrote. The fromDate and
 * toDate strings, in month/day/year form, are the shared state that getParams reads when the
 * request is sent. The totals are reset at each load and summed in the response callback.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.app.DatePickerDialog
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
import com.android.volley.toolbox.StringRequest
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.StoreTransactionAdapter
import com.dornevia.digitalservices.pojos.reports.StoreTransactionHistoryData
import com.github.ybq.android.spinkit.style.WanderingCubes
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles clicks for the two date fields, the Show button and the back icon itself, routing them
 * through onClick by view id.
 */
class EarnStoreTransactionReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var recyclerView: RecyclerView

    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView

    lateinit var calendar: Calendar

    /**
     * These are lateinit, so they must be assigned before getParams runs. setDefaultDates does
     * this before the first load, and the pickers overwrite them later.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String

    lateinit var progressBar: ProgressBar
    lateinit var back_icon: ImageView

    lateinit var storeTransactionList: ArrayList<StoreTransactionHistoryData>
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView

    /**
     * Running sums over the rows of the latest response, shown in the two total TextViews.
     */
    private var totalSale = 0.0
    private var totalPayout = 0.0

    private var toDateIso = ""
    private var fromDateIso = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_earn_store_transaction_history)

        context = this
        activity = this

        calendar = Calendar.getInstance()

        bindViews()
        setClickListeners()
        setDefaultDates()
        // The order matters: the views must be bound before the listeners and default dates touch
        // them, and the dates must be set before the request reads them.
        loadTransactionReport()

    }

    private fun loadTransactionReport() {

        LoadingOverlay.showLoading(activity)

        // Reset so that pressing Show again does not add the new rows to the previous run's
        // totals.
        totalSale = 0.0
        totalPayout = 0.0

        val url =
            "https://api.reports-service.example/api/Masters/Get_Member_CSCProgramTransaction_Report"

        Log.d("url_CSCProgramTran", url)

        val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            { response ->

                storeTransactionList = ArrayList()

                Log.d("CSCProgramTr_res", response)
                try {
                    //getting the whole json object from the response
                    val obj = JSONObject(response)
                    // getJSONArray throws JSONException if the "Table" key is missing, which lands
                    // in the catch below.
                    val table = obj.getJSONArray("Table")
                    if (table.length() > 0) {
                        var element: JSONObject

                        // showTransactions runs once per row with the growing list, so a new
                        // adapter is attached each time. After the last row the view shows the
                        // full list.
                        for (i in 0..<table.length()) {
                            element = table.getJSONObject(i)
                            val txnDate = element.optString("TxnDate")
                            val txnId = element.optString("TxnId")
                            val merchant = element.optString("Merchant")
                            // optDouble gives NaN when the key is absent or not numeric, and a NaN
                            // then makes the running total NaN as well.
                            val saleAmount = element.optDouble("SaleAmount")
                            val payout = element.optDouble("Payout")
                            val status = element.optString("Status")
                            storeTransactionList.add(
                                StoreTransactionHistoryData(
                                    txnDate, txnId, merchant, saleAmount,
                                    payout, status
                                )
                            )

                            showTransactions(context, storeTransactionList)

                            totalSale += saleAmount
                            totalPayout += payout
                        }

                        // The sale total uses Double's plain toString, so 1500 shows as "1500.0".
                        // The payout is formatted to two decimals, so 7.5 shows as "7.50", using
                        // the default locale's decimal separator.
                        totalTvTrans.text = context.getString(R.string.total_text) + " " + totalSale
                        totalTvComTrans.text =
                            context.getString(R.string.total_text) + " " + String.format("%.2f", totalPayout)
                    } else {
                        // Empty table: the totals read zero because they were reset before the
                        // request, and the list is hidden.
                        LoadingOverlay.hideLoading(activity)
                        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                        totalTvTrans.text = context.getString(R.string.total_text) + " " + totalSale
                        totalTvComTrans.text =
                            context.getString(R.string.total_text) + " " + String.format("%.2f", totalPayout)
                        recyclerView.visibility = View.INVISIBLE
                        progressBar.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    // Unparseable response: the overlay and list are hidden, but the total texts
                    // keep whatever they showed before.
                    LoadingOverlay.hideLoading(activity)
                    recyclerView.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            },
            { error ->
                LoadingOverlay.hideLoading(activity)
                recyclerView.visibility = View.INVISIBLE
                // No network response (e.g. timeout or no connection) means there is no body to log
                val data = error.networkResponse?.data
                if (data != null) {
                    try {
                        // The error body bytes are decoded only for the log; the user sees nothing
                        // beyond the hidden list.
                        Log.d("body1", data.toString(Charset.forName("UTF-8")))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            //adding parameters to the request
            override fun getHeaders(): MutableMap<String, String> {
                // The auth headers come from the stored login and are read again each time the
                // request is built.
                val params: MutableMap<String, String> = HashMap()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            // The form body carries the dates as currently held in the fields, so a pick made
            // before pressing Show is included.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // Sets a 20-second timeout with zero retries, so the POST is attempted only once.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * The dialog opens on the date captured in calendar at onCreate. Picks never update calendar,
     * so it reopens on that day each time.
     */
    private fun showFromDatePicker() {

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            context, { datePicker, year, month, dayOfMonth ->
                var mn = (month + 1).toString()
                val dy = dayOfMonth.toString()

                // month is zero-based, so month < 9 covers months 1 through 9; month index 2
                // becomes "03". The day is not padded, so day 5 yields "03/5/" followed by the
                // year.
                if (month < 9) {
                    mn = "0$mn"
                }

                fromDateIso = year.toString() + "-" + (month + 1) + "-" + dayOfMonth

                fromDate = "$mn/$dy/$year"
                tv_fromDate.text = fromDate

            }, year, month, day
        ).show()
    }

    /**
     * Same formatting as the from picker. Nothing here checks that the to date falls on or after
     * the from date.
     */
    private fun showToDatePicker() {

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        var datePickerDialog = DatePickerDialog(
            context, { datePicker, year, month, dayOfMonth ->
                var mn = (month + 1).toString()
                val dy = dayOfMonth.toString()

                if (month < 9) {
                    mn = "0$mn"
                }

                toDateIso = year.toString() + "-" + (month + 1) + "-" + dayOfMonth

                toDate = "$mn/$dy/$year"
                tv_toDate.text = toDate
            },
            year,
            month,
            day
        )

        // Caps selection at the current moment so a future end date cannot be picked; the from
        // picker has no such cap.
        datePickerDialog.datePicker.maxDate = (System.currentTimeMillis())
        datePickerDialog.show()
    }

    /**
     * Rebuilds the adapter and layout manager on every call. It also hides the progress bar and
     * the loading overlay, which is how the non-empty path clears the overlay.
     */
    private fun showTransactions(context: Context, storeTrasactionList: ArrayList<StoreTransactionHistoryData>) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val storeTransactionDetailsAdapter = StoreTransactionAdapter(context, storeTrasactionList)
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setAdapter(storeTransactionDetailsAdapter)
        // Disables nested scrolling so the list scrolls with its enclosing layout instead of on
        // its own.
        recyclerView.setNestedScrollingEnabled(false)
        LoadingOverlay.hideLoading(activity)
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.report_earn_store_transaction_recycler)

        tv_fromDate = findViewById(R.id.report_earn_store_transaction_date_from)
        tv_toDate = findViewById(R.id.report_earn_store_transaction_date_to)
        tv_show_btn = findViewById(R.id.report_earn_store_transaction_show_button)
        back_icon = findViewById(R.id.report_earn_store_transaction_back_icon)

        progressBar = findViewById(R.id.report_earn_store_transaction_progress)
        // Replaces the progress bar's default indeterminate drawable with the spinkit animation.
        val loadingSpinnerDrawable = WanderingCubes()
        progressBar.indeterminateDrawable = loadingSpinnerDrawable

        totalTvTrans = findViewById(R.id.report_earn_store_transaction_total_text_trans)
        totalTvComTrans = findViewById(R.id.report_earn_store_transaction_total_text_com_trans)
    }

    /**
     * Both defaults take the month from calendar. The from day is the fixed "01", while today is
     * unpadded: month index 10 and day 7 give "11/01/" and "11/7/" followed by the year.
     */
    private fun setDefaultDates() {
        val thisYear = calendar.get(Calendar.YEAR)
        val thisMonth = calendar.get(Calendar.MONTH)
        val today = calendar.get(Calendar.DAY_OF_MONTH)

        val stringThisMonth: String =
            if (thisMonth < 9) {
                "0" + (thisMonth + 1)
            } else {
                (thisMonth + 1).toString()
            }

        fromDate = "$stringThisMonth/01/$thisYear"
        tv_fromDate.text = fromDate

        toDate = "$stringThisMonth/$today/$thisYear"
        tv_toDate.text = toDate
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    /**
     * Ids not listed here fall through with no action. Show reloads using the current date
     * strings.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.report_earn_store_transaction_date_from -> showFromDatePicker()
            R.id.report_earn_store_transaction_date_to -> showToDatePicker()
            R.id.report_earn_store_transaction_show_button -> loadTransactionReport()
            R.id.report_earn_store_transaction_back_icon -> onBackPressed()
        }
    }
}
