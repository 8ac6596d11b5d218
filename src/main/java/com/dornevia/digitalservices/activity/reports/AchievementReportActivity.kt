/*
 * Shows one of eight club-income reports, chosen by an integer key passed in the launching intent,
 * as a list with running totals. onCreate binds the views, wires the click listeners and fills
 * both date labels with today's date; when extras are present it loads the report at once, and the
 * Show button reloads it with the same key. loadReport posts to an endpoint named from the key,
 * parseReport fills the list and totals, and onReportError hides the list. The nested request
 * reads the stored login values and the displayed date strings from the activity, so the dates on
 * screen are what the server receives.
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
import com.android.volley.Response
import com.android.volley.VolleyError

import com.android.volley.toolbox.StringRequest

import org.json.JSONException
import org.json.JSONObject

import java.io.UnsupportedEncodingException
import java.util.Calendar

class AchievementReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var recyclerView: RecyclerView

    lateinit var tvFromDate: TextView
    lateinit var tvToDate: TextView
    lateinit var tvShowBtn: TextView
    lateinit var calendar: Calendar
    lateinit var totalAmountTv: TextView
    lateinit var totalCommissionTv: TextView
    /**
     * Sums of Amount and PayableAmount over the rows of the last parsed response; loadReport
     * resets both to zero.
     */
    private var totalAmount: Double = 0.0
    private var totalCommission: Double = 0.0

    lateinit var backIcon: ImageView

    /**
     * Each parse replaces this with a new list, so rows from an earlier load never mix with a
     * reload.
     */
    lateinit var items: ArrayList<AchievementReportData>

    lateinit var tvTitle: TextView

    /**
     * Read from the "key" extra and defaulting to 0, which getReportName maps to an empty endpoint
     * name.
     */
    private var reportKey: Int = 0

    lateinit var fabBtn: FloatingActionButton

    /**
     * These display strings, formatted as month/day/year, are the values sent as FromDate and
     * ToDate.
     */
    private var fromDateDisplay = ""
    private var toDateDisplay = ""
    private var toDate = ""
    private var fromDate = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_achievement_report)
        context = this@AchievementReportActivity
        activity = this@AchievementReportActivity

        calendar = Calendar.getInstance()
        bindViews()
        setListeners()
        setDefaultDates()

        fabBtn = findViewById(R.id.fab_btn)
        tvTitle = findViewById(R.id.tv_title)
        // Until a response is parsed, this shows the raw Double text "0.0" without the currency
        // prefix.
        totalAmountTv.text = totalAmount.toString()
        val bundle = intent.extras
        if (bundle != null) {
            val title = bundle.getString("title")
            reportKey = bundle.getInt("key", 0)
            tvTitle.text = title
            // The report loads only when extras exist; without them only the toast appears and the
            // list stays as the layout defines it.
            loadReport(reportKey)

        } else {
            Toast.makeText(context, "No Report Found", Toast.LENGTH_SHORT).show()
        }

        fabBtn.setOnClickListener {
            openRoyaltyIncome(it)
        }
    }

    private fun loadReport(id: Int) {
        // Resetting here keeps a reload from the Show button from adding to the previous sums.
        totalAmount = 0.0
        totalCommission = 0.0
        showLoader()

        val repName = getReportName(id)


        // A key outside 1 to 8 yields an empty name, so the request goes to the bare Masters path.
        val requestUrl = "https://api.service-portal.example/api/Masters/" + "$repName"

        Log.d("achievement report", requestUrl)

        // The request keeps this activity so it can read the context and the current dates when
        // Volley builds the headers and body.
        val request =
            AchievementReportRequest(
                requestUrl,
                this,
                { report -> parseReport(report) },
                { error -> onReportError(error) }
            )
        // 20 s timeout, no retries, backoff multiplier 1
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)

    }


    private fun parseReport(response: String) {
        items = ArrayList<AchievementReportData>()
        Log.d("reportResponse", response)
        try {

            // The response must be an object with a "Table" array; if it is missing, a
            // JSONException is thrown and handled in the catch below.
            val jsonObject = JSONObject(response)
            val jsonArray = jsonObject.getJSONArray("Table")
            val size = jsonArray.length()

            if (size > 0) {
                for (i in 0 until size) {

                    val obj = jsonArray.getJSONObject(i)
                    val id = obj.optInt("id")
                    val date = obj.optString("date")
                    val memberid = obj.optString("memberid")
                    val sr_id = obj.optInt("SrId")
                    val pay_date = obj.optString("PayDate")
                    // With org.json, optDouble returns NaN for a missing key, and one NaN makes
                    // the running total NaN.
                    val amount = obj.optDouble("Amount")
                    val payable = obj.optDouble("PayableAmount")
                    val tds = obj.optDouble("Tds")
                    val admin_charge = obj.optDouble("AdminCharge")


                    val record = AchievementReportData(
                        date, memberid, sr_id, pay_date,
                        amount, payable, tds, admin_charge
                    )
                    items.add(record)


                    // Every call gets the same items list, so after the last row the adapter shows
                    // all rows; this call also hides the loader.
                    setupAdapter(context, items)
                    totalAmount += amount
                    totalCommission += payable
                }
                // For example, rows with Amount 1000.0 and 200.5 give totalAmount 1200.5, shown as
                // the rp string, a space, then 1200.5.
                val total = context.getString(R.string.rp) + " " + totalAmount
                totalAmountTv.text = total

                val totalCom = context.getString(R.string.rp) + " " + totalCommission
                totalCommissionTv.text = totalCom
            } else {
                // setupAdapter never runs for an empty table, so the loader has to be hidden here,
                // and the totals show zero.
                hideLoader()
                totalAmountTv.text = context.getString(R.string.rp) + " " + totalAmount
                totalCommissionTv.text = context.getString(R.string.rp) + " " + totalCommission
                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.INVISIBLE
            }
        } catch (e: JSONException) {
            // Malformed JSON hides the list but leaves the total labels as they were.
            hideLoader()
            recyclerView.visibility = View.INVISIBLE
            e.printStackTrace()
        }

    }

    private fun onReportError(error: VolleyError) {
        hideLoader()
        recyclerView.visibility = View.INVISIBLE
        Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
        // response body of the failed request, if the server sent one
        val data = error.networkResponse?.data
        if (data != null) {
            try {
                // The body is only logged; the user sees the generic toast above.
                val body1 = String(data, charset("UTF-8"))
                Log.d("body1", body1)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * The picker opens on the time captured in onCreate, not on the date last chosen.
     */
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { datePicker, i, i1, i2 -> onFromDateSet(datePicker, i, i1, i2) }, year, month, day)
        dialog.show()
    }

    /**
     * i is the year, i1 the zero-based month and i2 the day; for example i1 = 2 and i2 = 5 display
     * as "03/5/" followed by the year, and the day is not padded.
     */
    private fun onFromDateSet(datePicker: DatePicker, i: Int, i1: Int, i2: Int) {
        val month: String
        // i1 below 9 covers January to September, which need a leading zero; i1 = 9 becomes "10".
        if (i1 < 9) {
            month = "0" + (i1 + 1)
        } else {
            month = (i1 + 1).toString()
        }
        fromDate = i.toString() + "-" + (i1 + 1) + "-" + i2
        fromDateDisplay = month + "/" + i2 + "/" + i
        tvFromDate.text = fromDateDisplay
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { datePicker, i, i1, i2 -> this.onToDateSet(datePicker, i, i1, i2) }, year, month, day)
        // Only the to-date is capped at the current time; the from-date picker has no limit and
        // nothing checks the order of the two dates.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun onToDateSet(datePicker: DatePicker, i: Int, i1: Int, i2: Int) {
        val month: String
        if (i1 < 9) {
            month = "0" + (i1 + 1)
        } else {
            month = (i1 + 1).toString()
        }
        toDate = i.toString() + "-" + (i1 + 1) + "-" + i2
        toDateDisplay = month + "/" + i2 + "/" + i
        tvToDate.text = toDateDisplay
    }

    /**
     * A new adapter and layout manager are created on each call, replacing the previous ones.
     */
    private fun setupAdapter(context: Context, list: ArrayList<AchievementReportData>) {
        recyclerView.visibility = View.VISIBLE
        val adapter = AchievementReportAdapter(context, list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        hideLoader()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view)
        tvFromDate = findViewById(R.id.from_date)
        tvToDate = findViewById(R.id.to_date)
        tvShowBtn = findViewById(R.id.show_btn)
        backIcon = findViewById(R.id.back_icon)
        totalAmountTv = findViewById(R.id.total_amout_tv)
        totalCommissionTv = findViewById(R.id.total_commission_tv)
    }

    /**
     * The month is padded the same way as in the pickers, and both labels start on the same day,
     * so the first load asks for a single day.
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        var time = ""
        if (month < 9) {
            time = "0" + (month + 1)
        } else {
            time = (month + 1).toString()
        }
        fromDateDisplay = time + "/" + day + "/" + year
        tvFromDate.text = fromDateDisplay
        toDateDisplay = time + "/" + day + "/" + year
        tvToDate.text = toDateDisplay
    }

    private fun openRoyaltyIncome(view: View) {
        val intent = Intent(context, RoyaltyIncomeTransferActivity::class.java)
        startActivity(intent)
    }

    /**
     * The request's getParams calls this getter, so it returns the display format rather than
     * fromDate.
     */
    fun getFromDate(): String {
        return fromDateDisplay
    }

    fun getToDate(): String {
        return toDateDisplay
    }


    private fun setListeners() {
        tvFromDate.setOnClickListener(this)
        tvToDate.setOnClickListener(this)
        tvShowBtn.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }


    /**
     * The four views registered in setListeners are routed here by id.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.from_date -> showFromDatePicker()
            R.id.to_date -> showToDatePicker()
            R.id.back_icon -> onBackPressed()
            // Reloads with the key from the intent and whatever dates are shown at that moment.
            R.id.show_btn -> loadReport(reportKey)
        }
    }

    private fun showLoader() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideLoader() {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Keys 1 to 8 map to endpoint names; any other value returns an empty string.
     */
    private fun getReportName(key: Int): String {

        return when (key) {
            1 -> "Get_BronzeClubIncome_Report"
            2 -> "Get_SilverClubIncome_Report"
            3 -> "Get_GoldClubIncome_Report"
            4 -> "Get_PletinumClubIncome_Report"
            5 -> "Get_DiamondClubIncome_Report"
            6 -> "Get_RoyalStarClubIncome_Report"
            7 -> "Get_CrownStarClubIncome_Report"
            8 -> "Get_CrownAmbassadorClubIncome_Report"
            else -> ""
        }

    }

    // POST request carrying the login headers and the selected date range
    private class AchievementReportRequest (url: String?,
                                            private val reportActivity: AchievementReportActivity,
                                            listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) : StringRequest(
        Request.Method.POST, url, listener, errorListener) {
        /**
         * All three headers come from PreferenceStore; the member id is sent here as LoginId and
         * again as the MemberId form field.
         */
        override fun getHeaders(): Map<String, String> {
            val headerMap = HashMap<String, String>()
            headerMap["HeaderAuthName"] = PreferenceStore.getAuthName(reportActivity.context)
            headerMap["LoginType"] = PreferenceStore.getLoginAs(reportActivity.context).toString()
            headerMap["LoginId"] = PreferenceStore.getMemberId(reportActivity.context)
            return headerMap
        }

        /**
         * For a POST, Volley encodes this map as the form body of the request.
         */
        override fun getParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params["FromDate"] = reportActivity.getFromDate()
            params["ToDate"] = reportActivity.getToDate()
            params["MemberId"] = PreferenceStore.getMemberId(reportActivity.context)
            return params
        }
    }
}
