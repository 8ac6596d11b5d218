/*
 * Shows a member's dispute transaction report, filtered by a date range and a dispute status.
 * onCreate binds the views, wires the click listeners, fills in default dates (first of the month
 * to today) and starts a fetch at once; the Show button and a status pick each fetch again.
 * fetchDisputeList posts a DisputeListRequest whose headers and form fields read the activity's
 * current fromDate, toDate and selectedPosition. The response's "Table" array is parsed into
 * DisputeReportData rows for DisputeReportAdapter, and their amounts are summed into the totals.
 * The loading overlay is shown before each request and hidden on every response path, success or
 * failure.
 */
package com.dornevia.digitalservices.activity.reports

import app.adapter.DisputeReportAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import android.widget.ImageView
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
import com.dornevia.digitalservices.pojos.DisputeReportData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class DisputeTransactionReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var tvFromDate: TextView
    lateinit var tvToDate: TextView
    lateinit var tvShowBtn: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var backIcon: ImageView

    // Variables to track selected dates
    var fromDate = ""
    var toDate = ""
    /**
     * Filled only by the from-date picker, as year-month-day with no zero padding; month index 2
     * and day 5 of year Y give "Y-3-5".
     */
    private var fromDateIso = ""
    private var toDateIso ="" // YYYY-M-D format

    /**
     * Taken once in onCreate and never moved, so both pickers always open on the day the screen
     * was created.
     */
    lateinit var calendar: Calendar
        /**
         * Index of the chosen entry in the dispute_status array, sent as the Status field; it
         * stays 0 until the user picks a status.
         */
        var selectedPosition:Int =0
    lateinit var disputeReportList: ArrayList<DisputeReportData>
    lateinit var autoCompleteTextView : AutoCompleteTextView
    lateinit var tvExtra : TextView
    lateinit var hostActivity: Activity

    lateinit var hostContext: Context
    lateinit var totalTvTrans : TextView
    lateinit var totalTvComTrans : TextView
    /**
     * Reset to zero at the start of every fetch and summed from DisputeAmount while the response
     * is parsed.
     */
    private var totalAmount: Double = 0.0
    private var totalComAmount: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispute_transaction_report)
        hostContext = this
        hostActivity = this
        calendar = Calendar.getInstance()
        bindViews()
        setClickListeners()
        setDefaultDates()

        // The first load runs with the default dates and status index 0, before the user has
        // chosen anything.
        fetchDisputeList()

        autoCompleteTextView = findViewById(R.id.spinner)

        tvExtra = findViewById(R.id.tvExtra)
        // Writes the raw "0.0" until a response arrives; showTotals later replaces it with the
        // rupee-prefixed amount.
        totalTvTrans.setText(totalAmount.toString())




// Define the array of dropdown options
        val items = resources.getStringArray(R.array.dispute_status)

// Set up ArrayAdapter
        val adapter = ArrayAdapter<String>(this, R.layout.dropdown_text_style, items)

// Set adapter to the AutoCompleteTextView
        autoCompleteTextView.setAdapter(adapter)

