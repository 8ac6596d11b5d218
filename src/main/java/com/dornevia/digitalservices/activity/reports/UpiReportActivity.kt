/*
 * A report screen lets the user pick a date range, posts it to a UPI transfer report endpoint and
 * lists the returned rows in a RecyclerView, with running totals of transfer amount and
 * commission. In onCreate, views are bound before listeners and default dates are set, because
 * both steps touch the bound views. The request then runs at once. fromDateText and toDateText are
 * shared state: initDates and the two picker callbacks write them, and getParams reads them when
 * Volley builds the body. The adapter calls back into openReportAction to open the dispute or
 * print screens for one row.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.report.adapter.UpiReportAdapter

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.UpiTransferPrintActivity
import com.dornevia.digitalservices.pojos.reports.UpiReportData

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Handles its own clicks through View.OnClickListener, so onClick dispatches on the id of the view
 * tapped.
 */
class UpiReportActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var back_icon: ImageView

    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView

    /**
     * Kept in month/day/year display form; this text is what the request sends as FromDate, not
     * fromDateIso.
     */
    var fromDateText: String = ""
    private var fromDateIso: String = ""
    var toDateText: String = ""
    private var toDateIso: String = ""

    /**
     * Captured once in onCreate and never changed, so both pickers always open on the screen's
     * launch date rather than on the last date chosen.
     */
    lateinit var calendar: Calendar
    /**
     * Reset to zero at the start of each fetch and built up only from rows whose status is not
     * failure.
     */
    private var totalTransfer: Double = 0.0
    private var totalCommission: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_report)

        context = this
        activity = this
        calendar = Calendar.getInstance()

        bindViews()
        setClickListeners()
        initDates()

        fetchReport()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_fromDate -> showFromDatePicker()
            R.id.tv_toDate -> showToDatePicker()
            R.id.tv_show_btn -> fetchReport()
            // The back icon goes through onBackPressed, so it behaves like the system back key.
            R.id.back_icon -> onBackPressed()
        }
    }

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The listener forwards all four values to onFromDateSet; unlike the to-date picker, no
        // maxDate is set here, so future from-dates can be picked.
        val datePickerDialog = DatePickerDialog(
            context,
            DatePickerDialog.OnDateSetListener { view: DatePicker, year1: Int, monthOfYear: Int, dayOfMonth: Int ->
                onFromDateSet(
                    view,
                    year1,
                    monthOfYear,
                    dayOfMonth
                )
            },
            year,
            month,
            day
        )
        datePickerDialog.show()
    }

    private fun onFromDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear is zero-based, so values 0 to 8 are months 1 to 9 and get a leading zero;
        // the day is never padded, e.g. monthOfYear 2 and dayOfMonth 5 give the text 03/5 followed
        // by the year.
        val monthString = if (monthOfYear < 9) "0" + (monthOfYear + 1) else "${monthOfYear + 1}"
        // Here the month is shifted to one-based but neither month nor day is padded, so the same
        // pick gives year-3-5.
        fromDateIso = "${year}-${monthOfYear + 1}-${dayOfMonth}"
        fromDateText = "${monthString}/$dayOfMonth/$year"
        tv_fromDate.text = fromDateText
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            DatePickerDialog.OnDateSetListener { view: DatePicker, year1: Int, monthOfYear: Int, dayOfMonth: Int ->
                onToDateSet(
                    view, year1, monthOfYear, dayOfMonth
                )
            },
            year,
            month,
            day
        )
        // Caps the to-date at the current moment, so no future end date can be chosen.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onToDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Same padding rule as onFromDateSet: only the month gets a leading zero.
        val monthString = if (monthOfYear < 9) "0" + (monthOfYear + 1) else "${monthOfYear + 1}"
        toDateIso = "${year}-${monthOfYear + 1}-${dayOfMonth}"
        toDateText = "${monthString}/$dayOfMonth/$year"
        tv_toDate.text = toDateText
    }

    /**
     * Replaced with a new list on every successful response, so rows from an earlier range are
     * never mixed in.
     */
    lateinit var cashDepositReportList: ArrayList<UpiReportData>

    private fun fetchReport() {
        // Totals are cleared and shown as plain 0.0 before the request, so a second tap on Show
        // does not add onto the previous sums; the rupee prefix appears only once rows arrive.
        totalTransfer = 0.0
        totalCommission = 0.0
        totalTvTrans.text = totalTransfer.toString()
        totalTvComTrans.text = totalCommission.toString()

        showLoader()

        val aepsCallBackUrl = "https://api.service.example/api/Masters/Get_UPITransfer_Report"
        Log.d("url_aepsTransaction", aepsCallBackUrl)

        val responseListener =
            Response.Listener { response: String ->
                cashDepositReportList = ArrayList()
                Log.d("aepsTransactionList", response)

                try {
                    val obj = JSONObject(response)
                    // getJSONArray throws if Table is missing or not an array, which lands in the
                    // JSONException branch below.
                    val array = obj.getJSONArray("Table")
                    var aepsReportData: UpiReportData
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val jsonObject = array.getJSONObject(i)
                            // The opt getters fill in defaults for absent keys: 0 for optInt, an
                            // empty string for optString and NaN for optDouble.
                            val id = jsonObject.optInt("id")
                            val date = jsonObject.optString("TxnDate")
                            val txnId = jsonObject.optString("TxnID")
                            val account_no = jsonObject.optString("account_no")
                            val beneficiaryName = jsonObject.optString("BenificiaryName")
                            val bankName = jsonObject.optString("BankName")
                            val txn_amount = jsonObject.optDouble("TransferAmount")
                            val trns_type = jsonObject.optString("PaymentType")
                            val SurchargeAmount = jsonObject.optDouble("SurchargeAmount")
                            val commission = jsonObject.optDouble("Commission")
                            val tDS = jsonObject.optDouble("TDS")
                            val status = jsonObject.optString("status")
                            val BankRefID = jsonObject.optString("BankRefID")
                            val Remarks = jsonObject.optString("Remarks")

                            aepsReportData =
                                UpiReportData(
                                    id,
                                    date,
                                    txnId,
                                    account_no,
                                    beneficiaryName,
                                    bankName,
                                    txn_amount,
                                    trns_type,
                                    SurchargeAmount,
                                    commission,
                                    tDS,
                                    status,
                                    BankRefID,
                                    Remarks
                                )
                            // After each append, showRecyclerView builds a new adapter over the
                            // whole list and hides the loader, so the loader goes away as soon as
                            // the first row is parsed.
                            cashDepositReportList.add(aepsReportData)

                            //Display RecyclerView
                            showRecyclerView(context, cashDepositReportList)

                            //Total
                            if (!status.lowercase(Locale.ROOT).equals("failure")) {
                                // The status is lower-cased with Locale.ROOT, so Failure, FAILURE
                                // and failure are all skipped; any other status, even an empty
                                // one, is counted.
                                totalTransfer = addAmounts(totalTransfer, txn_amount)
                                totalCommission = addAmounts(totalCommission, commission)
                            }
                        }

                        // Totals are written once, after the loop, prefixed by the rupee string
                        // resource.
                        totalTvTrans.text =
                            "${context.getString(R.string.text_rupees)} $totalTransfer"
                        totalTvComTrans.text =
                            "${context.getString(R.string.text_rupees)} $totalCommission"
                    } else {
                        // With an empty Table the totals stay at the 0.0 set before the request
                        // and the list is hidden.
                        hideLoader()
                        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                        recyclerView.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // A parse failure partway through leaves rows already added in the list, but
                    // the list is hidden.
                    hideLoader()
                    recyclerView.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            }

        val errorListener =
            Response.ErrorListener { error: VolleyError ->
                hideLoader()
                recyclerView.visibility = View.INVISIBLE
                Toast.makeText(context, "Unable to load report, please try again", Toast.LENGTH_SHORT).show()
                val body: String
                //get response body and parse with appropriate encoding
                val b = error.networkResponse?.data
                if (b != null) {
                    try {
                        // The error body is decoded as UTF-8 only to log it; nothing from it is
                        // shown to the user.
                        body = String(b, charset("UTF-8"))
                        Log.d("body1", body)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }

        val volleyStringRequest: StringRequest =
            object : StringRequest(Method.POST, aepsCallBackUrl, responseListener, errorListener) {
                // For a POST StringRequest, Volley form-encodes this map as the request body.
                // Status is sent as the literal text NULL.
                override fun getParams(): MutableMap<String?, String?> {
                    val params: MutableMap<String?, String?> = HashMap()
                    params["FromDate"] = fromDateText
                    params["ToDate"] = toDateText
                    params["MemberId"] = PreferenceStore.getMemberId(context)
                    params["Status"] = "NULL"
                    return params
                }

                // Read through PreferenceStore on each call, so the headers carry whatever member
                // and login values are stored when the request is sent.
                public override fun getHeaders(): MutableMap<String?, String?> {
                    val params: MutableMap<String?, String?> = HashMap()
                    params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                    params["LoginType"] = PreferenceStore.getLoginAs(context)
                        .toString()
                    params["LoginId"] = PreferenceStore.getMemberId(context)
                    return params
                }
            }
        // Sets a 20000 ms initial timeout while keeping Volley's default retry count and backoff
        // multiplier.
        volleyStringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(volleyStringRequest)
    }


    private fun showRecyclerView(context: Context, list: ArrayList<UpiReportData>) {
        recyclerView.visibility = View.VISIBLE
        // A new adapter and layout manager are created on every call instead of updating the
        // existing adapter.
        val itemAdapter = UpiReportAdapter(context, list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = itemAdapter
        // With nested scrolling off, the list does not consume scroll gestures separately from an
        // enclosing scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        hideLoader()
    }


    /*_____________helpers functions_______________*/

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        tv_fromDate = findViewById(R.id.tv_fromDate)
        tv_toDate = findViewById(R.id.tv_toDate)
        tv_show_btn = findViewById(R.id.tv_show_btn)
        back_icon = findViewById(R.id.back_icon)

        // The view with id transactionCount shows the transfer-amount total, and totalAmount shows
        // the commission total.
        totalTvTrans = findViewById(R.id.transactionCount)
        totalTvComTrans = findViewById(R.id.totalAmount)

        totalTvTrans.text = totalTransfer.toString()
        totalTvComTrans.text = totalCommission.toString()
    }

    /**
     * Both ends of the range default to today, so the first fetch covers a single day; the ISO
     * fields are left empty here.
     */
    private fun initDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Same zero-based month padding as the pickers: month 10 gives 11, month 3 gives 04.
        val monthString = if (month < 9) "0" + (month + 1) else "${month + 1}"
        fromDateText = "${monthString}/$day/$year"
        tv_fromDate.text = fromDateText

        toDateText = "${monthString}/$day/$year"
        tv_toDate.text = toDateText
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    private fun showLoader() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideLoader() {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * BigDecimal.valueOf goes through the shortest decimal text of each double, so 0.1 plus 0.2
     * gives 0.3 rather than 0.30000000000000004. It throws on NaN or infinity, so those cases fall
     * back to plain double addition.
     */
    private fun addAmounts(a: Double, b: Double): Double =
        if (a.isFinite() && b.isFinite()) BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).toDouble()
        else a + b

    /**
     * Action 1 opens dispute registration with the row's txnId under id and the constant 9 under
     * txn. Action 2 opens the print screen with the numeric row id. Any other value returns
     * without starting anything.
     */
    fun openReportAction(action: Int, support: String, rpd: UpiReportData) {
        val i: Intent
        when (action) {
            1 -> {
                //Dispute
                i = Intent(context, DisputeRegistrationActivity::class.java)
                i.putExtra("id", rpd.txnId)
                i.putExtra("txn", 9)
            }

            2 -> {
                i = Intent(context, UpiTransferPrintActivity::class.java)
                i.putExtra("id", rpd.id)
            }

            else -> return
        }
        startActivity(i)
    }
}
