/*
 * Shows a list of transactions for a date range, fetched from a server by a form POST, with totals
 * for the successful rows. onCreate binds the views, sets both dates to today and loads at once.
 * After that, the date labels open pickers and the show button reloads. The request reads the
 * fromDate and toDate fields, and the response and error callbacks run in companion functions that
 * receive the activity and update its list, totals and progress views. Each load resets the
 * totals, and the parser adds to them only for rows whose status is success.
 */
package com.dornevia.digitalservices.activity.reports

import app.report.adapter.AepsReportAdapter

import android.app.DatePickerDialog
import android.app.ProgressDialog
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

import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.MAtmReportData

import com.github.ybq.android.spinkit.style.WanderingCubes

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class MAtmReportActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Replaced by a new list on every parsed response, so rows from an earlier load never carry
     * over. It stays uninitialised until the first response arrives.
     */
    lateinit var aepsTransactionList: ArrayList<MAtmReportData>
    private var recyclerView: RecyclerView? = null
    lateinit var progressBar: ProgressBar
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    private var backButton: ImageView? = null
    /**
     * Sent as FromDate in the request, formatted month/day/year with the month padded to two
     * digits and the day left unpadded.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String
    private var calendar: Calendar? = null
    /**
     * Assigned only in the picker callbacks, as year-month-day with no padding.
     */
    private lateinit var fromDateIso: String
    private lateinit var toDateIso: String
    lateinit var context: Context
    lateinit var progressDialog: ProgressDialog
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView
    /**
     * Running sums over the rows with success status. They are reset at the start of each load and
     * shown with a rupee prefix after parsing.
     */
    private var totalAmount: Double = 0.0
    private var totalCommission: Double = 0.0
    /**
     * Order matters here: context must be set before bindViews builds the ProgressDialog, calendar
     * before setDefaultDates reads it, and the dates before loadTransactions sends them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matm_report)
        context = this
        calendar = Calendar.getInstance()
        bindViews()
        setClickListeners()
        setDefaultDates()
        loadTransactions()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        tv_fromDate = findViewById(R.id.txt_aadhar_balenq)
        tv_toDate = findViewById(R.id.txt_aadhardate)
        tv_show_btn = findViewById(R.id.txt_showBtn)
        backButton = findViewById(R.id.iv_back_matm_report)
        progressBar = findViewById(R.id.pb_transHistory)

        //Loading Spinner
        val spinnerDrawable = WanderingCubes()
        progressBar.indeterminateDrawable = spinnerDrawable
        progressDialog = ProgressDialog(context)
        totalTvTrans = findViewById(R.id.txt_commission)
        totalTvComTrans = findViewById(R.id.txt_commssiontds)
        // Shows the zero totals as plain numbers until a response replaces them with
        // rupee-prefixed text.
        totalTvTrans.text = totalAmount.toString()
        totalTvComTrans.text = totalCommission.toString()
    }

    private fun setDefaultDates() {
        val year = calendar!![Calendar.YEAR]
        val month = calendar!![Calendar.MONTH]
        val day = calendar!![Calendar.DAY_OF_MONTH]

        // Calendar.MONTH is zero-based, so values 0 to 8 are the months that need a leading zero.
        // For example, month 2 gives "03" and month 9 gives "10".
        val pmonth = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        fromDate = "$pmonth/$day/$year"
        tv_fromDate.text = fromDate

        // Both dates are the same, so the first load asks for today only.
        toDate = "$pmonth/$day/$year"
        tv_toDate.text = toDate
    }


    private fun loadTransactions() {
        // Resetting here stops repeated presses of the show button from adding onto the previous
        // totals.
        totalAmount = 0.0
        totalCommission = 0.0
        showProgress()
        val url = "https://api.portal.example/api/Masters/Get_Member_MatmTxn_Report"
        Log.d("url_aepsTransaction", url)
        // Both callbacks go through companion functions that take the activity explicitly. Every
        // later UI change therefore depends on the activity reference passed in.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener { response -> parseTransactions(this@MAtmReportActivity, response) },
            Response.ErrorListener { error ->
                handleErrorResponse(
                    this@MAtmReportActivity,
                    error
                )
            }) {
            // The auth name, login type and member id are read from PreferenceStore on each
            // request.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(this@MAtmReportActivity.context)
                headers["LoginType"] = PreferenceStore.getLoginAs(this@MAtmReportActivity.context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(this@MAtmReportActivity.context)
                return headers
            }

            // Volley calls this when it builds the form body, so the request carries the date
            // values current at send time.
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(this@MAtmReportActivity.context)
                return params
            }
        }
        // Each attempt waits up to 30 seconds, and retries follow Volley's default count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    companion object {
        /**
         * Expects a JSON object with a "Table" array. Missing fields fall back to the opt
         * defaults: 0 for ints, NaN for doubles and empty text for strings.
         */
        private fun parseTransactions(activity: MAtmReportActivity, response: String) {
            activity.aepsTransactionList = ArrayList()
            Log.d("aepsTransactionList", response)
            try {
                val jsonObject = JSONObject(response)
                val array = jsonObject.getJSONArray("Table")
                val jsonArrayLength = array.length()
                // An empty array takes the else branch. It clears the progress, shows the zero
                // totals, shows a toast and hides the list.
                if (jsonArrayLength > 0) {
                    for (i in 0 until jsonArrayLength) {
                        val childObj = array.getJSONObject(i)
                        val id = childObj.optInt("id")
                        val transId = childObj.optString("TxnId")
                        val bankRefID = childObj.optString("BankRefNO")
                        val date = childObj.optString("TxnDate")
                        val type = childObj.optString("Type")
                        val bankName = childObj.optString("Bank_Name")
                        val aadhar = childObj.optString("Aadhar")
                        val amount = childObj.optDouble("Amount")
                        val comm = childObj.optDouble("Commission")
                        val tds = childObj.optDouble("TDS")
                        val status = childObj.optString("Trans_Status")
                        val remark = childObj.optString("Remark")

                        activity.aepsTransactionList.add(
                            MAtmReportData(
                                id,
                                transId,
                                bankRefID,
                                date,
                                type,
                                bankName,
                                aadhar,
                                amount,
                                comm,
                                tds,
                                status,
                                remark
                            )
                        )
                        // Called once per row, so the adapter is rebuilt on each pass and the one
                        // set after the last row holds every row. The first call also hides the
                        // progress indicators.
                        activity.showTransactions(
                            activity.context,
                            activity.aepsTransactionList
                        )

                        // The match ignores case. For example, rows of 100 with "Success" and 50
                        // with "Failed" give a total of 100.
                        if (status.lowercase(Locale.ROOT) == "success") {
                            activity.totalAmount = activity.totalAmount + amount
                            activity.totalCommission = activity.totalCommission + comm
                        }
                    }
                    // Set only after the loop, so the labels show the final sums rather than
                    // partial ones.
                    activity.totalTvTrans.text = "${activity.context.getString(com.dornevia.digitalservices.R.string.indianrupee)} ${activity.totalAmount}"
                    activity.totalTvComTrans.text = "${activity.context.getString(com.dornevia.digitalservices.R.string.indianrupee)} ${activity.totalCommission}"
                } else {
                    activity.hideProgress()
                    activity.totalTvTrans.text = "${activity.context.getString(com.dornevia.digitalservices.R.string.indianrupee)} ${activity.totalAmount}"
                    activity.totalTvComTrans.text = "${activity.context.getString(com.dornevia.digitalservices.R.string.indianrupee)} ${activity.totalCommission}"
                    Toast.makeText(activity.context, "No Data found", Toast.LENGTH_SHORT)
                        .show()
                    activity.recyclerView!!.visibility = View.INVISIBLE
                }
            } catch (ex: JSONException) {
                activity.hideProgress()
                activity.recyclerView!!.visibility = View.INVISIBLE
                ex.printStackTrace()
            }
        }

        /**
         * Hides the progress and the list. If the server sent a body, it is decoded as UTF-8 and
         * logged, and the user sees no message.
         */
        private fun handleErrorResponse(activity: MAtmReportActivity, error: VolleyError) {
            activity.hideProgress()
            activity.recyclerView!!.visibility = View.INVISIBLE
            val errorRes = error.networkResponse
            if (errorRes != null && errorRes.data != null) {
                try {
                    val returnedBytes = errorRes.data
                    val returnedString = String(returnedBytes!!, Charset.forName("UTF-8"))
                    Log.d("body1", returnedString)
                } catch (e2: UnsupportedEncodingException) {
                    e2.printStackTrace()
                }
            }
        }

        /**
         * The DatePicker month is zero-based, like Calendar, so the same padding rule as
         * setDefaultDates applies.
         */
        private fun onFromDateSet(
            activity: MAtmReportActivity,
            view: DatePicker,
            year: Int,
            month: Int,
            dayOfMonth: Int
        ) {
            val pmonth: String = if (month < 9) {
                "0" + (month + 1)
            } else {
                (month + 1).toString()
            }
            // Unpadded form. For example, year Y, month 2 and day 5 give "Y-3-5", while fromDate
            // becomes "03/5/Y".
            activity.fromDateIso = "$year-${month + 1}-$dayOfMonth"
            activity.fromDate = "$pmonth/$dayOfMonth/$year"
            activity.tv_fromDate.text = activity.fromDate
        }

        /**
         * Mirrors onFromDateSet but writes the end of the range.
         */
        private fun onToDateSet(
            activity: MAtmReportActivity,
            view: DatePicker,
            year: Int,
            month: Int,
            dayOfMonth: Int
        ) {
            val pmonth: String = if (month < 9) {
                "0" + (month + 1)
            } else {
                (month + 1).toString()
            }
            activity.toDateIso = "$year-${month + 1}-$dayOfMonth"
            activity.toDate = "$pmonth/$dayOfMonth/$year"
            activity.tv_toDate.text = activity.toDate
        }
    }

    /**
     * All four views share the activity as their listener, and onClick tells them apart by id.
     */
    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        backButton!!.setOnClickListener(this)
    }

    /**
     * Touches outside the dialog do not dismiss it, so it stays up until hideProgress runs.
     */
    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * Hides both the modal dialog and the inline spinner, because either may be showing.
     */
    private fun hideProgress() {
        progressDialog.dismiss()
        progressBar.visibility = View.GONE
    }

    /**
     * The ids are the same views wired in setClickListeners. A click on any other view does
     * nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back_matm_report -> onBackPressed()

            R.id.txt_aadhar_balenq -> showFromDatePicker()

            R.id.txt_aadhardate -> showToDatePicker()

            R.id.txt_showBtn -> loadTransactions()
        }
    }

    /**
     * Opens at the instant captured in onCreate, not at the last chosen from date. Unlike the
     * to-date picker, it sets no upper bound.
     */
    private fun showFromDatePicker() {
        val year = calendar!![Calendar.YEAR]
        val month = calendar!![Calendar.MONTH]
        val day = calendar!![Calendar.DAY_OF_MONTH]
        val dpd = DatePickerDialog(
            context,
            { view, year1, month1, dayOfMonth ->
                onFromDateSet(
                    this@MAtmReportActivity,
                    view,
                    year1,
                    month1,
                    dayOfMonth
                )
            },
            year,
            month,
            day
        )
        dpd.show()
    }

    private fun showToDatePicker() {
        val year = calendar!![Calendar.YEAR]
        val month = calendar!![Calendar.MONTH]
        val day = calendar!![Calendar.DAY_OF_MONTH]
        val dpd = DatePickerDialog(
            context,
            { view, year12, month12, dayOfMonth ->
                onToDateSet(
                    this@MAtmReportActivity,
                    view,
                    year12,
                    month12,
                    dayOfMonth
                )
            },
            year,
            month,
            day
        )
        // Limits the end date to now, so a future date cannot be picked.
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.show()
    }

    /**
     * Builds a new layout manager and adapter on every call. Nested scrolling is turned off, and
     * the progress is hidden once the list is visible.
     */
    private fun showTransactions(context: Context, aepsTransactionList: ArrayList<MAtmReportData>) {
        recyclerView!!.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val aepsTransactionAdapter = AepsReportAdapter(context, aepsTransactionList)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = aepsTransactionAdapter
        recyclerView!!.isNestedScrollingEnabled = false
        hideProgress()
    }
}
