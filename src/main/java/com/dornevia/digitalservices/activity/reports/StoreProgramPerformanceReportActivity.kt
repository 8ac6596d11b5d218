/*
 * Fetches a program-performance report for a date range by POST, lists the returned rows in a
 * RecyclerView and shows the summed amount and payout. In onCreate the views are bound, the range
 * is preset to the current month so far, and the report is loaded once. Later loads run when the
 * Show button is pressed. The date pickers write st_from_date and st_to_date, and the nested
 * request class reads those fields back from the activity. The running totals are zeroed at the
 * start of each load and grow by one row at a time in the response listener.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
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
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import helpers.showToast
import com.dornevia.digitalservices.pojos.reports.StoreTransactionAdapter
import com.dornevia.digitalservices.pojos.reports.StoreTransactionHistoryData
import com.github.ybq.android.spinkit.style.WanderingCubes
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StoreProgramPerformanceReportActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var activity: Activity
    lateinit var context: Context
    lateinit var recyclerView: RecyclerView
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var calendar: Calendar
    /**
     * Range start as zero-padded month/day/year, e.g. "09/01/2024". It is both displayed and sent
     * as FromDate, so it must be assigned before any request is queued.
     */
    private lateinit var st_from_date: String
    private lateinit var st_to_date: String
    lateinit var progressBar: ProgressBar
    lateinit var back_icon: ImageView
    lateinit var storeTransactionList: ArrayList<StoreTransactionHistoryData>
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView
    /**
     * Sum of TotalAmount across the rows of the latest response, shown in totalTvTrans.
     */
    private var totalAmount = 0.0
    private var totalPayout = 0.0
    private var toDateApi = ""
    private var fromDateApi = ""


    /**
     * Holds the activity rather than copies of its values, so headers and body reflect the
     * activity's fields at the moment Volley asks for them, not when the request is built.
     */
    class ProgramPerformanceRequest(
        url: String,
        private val activity: StoreProgramPerformanceReportActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        // Request headers identifying the logged-in member
        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            // All three headers come from PreferenceStore using the activity's context, so context
            // must already be set.
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)

            return params
        }

        // POST body with the selected date range
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            // The display-format strings go out unchanged, e.g. a 5 March 2024 pick sends
            // "03/5/2024" with an unpadded day.
            params["FromDate"] = activity.st_from_date
            params["ToDate"] = activity.st_to_date
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)

            return params
        }
    }

    /**
     * Shows the overlay, zeroes the totals and queues one POST. The listener rebuilds
     * storeTransactionList from the "Table" array, and each outcome (rows, empty array, bad JSON,
     * network error) sets the list and overlay state itself.
     */
    private fun loadPerformanceReport() {
        LoadingOverlay.showLoading(activity)
        // Needed because the listener adds to these fields with +=; without the reset a second
        // Show press would add onto the previous totals.
        totalAmount=0.0
        totalPayout=0.0

        val url = "https://api.service.example/api/Masters/Get_Member_CSCProgramPerformance_Report"
        Log.d("CSCProgramPerf_url", url)

        val stringRequest =
            ProgramPerformanceRequest(
                url,
                this,
                Response.Listener<String> { response ->
                    storeTransactionList = ArrayList()
                    Log.d("CSCProgramPerf_Res", response)
                    try {
                        // A body that is not a JSON object, or lacks a "Table" array, throws
                        // JSONException and lands in the catch below.
                        val transactionJsonObject: JSONObject = JSONObject(response)
                        val dataArray: JSONArray = transactionJsonObject.getJSONArray("Table")

                        if (dataArray.length() > 0) {
                            for (i in 0 until dataArray.length()) {
                                val nonEmptyDataInnerObject = dataArray.getJSONObject(i)
                                val totalClick =
                                    nonEmptyDataInnerObject.optString("TotalClick")
                                val totalTxn = nonEmptyDataInnerObject.optString("TotalTxn")
                                val merchantType =
                                    nonEmptyDataInnerObject.optString("Merchant")
                                // These locals shadow the fields of the same name; optDouble
                                // yields NaN when the key is missing or not numeric.
                                val totalAmount =
                                    nonEmptyDataInnerObject.optDouble("TotalAmount")
                                val totalPayout =
                                    nonEmptyDataInnerObject.optDouble("Payout")
                                val status = nonEmptyDataInnerObject.optString("Status")


                                storeTransactionList.add(
                                    StoreTransactionHistoryData(
                                        totalTxn,
                                        totalClick, merchantType, totalAmount, totalPayout, status
                                    )
                                )
                                // Runs once per row, each time installing a new adapter over the
                                // same growing list, so after the loop the adapter holds every row
                                // and the overlay is hidden.
                                showTransactions(context, storeTransactionList)
                                // "this" refers to the activity inside the listener lambda, so
                                // these lines update the fields rather than the shadowing locals.
                                this.totalAmount += totalAmount
                                this.totalPayout += totalPayout

                            }
                            // The amount uses Double's default text, e.g. 1500.0 shows as
                            // "1500.0", while the payout is forced to two decimals, e.g. 12.5
                            // shows as "12.50".
                            totalTvTrans.text =
                                context.getString(R.string.rupee) + " " + this.totalAmount
                            totalTvComTrans.text = context.getString(R.string.rupee) + " " +String.format("%.2f", this.totalPayout)
                        } else {
                            // With an empty "Table", the list is hidden and both totals read zero.
                            LoadingOverlay.hideLoading(activity)
                            Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT)
                                .show()
                            recyclerView.visibility = View.INVISIBLE
                            progressBar.visibility = View.GONE
                            totalTvTrans.text = context.getString(R.string.rupee) + " " + 0.0
                            totalTvComTrans.text = context.getString(R.string.rupee) + " " + String.format("%.2f", 0.0)
                        }

                    } catch (e: JSONException) {
                        // On a parse failure the same zeroed state is set as for an empty result,
                        // plus an error toast.
                        LoadingOverlay.hideLoading(activity)
                        recyclerView.visibility = View.INVISIBLE
                        progressBar.visibility = View.GONE
                        totalTvTrans.text = context.getString(R.string.rupee) + " " + 0.0
                        totalTvComTrans.text = context.getString(R.string.rupee) + " " + String.format("%.2f", 0.0)
                        showToast(this, context, "server error : try again after some time")
                        e.printStackTrace()
                    }

                },
                Response.ErrorListener { error ->
                    LoadingOverlay.hideLoading(activity)
                    // Network or HTTP errors hide the list but leave the totals text from the
                    // previous load untouched.
                    recyclerView.visibility = View.INVISIBLE
                    showToast(this, context, "server error : try again after some time")
                }
            )

        // 20-second timeout with zero retries, so a timed-out POST is not resent.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Opens on the date held in calendar, which is set once in onCreate and not updated by the
     * pickers, so it does not reopen on a previously chosen date.
     */
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { view, year, month, dayOfMonth ->
                applyFromDate(view, year, month, dayOfMonth)
            },
            year,
            month,
            day

        )

        datePickerDialog.show()

    }

    /**
     * DatePicker months are zero-based, hence month + 1. Picking 5 March 2024 gives month 2, so
     * displayMonth is "03", st_from_date is "03/5/2024" and fromDateApi is "2024-3-5".
     */
    private fun applyFromDate(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val displayMonth: String
        displayMonth = if ((month + 1) <= 9) {
            "0" + (month + 1)
        } else {
            "" + (month + 1)
        }
        fromDateApi = "$year-${month + 1}-$dayOfMonth"
        st_from_date = "$displayMonth/$dayOfMonth/$year"
        tv_fromDate.text = st_from_date

    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { view, year, month, dayOfMonth ->
                applyToDate(view, year, month, dayOfMonth)

            },
            year,
            month,
            day

        )
        // The to-date cannot be set later than the current time; the from-date picker sets no such
        // limit.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()

    }

    private fun applyToDate(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val displayMonth: String
        displayMonth = if ((month + 1) <= 9) {
            "0" + (month + 1)
        } else {
            "" + (month + 1)
        }
        toDateApi = "$year-${month + 1}-$dayOfMonth"
        st_to_date = "$displayMonth/$dayOfMonth/$year"
        tv_toDate.text = st_to_date
    }

    /**
     * Makes the list visible, swaps in a fresh adapter and hides both the progress bar and the
     * loading overlay.
     */
    private fun showTransactions(
        context: Context,
        storeTransactionList: ArrayList<StoreTransactionHistoryData>
    ) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val adapter = StoreTransactionAdapter(
            context,
            storeTransactionList, 2
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Disabling nested scrolling leaves scrolling to the enclosing parent rather than the
        // RecyclerView itself.
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)

    }

    /**
     * Must run before setClickListeners and setDefaultDates, which touch these lateinit views.
     */
    private fun initViews() {
        recyclerView = findViewById(R.id.recycler_view_store)
        tv_fromDate = findViewById(R.id.from_date_text_view)
        tv_toDate = findViewById(R.id.to_date_text_view)
        tv_show_btn = findViewById(R.id.show_button)
        back_icon = findViewById(R.id.toolbar_back_icon)
        progressBar = findViewById(R.id.progressBar)
        // Replaces the progress bar's default indeterminate animation with the SpinKit drawable.
        val loadingSpinner = WanderingCubes()
        progressBar.indeterminateDrawable = loadingSpinner
        totalTvTrans = findViewById(R.id.total_trans_text)
        totalTvComTrans = findViewById(R.id.total_compre_trans_text)
    }

    /**
     * Presets the range from the first of the current month to today. On 17 Sep 2024 this gives
     * "09/01/2024" to "09/17/2024", and on 5 Sep 2024 it gives "09/01/2024" to "09/5/2024", since
     * the day is not padded.
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val displayMonth: String
        displayMonth = if ((month + 1) <= 9) {
            "0" + (month + 1)
        } else {
            "" + (month + 1)
        }

        st_from_date = "$displayMonth/01/$year"
        tv_fromDate.text = st_from_date

        st_to_date = "$displayMonth/$day/$year"
        tv_toDate.text = st_to_date
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    /**
     * Dispatches the four registered views by id; ids not listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.from_date_text_view -> {
                showFromDatePicker()

            }
            R.id.to_date_text_view -> {
                showToDatePicker()

            }
            R.id.show_button -> {
                loadPerformanceReport()
            }

            R.id.toolbar_back_icon -> {
                onBackPressed()
            }
        }
    }


    /**
     * The order matters: context and calendar are set before use, views are bound before listeners
     * and dates, and the dates are set before the first load so the request can read st_from_date
     * and st_to_date.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_transaction_search)
        context = this
        activity = this
        calendar = Calendar.getInstance()

        initViews()
        setClickListeners()
        setDefaultDates()
        loadPerformanceReport()
    }
}