// Handle item selection
        autoCompleteTextView.onItemClickListener = object : AdapterView.OnItemClickListener {
            // Storing the position before the fetch matters, because getParams reads
            // selectedPosition when the request body is built.
            override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedItem = parent.getItemAtPosition(position).toString()
                selectedPosition =position
                Log.d("Item", selectedItem)
                Log.d("ItemPosition", position.toString())
                fetchDisputeList()
            }
        }



    }

    /**
     * Holds the activity so that headers and parameters come from its fields and stored
     * preferences when the request is sent, not when it is constructed.
     */
    class DisputeListRequest(
        url: String,
        private val activity: DisputeTransactionReportActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Sends identity as headers: the stored auth name, login type and member id.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.hostContext)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.hostContext).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.hostContext)
            return headers
        }

        /**
         * Form fields for the POST body; dates go in the DD/MM/YYYY display form, not the ISO
         * form.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["FromDate"] = activity.fromDate ?: ""  // Use fromDate from activity
            params["ToDate"] = activity.toDate ?: ""  // Use toDate from activity
            params["MemberId"] = PreferenceStore.getMemberId(activity.hostContext)
            // The status index as text, such as "2" for the third dispute_status entry.
            params["Status"] = activity.selectedPosition.toString() ?: ""
            return params
        }
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(hostActivity)
    }

    private fun showTotals() {
        totalTvTrans.setText("${hostContext.getString(R.string.rupee_symbol)} $totalAmount")
        totalTvComTrans.setText("${hostContext.getString(R.string.rupee_symbol)} $totalComAmount")
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(hostActivity)
    }


    /**
     * Clears the totals, shows the overlay and queues the POST; all UI updates happen later in the
     * response or error callback on the main thread.
     */
    private fun fetchDisputeList() {
        Log.d("LoginType", PreferenceStore.getLoginAs(hostContext).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(hostContext))

        Log.d("FromDate", fromDate ?: "")
        Log.d("ToDate", toDate ?: "")
        Log.d("MemberId", PreferenceStore.getMemberId(hostContext))
        Log.d("Status", "0")
        // Zeroing here means the error and empty branches show 0.0 rather than the totals from an
        // earlier fetch.
        totalAmount = 0.0
        totalComAmount = 0.0

        showProgress()
        val url = "https://api.service.example/api/Masters/Get_DisputeList_Member"

        val stringRequest = DisputeListRequest(
            url,
            this,
            { response ->
                disputeReportList = ArrayList()
                Log.d("Get_DisputeList_Member", "$url\n$response")
                try {
                    val jsonObject = JSONObject(response)
                    // Throws JSONException when the body is not JSON or has no "Table" array; the
                    // catch block below handles both cases.
                    val jsonReportArray = jsonObject.getJSONArray("Table")


                    if (jsonReportArray.length() > 0) {
                        for (i in 0 until jsonReportArray.length()) {
                            val jsonObject = jsonReportArray.getJSONObject(i)

                            // The opt getters never throw on a missing key: optInt gives 0 and
                            // optString gives an empty string.
                            val id = jsonObject.optInt("Id")
                            val grahakSevaKendraCode = jsonObject.optString("GrahakSevaKendraCode")
                            val txnId = jsonObject.optString("TxnId")
                            val txnDate = jsonObject.optString("TxnDate")
                            val disputeIn = jsonObject.optString("DisputeIn")
                            val retailerRemark = jsonObject.optString("RetailerRemark")
                            val disputeAmount = jsonObject.optDouble("DisputeAmount")
                            val status = jsonObject.optString("Status")
                            val refundStatus = jsonObject.optString("RefundStatus")
                            val settleDate = jsonObject.optString("SettleDate")
                            val disputeType = jsonObject.optInt("Dispute_Type")
                            val transDate = jsonObject.optString("TransDate")
                            val disputeAcNo = jsonObject.optString("Dispute_AcNO")
                            val operator = jsonObject.optString("Operator")
                            val adminRemark = jsonObject.optString("Admin_Remark")

                            val statusModel =  DisputeReportData(
                                id,
                                grahakSevaKendraCode,
                                txnId,
                                txnDate,
                                disputeIn,
                                retailerRemark,
                                disputeAmount,
                                status,
                                refundStatus,
                                settleDate,
                                disputeType,
                                transDate,
                                disputeAcNo,
                                operator,
                                adminRemark
                            )

                            disputeReportList.add(statusModel)
                            // showDisputeList makes the list visible, attaches a fresh adapter
                            // over the shared list and hides the overlay.
                            showDisputeList(hostContext, disputeReportList)
                            totalAmount += disputeAmount

                        }
                        // The totals are shown once, after every row has been added.
                        showTotals()

                    } else {
                        // An empty Table hides the overlay, shows the zeroed totals, pops a toast
                        // and hides the list.
                        hideProgress()
                        showTotals()
                        Toast.makeText(hostContext, "No Data found", Toast.LENGTH_SHORT).show()
                        recyclerView.visibility = View.INVISIBLE
                    }
                } catch (e: JSONException) {
                    // On a parse failure the overlay and list are hidden, but the totals labels
                    // are left unchanged.
                    hideProgress()
                     recyclerView.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            },
            {
                // A network or timeout error hides the overlay and the list, clears the totals and
                // shows a short message.
                hideProgress()
               recyclerView.visibility = View.INVISIBLE
                showTotals()
                Toast.makeText(hostContext, "Unable to load data", Toast.LENGTH_SHORT).show()
            }
        )
        // Allows each attempt 20 seconds and makes no retries, so a timeout goes straight to the
        // error callback.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        // Uses the shared app-wide queue, so the request can outlive a rotation of this screen.
        RequestQueueManager.getInstance(hostContext).addToRequestQueue(stringRequest)
    }


    /**
     * Opens on the creation-day date and sets no maximum, unlike the to-date picker.
     */
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            hostContext,
            { view, selectedYear, selectedMonth, selectedDay ->
                onFromDateSelected(
                    view,
                    selectedYear,
                    selectedMonth,
                    selectedDay
                )
            },
            year,
            month,
            day
        )
        datePickerDialog.show()
    }

    /**
     * DatePicker months are zero-based, so the month is shown as month + 1.
     */
    private fun onFromDateSelected(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // Save month as 2-digit number
        val monthControll = if (month < 9) "0${month + 1}" else "${month + 1}"

        // YYYY-M-D format
        fromDateIso = "$year-${month + 1}-$dayOfMonth"

        // UI format: DD/MM/YYYY
        fromDate = "$dayOfMonth/$monthControll/$year"

        tvFromDate.setText(fromDate)

    }

    /**
     * Same as showFromDatePicker, except the selectable range ends at the current time.
     */
    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            hostContext,
            { view, selectedYear, selectedMonth, selectedDay ->
                onToDateSelected(
                    view,
                    selectedYear,
                    selectedMonth,
                    selectedDay
                )
            },
            year,
            month,
            day
        )

        // Set maximum date to today (so future dates aren't selectable)
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**
     * Builds the to date the same way as onFromDateSelected; it does not fetch, so the new range
     * is used only on the next Show tap or status pick.
     */
    private fun onToDateSelected(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Save month as 2-digit number
        val monthControll = if (month < 9) "0${month + 1}" else "${month + 1}"
         // YYYY-M-D format
        toDateIso = "$year-${month + 1}-$dayOfMonth"
        toDate = "$dayOfMonth/$monthControll/$year"

        tvToDate.text = toDate
    }
    /**
     * Builds a new adapter and layout manager on each call over the list it is given; nested
     * scrolling is turned off so the list scrolls along with its parent layout.
     */
    private fun showDisputeList(context: Context, disputeList: ArrayList<DisputeReportData>) {
        recyclerView.visibility = View.VISIBLE
        val disputeAdapter = DisputeReportAdapter(context, disputeList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter =  disputeAdapter
        recyclerView.isNestedScrollingEnabled = false
        hideProgress()
    }

    /**
     * Must run before setClickListeners and setDefaultDates, which use these lateinit views.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        tvFromDate = findViewById(R.id.tvFromDateEt)
        tvToDate = findViewById(R.id.tvToDateEt)
        tvShowBtn = findViewById(R.id.tvShowBtn)
        backIcon = findViewById(R.id.loadFundReportActBack)
        totalTvTrans = findViewById(R.id.totalTrans)
        totalTvComTrans = findViewById(R.id.comTotalTrans)
    }

    /**
     * Both defaults use the same padded month and an unpadded day; on day 7 of month index 0 in
     * year Y, from is "01/01/Y" and to is "7/01/Y".
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Format month number with leading zero
        val monthNo = if (month < 9) "0${month + 1}" else "${month + 1}"

        // Day 1 for "From Date"
        fromDate = "01/$monthNo/$year"
        tvFromDate.text = fromDate

        // Today for "To Date"
        toDate = "$day/$monthNo/$year"
        tvToDate.text = toDate
    }

    /**
     * Every listener routes to onClick, which uses the view id to pick the action.
     */
    private fun setClickListeners() {
        tvFromDate.setOnClickListener(this)
        tvToDate.setOnClickListener(this)
        tvShowBtn.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    /**
     * The date fields only open pickers; a fetch happens only on the Show id, and the back icon
     * finishes through onBackPressed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvFromDateEt -> showFromDatePicker()
            R.id.tvToDateEt -> showToDatePicker()
            R.id.tvShowBtn -> {
                fetchDisputeList()
            }
            R.id.loadFundReportActBack -> {
                onBackPressed()
            }
        }
    }


}
