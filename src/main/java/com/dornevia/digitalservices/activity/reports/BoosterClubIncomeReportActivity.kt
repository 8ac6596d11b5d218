/*
 * Shows a member's booster club income report for a chosen date range. onCreate binds the views,
 * fills both date fields with today's date and calls loadReport. loadReport POSTs the dates and
 * member id, with login headers read from PreferenceStore, through the shared Volley queue. Its
 * success callback rebuilds reportList from the response's "Table" array, shows the rows in the
 * recycler through populateList and writes the summed Amount and PayableAmount into the two total
 * views. The date pickers only change fromDateValue and toDateValue; a new request goes out only
 * when the show button is tapped.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.report.adapter.AchievementReportAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.RoyaltyIncomeTransferActivity
import com.dornevia.digitalservices.pojos.reports.AchievementReportData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener, so the four views registered in setClickListeners all land in
 * onClick and are told apart by view id.
 */
class BoosterClubIncomeReportActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var recyclerView: RecyclerView
    lateinit var fromDateText: TextView
    lateinit var toDateText: TextView
    lateinit var showButton: TextView
    lateinit var totalTrans: TextView
    lateinit var totalComTrans: TextView
    lateinit var backIcon: ImageView
    lateinit var titleText: TextView
    lateinit var fabButton: FloatingActionButton
    lateinit var calendar: Calendar
    lateinit var reportList: ArrayList<AchievementReportData>
    /**
     * Running sums of Amount and PayableAmount over the rows of the latest answer.
     */
    private var totalAmount = 0.0
    private var totalPayable = 0.0
    /**
     * Taken from the "key" intent extra in onCreate and passed to loadReport again when the show
     * button is tapped.
     */
    private var reportKey = 0
    private var toDateIso = ""
    private var fromDateIso = ""
    /**
     * Dates in the form sent to the server, with the month zero-padded and the day not: month
     * index 2 and day 5 give "03/5/" followed by the year. Other classes can read them, but only
     * this class sets them.
     */
    var fromDateValue = ""
        private set
    var toDateValue = ""
        private set

    // Booster Report API
    private fun loadReport(k: Int) {
        // The overlay is hidden again by populateList on the first row, by the empty branch, by a
        // JSON failure or by the error listener.
        showLoader()
        val url = "https://api.service.example/api/Masters/Get_BoosterClubIncome_Report"
        Log.d("achievement report", "https://api.service.example/api/Masters/Get_BoosterClubIncome_Report")

        // An anonymous StringRequest subclass, so that the headers and form parameters below can
        // be supplied when Volley sends it.
        val req = object : StringRequest(Request.Method.POST, url, { response: String ->
            reportList = ArrayList()
            // Totals are reset with each answer (onCreate asks twice), so they add up this answer's rows only.
            totalAmount=0.0;
            totalPayable=0.0;
            Log.d("reportResponse", url + "\n" + response)
            try {
                val jobj = JSONObject(response)
                // getJSONArray throws JSONException when "Table" is missing or is not an array,
                // which lands in the catch below.
                val jarr = jobj.getJSONArray("Table")
                if (jarr.length() > 0) {
                    var i = 0
                    val il = jarr.length()
                    while (i < il) {
                        val jsonObject = jarr.getJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val mDate = jsonObject.optString("date")
                        val memberid = jsonObject.optString("memberid")
                        val srId = jsonObject.optInt("SrId")
                        val pDate = jsonObject.optString("PayDate")
                        // optDouble yields NaN when the key is missing or not numeric, and one
                        // such row makes the matching total NaN.
                        val amount = jsonObject.optDouble("Amount")
                        val payableAmount = jsonObject.optDouble("PayableAmount")

                        val tds = jsonObject.optDouble("Tds")
                        val adminCharge = jsonObject.optDouble("AdminCharge")
                        reportList.add(
                            AchievementReportData(
                                mDate,
                                memberid,
                                srId,
                                pDate,
                                amount,
                                payableAmount,
                                tds,
                                adminCharge
                            )
                        )
                        // Runs once per row, so the recycler gets a new adapter over the growing
                        // list after each row, and the loader is hidden as soon as the first row
                        // is added.
                        populateList(context, reportList)
                        // Example: rows with Amount 100.0 and 250.5 leave totalAmount at 350.5,
                        // shown below as the rupee string, a space, then "350.5".
                        totalAmount += amount
                        totalPayable += payableAmount
                        i++
                    }
                    totalTrans.text = context.getString(R.string.rupayy)+" "+ totalAmount.toString()
                    totalComTrans.text = context.getString(R.string.rupayy)+" "+totalPayable.toString()
                } else {
                    // On an empty table the total views keep whatever text they showed before.
                    hideLoader()
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                    recyclerView.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                hideLoader()
                recyclerView.visibility = View.INVISIBLE
                e.printStackTrace()
            }
        }, { error ->
            hideLoader()
            recyclerView.visibility = View.INVISIBLE
            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
            // networkResponse is null for timeouts and failed connections, so a body is logged
            // only when the server actually replied.
            val response = error.networkResponse
            if (response != null && response.data != null) {
                try {
                    val body1 = String(response.data, Charset.forName("UTF-8"))
                    Log.d("body1", body1)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val p: MutableMap<String, String> = HashMap()
                p["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                p["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                p["LoginId"] = PreferenceStore.getMemberId(context)
                return p
            }

            // Volley form-encodes these as the POST body, using the dates last set by initDates or
            // the pickers.
            override fun getParams(): Map<String, String> {
                val p: MutableMap<String, String> = HashMap()
                p["FromDate"] = fromDateValue
                p["ToDate"] = toDateValue
                p["MemberId"] = PreferenceStore.getMemberId(context)
                return p
            }
        }
        // A 20000 ms timeout with 0 retries means one attempt only; a slow server goes straight to
        // the error listener.
        req.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(req)
    }

    private fun initDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        var mo: String = ""
        // Calendar months are zero-based, so indices 0 to 8 (months 1 to 9) get a leading zero:
        // index 8 gives "09", index 9 gives "10".
        if (month < 9) {
            mo = "0" + (month + 1)
        } else {
            mo = (month + 1).toString()
        }
        // Both ends start on the same day, so the first request covers only today.
        fromDateValue = mo + "/" + day + "/" + year;
        fromDateText.text = fromDateValue
        toDateValue = mo + "/" + day + "/" + year;
        toDateText.text = toDateValue
    }

    private fun setClickListeners() {
        fromDateText.setOnClickListener(this)
        toDateText.setOnClickListener(this)
        showButton.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.rv_report)
        fromDateText = findViewById(R.id.fromDateTV)
        toDateText = findViewById(R.id.toDateTV)
        showButton = findViewById(R.id.clickShowTV)
        totalTrans = findViewById(R.id.clickAdminChargesTV)
        backIcon = findViewById(R.id.toolbar_back_btn)
        totalComTrans = findViewById(R.id.clickShowPayableTV)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fromDateTV -> {
                showFromDatePicker()
            }
            // Reloads with whatever dates the pickers have set; picking a date alone sends
            // nothing.
            R.id.clickShowTV -> {
                loadReport(reportKey)
            }
            R.id.toDateTV -> {
                showToDatePicker()
            }
            R.id.toolbar_back_btn -> {
                onBackPressed()
            }
        }
    }

    private fun showToDatePicker() {
        // The picker opens on the date stored in calendar when the activity was created, not on
        // the last date chosen.
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val tdlistener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var month = monthOfYear

                month = month + 1
                var convert = ""
                // The test uses the zero-based monthOfYear while month is already one-based, which
                // gives the same padding as initDates.
                convert = if (monthOfYear < 9) {
                    "0$month"
                } else {
                    month.toString()
                }

                fromDateIso = "$year-$month-$dayOfMonth"
                // Only the value and the label change here; the report is refreshed by the show
                // button.
                toDateValue = convert + "/" + dayOfMonth + "/" + year
                toDateText.text = toDateValue

            }

        val tdate = DatePickerDialog(context, tdlistener, year, month, day)
        // Only the To picker is capped at the current time; the From picker has no limit.
        tdate.datePicker.maxDate = System.currentTimeMillis()
        tdate.show()

    }

    private fun showFromDatePicker() {
        //DatePicker
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val fdlistener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                var month = monthOfYear
                month = month + 1
                var convert = ""
                convert = if (monthOfYear < 9) {
                    "0$month"
                } else {
                    month.toString()
                }
                toDateIso = "$year-$month-$dayOfMonth"
                fromDateValue = convert + "/" + dayOfMonth + "/" + year
                fromDateText.text = fromDateValue

            }
        DatePickerDialog(context, fdlistener, year, month, day).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_achievement_report)
        // Set first because the request callbacks, the PreferenceStore calls and the loader all
        // read context or activity.
        context = this
        activity = this
        calendar = Calendar.getInstance()
        // Must come before setClickListeners and initDates, which use the lateinit views; reading
        // one before it is bound throws UninitializedPropertyAccessException.
        bindViews()
        setClickListeners()
        initDates()
        fabButton = findViewById(R.id.royalty_fab_btn)
        titleText = findViewById(R.id.report_title)
        // Shows "0.0" with no currency prefix until an answer that has rows replaces it.
        totalTrans.text = totalAmount.toString()
        // This request always goes out; a second one follows when extras exist, with the same
        // dates and the same server parameters.
        loadReport(0)
        val b = intent.extras
        if (b != null) {
            val title = b.getString("title")
            reportKey = b.getInt("key", 0)
            titleText.text = title
            loadReport(reportKey)
        } else {
            // Without extras the title stays unset, but the first request has already been sent.
            Toast.makeText(context, "No Report Found", Toast.LENGTH_SHORT).show()
        }
        fabButton.setOnClickListener { v: View ->
            onTransferClick(
                v
            )
        }
    }

    private fun onTransferClick(v: View) {
        // Opens the transfer screen with no extras; this activity stays underneath it on the back
        // stack.
        val i = Intent(context, RoyaltyIncomeTransferActivity::class.java)
        startActivity(i)
    }

    /**
     * The parameters shadow the fields of the same names; the callback passes those fields in.
     */
    private fun populateList(context: Context, reportList: ArrayList<AchievementReportData>) {
        recyclerView.visibility = View.VISIBLE
        val adapter = AchievementReportAdapter(context, reportList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // instead of on its own.
        recyclerView.isNestedScrollingEnabled = false
        hideLoader()
    }

    private fun showLoader() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideLoader() {
        LoadingOverlay.hideLoading(activity)
    }
}
