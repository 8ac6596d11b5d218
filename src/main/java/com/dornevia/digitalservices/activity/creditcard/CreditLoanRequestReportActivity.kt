/*
 * Shows a member's credit card and personal loan request report for a date range and a status
 * filter, fetched from a remote endpoint. onCreate binds the views, sets both dates to today and
 * sends the first fetch before it wires the status dropdown and the buttons. Later date picks,
 * Search taps and status choices change activity fields, and fetchCCPLReport sends whatever those
 * fields hold. The nested request class reads fromDate, toDate and status from the activity when
 * Volley builds the POST body, so these fields are the state shared between the UI and the
 * request. Rows are parsed into CcPlReportModel objects and shown through CcPlReportAdapter, with
 * a loading overlay around each call.
 */
package com.dornevia.digitalservices.activity.creditcard

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CcPlReportAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.ui.binding.CreditLoanRequestReportBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.CcPlReportModel
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every successful fetch builds a new list and a new adapter, so the RecyclerView shows only the
 * latest response and never adds to earlier results.
 */
class CreditLoanRequestReportActivity : AppCompatActivity() {

    lateinit var binding: CreditLoanRequestReportBinding
    lateinit var recyclerView: RecyclerView
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tvSearchTotal: TextView
    lateinit var tvCount: TextView
    lateinit var calendar: Calendar
    lateinit var totalTvTrans: TextView
    lateinit var tvUnit: TextView
    /**
     * Set back to zero at the start of every fetch.
     */
    private var totalAmount: Double = 0.00
    private var totalCharge: Double = 0.00
    lateinit var autoCompleteTextView: AutoCompleteTextView
    lateinit var imageView: ImageView
    lateinit var rechargeReportList: ArrayList<CcPlReportModel>
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }

    /**
     * Dates are held as day/MM/year text and sent as given as FromDate and ToDate; day 5 of
     * zero-based month 2 becomes "5/03/" followed by the year.
     */
    var fromDate: String = ""
    var toDate: String = ""
    private var fromDateIso: String = ""
    private var toDateIso: String = ""
    /**
     * Zero-based position of the chosen entry in R.array.request_status; it starts at 0, so the
     * first fetch sends the first entry's index.
     */
    var status: Int = 0
    /**
     * Holds the most recently queued request so that onDestroy can cancel it.
     */
    private var pendingRequest: StringRequest? = null
    /**
     * bindViews must run before setDefaultDates, which writes to tv_fromDate and tv_toDate, and
     * before the fetch, whose callbacks use recyclerView; reading these lateinit fields before
     * they are assigned would throw UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreditLoanRequestReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        calendar = Calendar.getInstance()
        bindViews()
        setDefaultDates()
        fetchCCPLReport()
        autoCompleteTextView = findViewById(R.id.atv_uf)
        tvCount = findViewById(R.id.tv_Count)
        totalTvTrans.setText("" + totalAmount)
        val items = resources.getStringArray(R.array.request_status)
        val adapter =
            ArrayAdapter(context, R.layout.tv_drop_down, items)
        autoCompleteTextView.setAdapter(adapter)
        // Each pick sends a new fetch at once with the current dates, so a status change does not
        // need the Search button.
        autoCompleteTextView?.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    Log.d("Item", parent.getItemAtPosition(position).toString())
                    Log.d("ItemPosition", position.toString())
                    // the selected dropdown position is sent as the Status filter
                    status = position
                    fetchCCPLReport()
                }
            }

        binding.fromDateButton.setOnClickListener { showFromDatePicker() }
        binding.toDateButton.setOnClickListener { showToDatePicker() }
        binding.searchButton.setOnClickListener { fetchCCPLReport() }
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun fetchCCPLReport() {
        Log.d("HeaderAuthName", PreferenceStore.getAuthName(context))
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
        Log.d("FromDate", fromDate)
        Log.d("ToDate", toDate)
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("Status", status.toString())

        totalAmount = 0.00
        totalCharge = 0.00
        // The overlay is hidden on every listener path: on success through showReport, on an empty
        // Table, on JSONException and on a network error.
        showProgress()

        val url = "https://api.portal.example/api/Masters/Get_Member_CC_PL_List"
        // Expects a JSON object whose "Table" array holds the report rows; a body that is not an
        // object, or that has no "Table", raises JSONException and goes to the catch below.
        val responseListener = Response.Listener<String> { response ->
            rechargeReportList = ArrayList()
            Log.d("Get_Member_CC_PL_List",
                url + "\n" + response
            )
            try {
                val gson = Gson()
                val jsonObject = JSONObject(response)
                val jsonArray: JSONArray = jsonObject.getJSONArray("Table")
                // An empty Table counts as no results. The list is hidden but not cleared, so the
                // old adapter stays attached while invisible.
                if (jsonArray.length() > 0) {
                    // The TypeToken keeps the generic List<CcPlReportModel> type at runtime, so
                    // Gson builds model objects rather than maps.
                    val itemType = object : TypeToken<List<CcPlReportModel>>() {}.type
                    val list: List<CcPlReportModel> = gson.fromJson<List<CcPlReportModel>>(
                        jsonArray.toString(), itemType
                    )
                    rechargeReportList.addAll(list)
                    showReport(context, rechargeReportList)
                } else {
                    hideProgress()
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                    recyclerView.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                hideProgress()
                recyclerView.visibility = View.INVISIBLE
                e.printStackTrace()
                Toast.makeText(context, "Unable to read report data", Toast.LENGTH_SHORT).show()
            }
        }
        // Timeouts, HTTP errors and lost connections all end here; under the retry policy below,
        // no second attempt is made.
        val errorListener = Response.ErrorListener { error ->
            hideProgress()
            recyclerView.visibility = View.INVISIBLE
            Toast.makeText(context, "Unable to load report, please try again", Toast.LENGTH_SHORT).show()
        }
        // The request keeps a reference to this activity for its params and headers, which is why
        // onDestroy cancels it.
        val request = CreditLoanReportRequest(
            url, this, responseListener, errorListener
        )
        pendingRequest = request

        // Sets a 20000 ms timeout, 0 retries and a backoff multiplier of 1, so a slow server fails
        // after about 20 seconds and nothing is sent again.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                20000, 0, 1f
            ))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * getParams reads the filter fields from the activity when Volley builds the body on its
     * network thread, so the values sent are the ones held at that moment, not at the moment the
     * request was created.
     */
    private class CreditLoanReportRequest(
        url: String,
        private val activity: CreditLoanRequestReportActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        @Throws(VolleyError::class)
        override fun getParams(): Map<String, String?> {
            // These are sent as form-encoded POST fields; MemberId comes from stored preferences,
            // not from the UI.
            val params: MutableMap<String, String?> = HashMap()
            params["FromDate"] = activity.fromDate
            params["ToDate"] = activity.toDate
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["Status"] = activity.status.toString()
            return params
        }

        @Throws(VolleyError::class)
        override fun getHeaders(): Map<String, String> {
            // Null header values become empty strings because getHeaders has to return non-null
            // Strings.
            return SessionHeaders.buildHeaders(activity.context).mapValues { it.value.orEmpty() }
        }
    }

    /**
     * Opens at the date held in calendar, which is set only once in onCreate, so the picker always
     * starts at the day the screen opened, whatever was picked before.
     */
    private fun showFromDatePicker() {
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, day ->
                val mon = if (month < 9) "0" + (month + 1) else "" + (month + 1)
                toDateIso = year.toString() + "-" + (month + 1) + "-" + day
                // DatePickerDialog months are zero-based, hence month + 1. Only months below 9 get
                // a leading zero: month 8 gives "09" and month 9 gives "10". The day is never
                // padded.
                fromDate = "$day/$mon/$year"
                tv_fromDate.setText(fromDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.show()
    }

    /**
     * Works like the from-date picker, but it also caps the selectable dates at the current time,
     * so ToDate cannot lie in the future.
     */
    private fun showToDatePicker() {
        val datePicker = DatePickerDialog(
            context,
            { _, year, month, day ->
                val mon = if (month < 9) "0" + (month + 1) else "" + (month + 1)
                fromDateIso = year.toString() + "-" + (month + 1) + "-" + day
                toDate = "$day/$mon/$year"
                tv_toDate.text = toDate
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.datePicker.maxDate = System.currentTimeMillis()
        datePicker.show()
    }
    /* =========================
       Report binding
       ========================= */

    private fun showReport(
        context: Context, rechargeReports: ArrayList<CcPlReportModel>
    ) {
        // Made visible here because the empty and error paths set the list INVISIBLE.
        recyclerView.visibility = View.VISIBLE
        val transactionReportAdapter =
            CcPlReportAdapter(context, rechargeReports)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = transactionReportAdapter
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false)
        hideProgress()
    }

    /* =========================
       View bindings
       ========================= */

    private fun bindViews() {
        recyclerView = findViewById(R.id.rv_report)
        tv_fromDate = findViewById(R.id.tv_from_date)
        tv_toDate = findViewById(R.id.tv_to_date)
        tvSearchTotal = findViewById(R.id.tv_search_total)
        imageView = findViewById(R.id.img_filter)
        totalTvTrans = findViewById(R.id.totalTvTrans)
        tvUnit = findViewById(R.id.tvUnit)
    }

    /**
     * Both dates start as today, so the first fetch covers a single day.
     */
    private fun setDefaultDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val mon = if (month < 9) "0" + (month + 1) else "" + (month + 1)
        fromDate = "$day/$mon/$year"
        tv_fromDate.setText(fromDate)
        toDate = "$day/$mon/$year"
        tv_toDate.setText(toDate)
    }

    /**
     * Cancelling stops Volley from delivering listener calls to a destroyed activity; those calls
     * would touch its views and its overlay.
     */
    override fun onDestroy() {
        pendingRequest?.cancel()
        pendingRequest = null
        super.onDestroy()
    }

    /**
     * Both overlay calls pass activity, which is this same instance.
     */
    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(activity)
    }
}
