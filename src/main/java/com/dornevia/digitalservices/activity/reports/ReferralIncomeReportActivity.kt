/*
 * Shows the user's referral income report for a chosen date range and lets them open the royalty
 * income transfer screen from the floating button. Both dates start as today. Tapping either date
 * field opens a picker that rewrites that date. The show button, and the first creation of the
 * screen, sends a POST through the shared Volley queue. The nested request reads both dates back
 * through the public getters when Volley builds the body, so it sends the values current at that
 * moment. The reply's "Table" rows fill the RecyclerView and its "Table1" totals fill the credit
 * and debit labels. The loading overlay is shown before each request and hidden once rows are
 * bound, or when the reply is empty, unparsable or a network error.
 */
package com.dornevia.digitalservices.activity.reports

import app.report.adapter.ReferralIncomeAdapter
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.RoyaltyIncomeTransferActivity
import com.dornevia.digitalservices.pojos.reports.ReferralIncomeReportData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class ReferralIncomeReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var recyclerView: RecyclerView
    lateinit var fromDateView: TextView
    lateinit var toDateView: TextView
    lateinit var showButton: TextView
    lateinit var calendar: Calendar
    /**
     * Display form of the picked dates, month first, and also the exact strings sent as FromDate
     * and ToDate.
     */
    private var fromDate = ""
    private var toDate = ""
    // Year-month-day form of the picked dates
    private var fromDateIso = ""
    private var toDateIso = ""
    lateinit var backIcon: ImageView
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var list: ArrayList<ReferralIncomeReportData>
    lateinit var fabButton: FloatingActionButton
    lateinit var summaryText:TextView
    lateinit var debitAmountText:TextView
    lateinit var creditAmountText:TextView

    /**
     * Read by ReferralReportRequest.getParams, so the request always carries whatever the pickers
     * last wrote here.
     */
    fun getFromDate(): String {
        return fromDate
    }

    fun getToDate(): String {
        return toDate
    }

    /**
     * bindViews must run before setDefaultDates, which writes into the date views. The label views
     * are bound before requestReport so the async reply can write the totals into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.referral_income_report_activity)
        context = this@ReferralIncomeReportActivity
        activity = this@ReferralIncomeReportActivity
        calendar = Calendar.getInstance()
        bindViews()
        setClickListeners()
        setDefaultDates()
        fabButton=findViewById(R.id.fab_add)
        debitAmountText=findViewById(R.id.txtView_debit)
        creditAmountText=findViewById(R.id.txtView_credit)
        summaryText=findViewById(R.id.summary_text)

        requestReport()
        fabButton.setOnClickListener {
            val intent=Intent(context,RoyaltyIncomeTransferActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Calendar months are zero-based, so 1 is added and months below index 9 get a leading zero.
     * The day is left unpadded, so month index 2 and day 5 give "03/5/" followed by the year. Both
     * ends of the range start as today.
     */
    private fun setDefaultDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val m = if (month < 9) "0" + (month + 1) else ((month + 1).toString() + "")
        fromDate = "$m/$day/$year"
        fromDateView.text = fromDate
        toDate = "$m/$day/$year"
        toDateView.text = toDate
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerview)
        fromDateView = findViewById(R.id.editText_from_date)
        toDateView = findViewById(R.id.editText_to_date)
        showButton = findViewById(R.id.show_button)
        backIcon = findViewById(R.id.back)
    }

    private fun setClickListeners() {
        fromDateView.setOnClickListener(this)
        toDateView.setOnClickListener(this)
        showButton.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    /**
     * One listener serves all four views and picks the action by view id. Ids not listed are
     * ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.show_button -> requestReport()
            R.id.editText_from_date -> showFromDatePicker()
            R.id.editText_to_date -> showToDatePicker()
            R.id.back -> onBackPressed()
        }
    }

    /**
     * The picker opens at the date held by calendar, which is fixed when the activity is created,
     * not at the date picked last.
     */
    private fun showFromDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            context,
            { picker, year:Int, month:Int, day:Int -> onFromDateSet(picker, year, month, day) },
            year,
            month,
            day
        )
        dialog.show()
    }

    private fun onFromDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val m = if (monthOfYear < 9) "0" + (monthOfYear + 1) else ((monthOfYear + 1).toString() + "")
        // Built without zero padding, so month index 2 and day 5 give the year followed by "-3-5".
        fromDateIso = "$year-${monthOfYear + 1}-$dayOfMonth"
        fromDate = "$m/$dayOfMonth/$year"
        fromDateView.text = fromDate
    }

    private fun showToDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            context,
            { picker, year:Int, month:Int, day:Int -> onToDateSet(picker, year, month, day) },
            year,
            month,
            day
        )
        // Limits the end date to today or earlier. The from-date picker sets no such limit.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun onToDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val m = if (monthOfYear < 9) "0" + (monthOfYear + 1) else ((monthOfYear + 1).toString() + "")
        toDateIso = "$year-${monthOfYear + 1}-$dayOfMonth"
        toDate = "$m/$dayOfMonth/$year"
        toDateView.text = toDate
    }

    /**
     * Each call builds and enqueues a fresh request. The policy gives a 20000 ms timeout and zero
     * retries, so a timeout goes straight to onReportError.
     */
    private fun requestReport() {
        val url = "https://api.service.example/api/Masters/Get_ReferralWallet_Report"
        showLoader()
        val request = ReferralReportRequest(url, this, Response.Listener<String> { response ->
            parseResponse(url, response)
        }, Response.ErrorListener { volleyError: VolleyError ->
            onReportError(volleyError)
        })
        request.setRetryPolicy(DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))

        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun showLoader() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideLoader() {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Starts a new list on every reply, so rows from a previous range are not kept. optInt,
     * optString and optDouble return defaults for missing keys; optDouble gives NaN. A reply that
     * is not JSON, or that lacks "Table" or "Table1", throws JSONException. That is caught below,
     * where the loader and the list are hidden.
     */
    private fun parseResponse(url: String, response: String) {
        list = ArrayList<ReferralIncomeReportData>()
        Log.d("referralResponse", "$url\n$response")
        try {
            val responseObject = JSONObject(response)

            val dataArray = responseObject.getJSONArray("Table")
            // An empty "Table" hides the list and shows a toast. The totals below are still read
            // in that case.
            if(dataArray.length()>0) {
                var i = 0
                val length = dataArray.length()
                while (i < length) {
                    val childObject = dataArray.getJSONObject(i)
                    val id = childObject.optInt("id")
                    val date = childObject.optString("date")
                    val memberId = childObject.optString("memberid")
                    val payDate = childObject.optString("PayDate")
                    val credit = childObject.optDouble("Credit")
                    val debit = childObject.optDouble("Debit")
                    val narration = childObject.optString("Narration")

                    val data = ReferralIncomeReportData(date, memberId, payDate, credit, debit, narration)
                    list.add(data)

                    populateList(context, list)

                    i++
                }
            }else{
                hideLoader()
                Toast.makeText(context,"No Data found",Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.INVISIBLE
            }
            // Only the first object of "Table1" is used: Column4 holds the credit total and
            // Column5 holds the debit total.
            val debitCreditArray = responseObject.getJSONArray("Table1")
            val debitCreditObject=debitCreditArray.getJSONObject(0)
            val credit=debitCreditObject.optDouble("Column4")
            val debit=debitCreditObject.optDouble("Column5")
            // The label is the rupees_symbol string, a space, then the Double as Kotlin prints it,
            // so a credit of 150 shows as 150.0.
            val creditStr=context.getString(R.string.rupees_symbol)+" "+credit
            val debitStr=context.getString(R.string.rupees_symbol)+" "+debit
            creditAmountText.text=creditStr
            debitAmountText.text=debitStr
        } catch (e: JSONException) {
            hideLoader()
            recyclerView.visibility=View.INVISIBLE
            e.printStackTrace()
        }

    }

    /**
     * Runs for any Volley failure, including timeouts. It hides the loader and the list before
     * showing the toast.
     */
    private fun onReportError(error: VolleyError) {
        hideLoader()
        recyclerView.visibility=View.INVISIBLE
        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
        // No response at all when the request never reached the server
        val body = error.networkResponse?.data
        // When the server did answer, its body is decoded as UTF-8 and logged.
        if (body != null) {
            val body1: String
            try {
                val charset = Charset.forName("UTF-8")
                body1 = String(body, charset)
                Log.d("body1", body1)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    // POST request sending the auth headers and the selected date range
    private class ReferralReportRequest(
        url: String?,
        private val activity: ReferralIncomeReportActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Request.Method.POST, url, listener,errorListener) {

        /**
         * For a POST, StringRequest sends this map as the form-encoded body. MemberId comes from
         * PreferenceStore, using the activity's context.
         */
        override fun getParams(): Map<String, String?> {
            val params: MutableMap<String, String?> = HashMap()
            params.put("FromDate", activity.getFromDate())
            params.put("ToDate", activity.getToDate())
            params.put("MemberId", PreferenceStore.getMemberId(activity.context))
            return params
        }

        /**
         * The same member id goes into both the LoginId header and the MemberId parameter. All
         * three values are read from PreferenceStore each time the request is built.
         */
        override fun getHeaders(): Map<String, String?> {
            val headers: MutableMap<String, String?> = HashMap()
            headers.put("HeaderAuthName", PreferenceStore.getAuthName(activity.context))
            headers.put("LoginType", PreferenceStore.getLoginAs(activity.context).toString())
            headers.put("LoginId", PreferenceStore.getMemberId(activity.context))
            return headers
        }
    }

    /**
     * Each call builds a new adapter and layout manager over the given list and makes the list
     * visible again after an earlier empty or failed result. Nested scrolling is turned off, and
     * the loader is hidden at the end.
     */
    private fun populateList(context: Context?, list: ArrayList<ReferralIncomeReportData>) {
        recyclerView.visibility = View.VISIBLE
        val adapter = ReferralIncomeAdapter(context, list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        hideLoader()
    }

}
