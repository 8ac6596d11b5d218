/*
 * Shows a settlement report for a date range. onCreate binds views, sets both dates to today and
 * requests the report at once, and the Show button repeats the request with whatever dates the
 * pickers have since set. SettlementHistoryRequest reads st_from_date, st_to_date and context back
 * from this activity, so those must be initialized before any load. A successful response is
 * parsed row by row into SettlementReportData, shown in the RecyclerView and summed into two
 * running totals. Empty results, bad JSON and network errors hide the list and show a toast, and
 * each branch dismisses the progress dialog.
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

import app.report.adapter.SettlementReportAdapter
import app.helper.RequestQueueManager
import helpers.showToast

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.SettlementTransferPrintActivity
import com.dornevia.digitalservices.pojos.reports.SettlementReportData

import com.github.ybq.android.spinkit.style.WanderingCubes

import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError

import org.json.JSONException
import org.json.JSONObject

import java.util.Calendar

class SettlementRequestHistoryActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var context: Context
    lateinit var recyclerView: RecyclerView
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var calendar: Calendar
    /**
     * Dates in month/day/year form with a zero-padded month, sent as FromDate and ToDate by
     * SettlementHistoryRequest.
     */
    internal lateinit var st_from_date: String
    internal lateinit var st_to_date: String
    lateinit var progressBar: ProgressBar
    lateinit var back_icon: ImageView
    lateinit var progressDialog: ProgressDialog
    lateinit var settlementReportList: ArrayList<SettlementReportData>
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView
    /**
     * Running sums rebuilt from zero on each load; rows with status failure or NaN amounts add
     * nothing.
     */
    private var totalTransAmount = 0.0
    private var totalComAmount = 0.0

    private var toDateIso = ""
    private var fromDateIso = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispute_report)
        // context must be set before bindViews, which builds the ProgressDialog from it.
        context = this
        calendar = Calendar.getInstance()
        bindViews()
        setClickListeners()
        // initDates must run before loadSettlementReport, because the request reads the lateinit
        // st_from_date and st_to_date.
        initDates()
        loadSettlementReport()
    }


    private fun loadSettlementReport() {
        // Reset so that pressing Show again does not add the new rows onto the previous totals.
        totalTransAmount = 0.0
        totalComAmount = 0.0
        showProgress()
        val url = "https://api.service.example/api/Masters/Get_Settlement_Report"
        Log.d("url_aepsTransaction", url)
        // Success goes to parseSettlementReport and any Volley failure, a timeout included, goes
        // to handleReportError; Volley delivers both on the main thread.
        val stringRequest = SettlementHistoryRequest(url, this,
            { response -> parseSettlementReport(response) },
            { error -> handleReportError(error) })
        // 20 s timeout, no retries
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun parseSettlementReport(response: String) {
        var totalTransaction: String
        var totalCommisTransaction: String
        // A fresh list for each response, so rows from an earlier load are not kept.
        settlementReportList = ArrayList()
        Log.d("aepsTransactionList", response)
        try {
            val jsonObject = JSONObject(response)
            // getJSONArray throws JSONException when Table is missing or not an array, which lands
            // in the catch below.
            val table = jsonObject.getJSONArray("Table")
            if (table.length() > 0) {
                for (i in 0 until table.length()) {
                    val `object` = table.getJSONObject(i)
                    // The opt getters fall back to defaults instead of throwing, so a row with
                    // missing fields is still added.
                    val Id = `object`.optInt("id")
                    val TxnDate = `object`.optString("TxnDate")
                    val TxnID = `object`.optString("TxnID")
                    val account_no = `object`.optString("account_no")
                    val BenificiaryName = `object`.optString("BenificiaryName")
                    val BankName = `object`.optString("BankName")
                    // optDouble gives NaN for a missing or non-numeric field; such values are
                    // left out of the totals.
                    val TransferAmount = `object`.optDouble("TransferAmount")
                    val PaymentType = `object`.optString("PaymentType")
                    val SurchargeAmount = `object`.optDouble("SurchargeAmount")
                    val Commission = `object`.optDouble("Commission")
                    val TDS = `object`.optDouble("TDS")
                    val Status = `object`.optString("status")
                    val BankRefID = `object`.optString("BankRefID")
                    val Remarks = `object`.optString("Remarks")
                    settlementReportList.add(
                        SettlementReportData(
                            Id,
                            TxnDate ,
                            TxnID ,
                            account_no ,
                            BenificiaryName,
                            BankName ,
                            TransferAmount ,
                            PaymentType ,
                            SurchargeAmount,
                            Commission ,
                            TDS ,
                            Status ,
                            BankRefID ,
                            Remarks
                        )
                    )
                    showReportList(context, settlementReportList)
                    // failed transfers are left out of the totals
                    if(Status.lowercase() != "failure"){
                    if (!TransferAmount.isNaN()) totalTransAmount += TransferAmount
                    if (!Commission.isNaN()) totalComAmount += Commission
                        }

                }
                // Totals are appended as raw Double text, so a sum of 800 shows as 800.0.
                totalTransaction = context.getString(R.string.total_transaction_amount) + " " + totalTransAmount
                totalTvTrans.text = totalTransaction
                totalCommisTransaction = context.getString(R.string.total_transaction_amount) + " " + totalComAmount
                totalTvComTrans.text = totalCommisTransaction
            } else {
                // Empty Table: showReportList is never reached, so the dialog is closed here, and
                // the total labels keep their previous text.
                hideProgress()
                Toast.makeText(context,"No Data found", Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.INVISIBLE
            }
        } catch (e: JSONException) {
            // Reached when the body is not a JSON object or has no Table array.
            hideProgress()
            recyclerView.visibility = View.INVISIBLE
            Toast.makeText(context, "Invalid response from server", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }
    /**
     * The error is not inspected, so every failure shows the same message.
     */
    private fun handleReportError(error: VolleyError) {
        hideProgress()
        recyclerView.visibility = View.INVISIBLE
        showToast(this, context, "server error : try again after some time")
    }

    private fun showFromDatePicker() {
        // Both pickers open on the date captured when the activity was created, since calendar is
        // never updated afterwards.
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            context, { view, year, month, dayOfMonth ->
                onFromDateSet(
                    view,
                    year,
                    month,
                    dayOfMonth
                )
            }, year, month, day
        )
        dialog.show()
    }

    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        var monthStr: String
        // DatePicker months are zero-based: index 8 becomes "09" and index 9 becomes "10". Only
        // the month is padded, so index 2 with day 5 gives "03/5/" followed by the year.
        if (month < 9) {
            monthStr = "0" + (month + 1)
        } else {
            monthStr = (month + 1).toString()
        }
        fromDateIso = "" + year + "-" + (month + 1) + "-" + dayOfMonth
        st_from_date = "$monthStr/$dayOfMonth/$year"
        tv_fromDate.text = st_from_date
    }

    private fun showToDatePicker() {
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
        val dateListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            onToDateSet(view, year, monthOfYear, dayOfMonth)
        }
        val dialog = DatePickerDialog(context, dateListener, year, month, day)
        // Caps the to-date at the current moment; the from-date picker has no such limit.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
        }

    /**
     * Same formatting as onFromDateSet, but it writes st_to_date and its label.
     */
    private fun onToDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        var monthStr: String
        if (month < 9) {
            monthStr = "0" + (month + 1)
        } else {
            monthStr = (month + 1).toString()
        }
        toDateIso = "" + year + "-" + (month + 1) + "-" + dayOfMonth
        st_to_date = "$monthStr/$dayOfMonth/$year"
        tv_toDate.text = st_to_date
    }

    /**
     * Builds a new adapter and layout manager over reportList each time, then hides both the
     * spinner and the dialog.
     */
    private fun showReportList(context: Context, reportList: ArrayList<SettlementReportData>) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val adapter = SettlementReportAdapter(context, reportList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled =false
        hideProgress()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        tv_fromDate = findViewById(R.id.tv_from_date)
        tv_toDate = findViewById(R.id.tv_to_date)
        tv_show_btn = findViewById(R.id.tv_btn_show)
        back_icon = findViewById(R.id.back_icon)
        progressBar = findViewById(R.id.progress_bar)
        // Replaces the bar's indeterminate drawable with the SpinKit WanderingCubes animation.
        val loadingSpinnerDrawable = WanderingCubes()
        progressBar.indeterminateDrawable = loadingSpinnerDrawable
        progressDialog = ProgressDialog(context)

        totalTvTrans = findViewById(R.id.totalTvTrans)
        totalTvComTrans = findViewById(R.id.totalTvComTrans)
        // Labels start as 0.0 until a non-empty response overwrites them.
        totalTvTrans.text = totalTransAmount.toString()
        totalTvComTrans.text = totalComAmount.toString()
    }

    private fun initDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        var monthStr: String
        if (month < 9) {
            monthStr = "0" + (month + 1)
        } else {
            monthStr = (month + 1).toString()
        }
        // Both dates start as today, so the first request sends the same date as FromDate and
        // ToDate.
        st_to_date = "$monthStr/$day/$year"
        st_from_date = "$monthStr/$day/$year"
        tv_fromDate.text = st_from_date
        tv_toDate.text = st_to_date
    }

    private fun hideProgress() {
        // Only the dialog is dismissed; progressBar is hidden separately in showReportList.
        progressDialog.dismiss()
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * sendTo 1 opens DisputeRegistrationActivity with the row's txnId as "id" and txn set to 8.
     * sendTo 2 opens SettlementTransferPrintActivity with the row's id. Any other value returns
     * early, so i is not null when startActivity runs.
     */
    fun openReport(sendTo: Int, support: String, rpd: SettlementReportData) {
        var i: Intent? = null
        when (sendTo) {
            1 -> {
                i = Intent(context, DisputeRegistrationActivity::class.java)
                i.putExtra("id", rpd.txnId)
                i.putExtra("txn", 8)
            }
            2 -> i = Intent(context, SettlementTransferPrintActivity::class.java)
                .putExtra("id", rpd.id)
            else -> return
        }
        startActivity(i)
    }

    override fun onClick(view: View) {
        // Dispatches by view id over the four views registered in setClickListeners; other ids are
        // ignored.
        when (view.id) {
            R.id.tv_from_date -> {
                showFromDatePicker()
            }
            R.id.tv_to_date -> {
                showToDatePicker()
            }
            R.id.tv_btn_show -> {
                // Reloads with the current st_from_date and st_to_date, which the pickers may have
                // changed.
                loadSettlementReport()
            }
            R.id.back_icon -> {
                onBackPressed()
            }
        }
    }
}
