/*
 * Shows a bill-payment report for a date range and lets the user open a dispute or a receipt for a
 * row. onCreate binds the views, sets this activity as the click listener, sets both dates to
 * today and calls loadReport at once. loadReport posts the member id and the two display dates.
 * Its response listener turns each "Table" row into a BbpsReportData, shows the rows through
 * BbpsReportAdapter, and sums amount and commission into totals that showTotals writes out. The
 * date pickers change only the stored dates, so the report is fetched again only when the show
 * button is tapped.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import helpers.roundTo
import helpers.showToast
import app.report.adapter.BbpsReportAdapter
import app.ui.binding.CardItemBinding11
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.ConfirmationPagePrintActivity
import com.dornevia.digitalservices.pojos.reports.BbpsReportData
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class BbpsReportActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: CardItemBinding11
    lateinit var activity: Activity
    lateinit var context: Context
    lateinit var recyclerView: RecyclerView
    lateinit var tvFromDate: TextView
    lateinit var tvToDate: TextView
    lateinit var tvShowBtn: TextView
    lateinit var calendar: Calendar
    lateinit var totalTvTrans: TextView
    lateinit var totalTvCommission: TextView
    lateinit var backIcon: ImageView

    /**
     * Replaced with a new empty list at the start of each successful response, before parsing. It
     * is not set before the first response arrives.
     */
    lateinit var rechargeReportList: ArrayList<BbpsReportData>
    /**
     * Running sums over rows whose status is not "failure". loadReport zeroes them before each
     * request, and the JSON error path zeroes them again.
     */
    private var totalAmount = 0.0
    private var totalCommission = 0.0
    /**
     * Display form month/day/year, with the month padded to two digits and the day not: month
     * index 2, day 5 gives "03/5/…". These strings are the FromDate and ToDate request params.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set
    /**
     * Year-first form with no padding, built only by the pickers: month index 2, day 5 gives
     * "…-3-5".
     */
    private var toDateIso: String = ""
    private var fromDateIso: String = ""

    /**
     * The picker opens on the date captured in calendar at onCreate, because picking never updates
     * calendar. Unlike the to-date picker, it sets no maximum date.
     */
    private fun showFromDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            context,
            { picker, selectedYear, selectedMonth, selectedDay ->
                val localeMonth = if ((selectedMonth + 1 < 10)) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()
                // two labels of date: year-first and for display
                fromDateIso = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                fromDate = "$localeMonth/$selectedDay/$selectedYear"
                tvFromDate.text = fromDate
            },
            year,
            month,
            day
        )
        dialog.show()
    }

    /**
     * Only queues the request. The list and totals change later, in the listeners. The totals are
     * zeroed first, so a non-failure row adds onto zero rather than onto the last report.
     */
    private fun loadReport() {
        totalAmount = 0.0
        totalCommission = 0.0
        var lastTxnAmount = 0.0
        var lastCommission = 0.0
        showProgress()
        val url = "https://api.service.example/api/Masters/Get_UtilityBillPayment_Report"
        Log.d("url_Get_LICBill", url)
        val buttonListener: Response.Listener<String?> = Response.Listener<String?> { response ->
            rechargeReportList = ArrayList()
            Log.d("Get_LICBill", response!!)
            try {
                val resultJson = JSONObject(response)
                val tableArray = resultJson.getJSONArray("Table")

                // An empty array shows the zeroed totals and hides the list. A missing "Table" key
                // instead throws JSONException, so it lands in the catch branch.
                if (tableArray.length() > 0) {
                    for (i in 0 until tableArray.length()) {

                        val tableObj = tableArray.getJSONObject(i)
                        // opt getters do not throw on absent keys: optInt gives 0, optString gives
                        // "" and optDouble gives NaN.
                        val inId = tableObj.optInt("id")
                        val inTxnDate = tableObj.optString("TxnDate")
                        val inTxnId = tableObj.optString("TxnId")
                        val inConsumerNumber = tableObj.optString("canumber")
                        val inName = tableObj.optString("name")
                        val inDuedate = tableObj.optString("duedate")
                        val inTxnAmount = tableObj.optDouble("TxnAmount")
                        val inCommission = tableObj.optDouble("Commission")
                        lastTxnAmount= tableObj.optDouble("TxnAmount")
                        lastCommission= tableObj.optDouble("Commission")
                        val inInTDS = tableObj.optDouble("TDS")

                        val inStatus = tableObj.optString("status")
                        rechargeReportList.add(
                            BbpsReportData(
                                inId, inTxnDate, inTxnId, inConsumerNumber, inName,
                                inDuedate, inTxnAmount, inCommission, inInTDS, inStatus
                            )
                        )
                        // Runs once per row, so the adapter is rebuilt with the rows read so far
                        // and the overlay is hidden each time. After the last row, it holds every
                        // row.
                        showReportList(context, rechargeReportList)

                        // Compared in lower case, so "Failure" rows are still listed but left out
                        // of the totals. For example, rows of 100 (success) and 50 (FAILURE) give
                        // totalAmount 100.
                        val lowerStatus= inStatus.lowercase()
                        if (lowerStatus != "failure") {
                            totalAmount += inTxnAmount
                            totalCommission += inCommission
                        }
                    }

                    showTotals()

                } else {
                    hideProgress()
                    ToastHelper.logDebug("No Data found")
                    showTotals()

                    recyclerView.visibility = View.INVISIBLE
                }
            } catch (e: JSONException) {
                // A malformed body or a missing "Table" array ends here. The list is hidden, the
                // totals are cleared and the user is shown a message.
                hideProgress()
                totalAmount = 0.0
                totalCommission = 0.0
                showTotals()
                showToast(this@BbpsReportActivity, context, "server error : try again after some time")

                recyclerView.visibility = View.INVISIBLE
                e.printStackTrace()
            }
        }

        // Network, timeout and HTTP errors end here. showTotals is not called, so the total labels
        // keep whatever they showed before this request.
        val errListener: Response.ErrorListener = Response.ErrorListener { error ->
            hideProgress()

            recyclerView.visibility = View.INVISIBLE

            showToast(this@BbpsReportActivity, context, "server error : try again after some time")
        }
        // A POST whose body is form-encoded from getParams. The headers come from
        // SessionHeaders.buildHeaders.
        val eReq: StringRequest = object : StringRequest(Request.Method.POST, url, buttonListener, errListener) {
            override fun getHeaders(): Map<String, String?> {
                val headers = HashMap<String, String>()
                return SessionHeaders.buildHeaders(context)
            }

            // Read when Volley builds the body, so it takes the dates current at send time. Status
            // is sent as the literal text "NULL".
            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()

                param["FromDate"] = this@BbpsReportActivity.fromDate
                param["ToDate"] = this@BbpsReportActivity.toDate
                param["MemberId"] = PreferenceStore.getMemberId(context)
                param["Status"] = "NULL"
                return param
            }
        }
        // A 20-second timeout with 0 retries means a single attempt. A timeout goes to
        // errListener.
        eReq.setRetryPolicy(
            DefaultRetryPolicy(
                20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(eReq)
    }

    /**
     * Works like showFromDatePicker. It starts from the same creation-time date and writes toDate,
     * toDateIso and its label.
     */
    private fun showToDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val dialog = DatePickerDialog(
            context,
            { picker, selectedYear, selectedMonth, selectedDay ->
                val localeMonth = if ((selectedMonth + 1 < 10)) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()
                // two labels of date: year-first and for display
                toDateIso = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                toDate = "$localeMonth/$selectedDay/$selectedYear"
                tvToDate.text = toDate
            },
            year,
            month,
            day
        )
        // Stops days after the current moment from being picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Each call makes the list visible, attaches a new adapter and layout manager over rl, and
     * hides the overlay.
     */
    private fun showReportList(context: Context, rl: ArrayList<BbpsReportData>) {
        recyclerView.visibility = View.VISIBLE
        val adapter = BbpsReportAdapter(context, rl)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        hideProgress()
    }

    /**
     * Must run after setContentView and before setListeners and initDates, which use these
     * lateinit fields.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view_2)
        tvFromDate = findViewById(R.id.tv_from)
        tvToDate = findViewById(R.id.tv_to)
        tvShowBtn = findViewById(R.id.tv_show)
        backIcon = findViewById(R.id.back_icon)
        totalTvTrans = findViewById(R.id.total_trans)
        totalTvCommission = findViewById(R.id.total_commission)
    }

    private fun initDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // month is 0-based, so month < 9 is the same test as month + 1 < 10 in the pickers.
        val localeMonth = if ((month < 9)) "0" + (month + 1) else (month + 1).toString()
        fromDate = "$localeMonth/$day/$year"
        tvFromDate.text = fromDate
        toDate = "$localeMonth/$day/$year"
        tvToDate.text = toDate

    }

    private fun showProgress() {
        LoadingOverlay.showLoading(activity)
    }

    /**
     * The two binding labels show the rupee string and the sums passed through roundTo(…, 2).
     * totalTvTrans shows the raw Double text, for example "100.0".
     */
    private fun showTotals() {
        binding.priceText.text = "${context.getString(R.string.rupee)} ${roundTo(totalAmount, 2)}"
        binding.ratingText.text = "${context.getString(R.string.rupee)} ${roundTo(totalCommission, 2)}"
        totalTvTrans.text = "${totalAmount}"
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun setListeners() {
        tvFromDate.setOnClickListener(this)
        tvToDate.setOnClickListener(this)
        tvShowBtn.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    /**
     * Dispatches by view id. Ids not listed are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_show -> loadReport()
            R.id.tv_from -> showFromDatePicker()
            R.id.tv_to -> showToDatePicker()
            R.id.back_icon -> onBackPressed()

        }
    }

    /**
     * context, activity and calendar are set before the calls that use them. initDates must come
     * before loadReport so that the first request carries today's dates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardItemBinding11.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        calendar = Calendar.getInstance()
        bindViews()
        setListeners()
        initDates()
        loadReport()

        // loadReport only queues the request, so this shows the 0.0 reset value until the
        // response listener writes the fetched total.
        totalTvTrans.text = "${totalAmount}"
    }

    /**
     * actionType 1 opens dispute registration with the row's txnId and "txn" set to 2. 2 opens the
     * receipt page with the row's numeric id. Any other value does nothing.
     */
    fun openReportAction(actionType: Int, support: String, rpd: BbpsReportData) {
        when (actionType) {
            1 -> {
                val intent = Intent(context, DisputeRegistrationActivity::class.java)
                intent.putExtra("id", rpd.txnId)
                intent.putExtra("txn", 2)
                startActivity(intent)
            }
            2 -> {
                val id = rpd.id
                val intent = Intent(context, ConfirmationPagePrintActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            else -> {
            }
        }
    }
}
