/*
 * Shows a member's mobile recharge transactions for a chosen date range, and lets a row open a
 * dispute screen or a receipt screen. On creation the views are bound, both dates default to
 * today, and a report is requested at once. The Get button repeats the request with whatever dates
 * the pickers last set. The request is a Volley form POST whose success listener parses the
 * "Table" array into RechargeReportData rows, rebuilds the list adapter and sums the amounts and
 * commissions of rows not marked failed. The dates, the running totals and the pending request are
 * fields shared by the loader, the pickers and onDestroy.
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
import app.report.adapter.RechargeReportAdapter
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.MobileRechargePrintActivity
import com.dornevia.digitalservices.pojos.reports.RechargeReportData
import com.github.ybq.android.spinkit.style.WanderingCubes
import app.helpers.SessionHeaders
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RechargeReportActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set to the activity in onCreate before init runs, because init builds the progress dialog
     * from it.
     */
    lateinit var context: Context
    /**
     * Sent as the FromDate parameter in month/day/year form, with the month zero-padded to two
     * digits and the day left unpadded; only this class can write it.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set

    private var fromDateRaw: String = ""
    private var toDateRaw: String = ""

    lateinit var recyclerView: RecyclerView
    lateinit var noDataText: TextView
    lateinit var backButton: ImageView

    lateinit var fromDateButton: TextView
    lateinit var toDateButton: TextView
    lateinit var getLedgerButton: TextView

    lateinit var calendar: Calendar
    lateinit var progressBar: ProgressBar

    lateinit var progressDialog: ProgressDialog
    /**
     * Kept so onDestroy can cancel it; Volley delivers no callback for a cancelled request, so
     * neither listener touches views after teardown.
     */
    private var pendingRequest: StringRequest? = null


    /**
     * Replaced with a new list at the start of every successful response, so rows from an earlier
     * load never mix with new ones.
     */
    lateinit var rechargeReportList: ArrayList<RechargeReportData>

    /**
     * Running sums over rows whose status is not "failed"; both are reset at the start of each
     * load.
     */
    private var totalAmount = 0.0
    private var totalCommission = 0.0
    lateinit var totalTrans: TextView
    lateinit var totalComTrans: TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_report)
        context = this
        calendar = Calendar.getInstance()

        // The order matters: init binds the views that setListeners and initDate use, and initDate
        // fills fromDate and toDate before getParams reads them for the first load.
        init()
        setListeners()
        initDate()
        _loadRechargeReports()
    }

    /**
     * Every finishing path hides the progress: the error listener, the JSON catch, the empty-table
     * branch, and populateRecyclerView for a non-empty table.
     */
    private fun _loadRechargeReports() {
        totalAmount = 0.0
        totalCommission = 0.0
        totalTrans.text = ""
        totalComTrans.text = ""
        showProgress()
        Log.d("url_aepsTransaction",
            "https://api.rechargeportal.example/api/Masters/Get_MobileRecharge_Report")
        val successListener =
            Response.Listener { response: String ->
                rechargeReportList = ArrayList()
                Log.d("aepsTransactionList", response)
                try {
                    // A body that is not a JSON object, or that lacks a "Table" array, throws
                    // JSONException and ends in the catch below, which shows the no-data text.
                    val jsonObject: JSONObject = JSONObject(response)
                    val jsonArray: JSONArray = jsonObject.getJSONArray("Table")
                    if (jsonArray.length() > 0) {
                        val numberOfItems = jsonArray.length()
                        for (i in 0 until numberOfItems) {
                            val jsonObject1 = jsonArray.getJSONObject(i)
                            // optInt and optString fall back to 0 and an empty string for missing
                            // keys, so a sparse row still becomes a RechargeReportData instead of
                            // stopping the parse.
                            val id = jsonObject1.optInt("id")
                            val Txn_id = jsonObject1.optString("Txn_id")
                            val BankRefNO = jsonObject1.optString("BankRefNO")
                            val TxnDate = jsonObject1.optString("TxnDate")
                            val mobileno = jsonObject1.optString("mobileno")
                            val Service_type = jsonObject1.optString("Service_type")
                            val operator = jsonObject1.optString("operator")
                            // Rec_amount is read twice: as text for the row display and, below, as
                            // a double for the total.
                            val Rec_amount = jsonObject1.optString("Rec_amount")
                            val Commission = jsonObject1.optDouble("Commission")
                            val Rec_amount1 = jsonObject1.optDouble("Rec_amount")
                            val CommissionAmout = jsonObject1.optDouble("Commission")
                            val TDS = jsonObject1.optDouble("TDS")
                            val Status = jsonObject1.optString("status")
                            rechargeReportList.add(
                                RechargeReportData(
                                    id,
                                    Txn_id,
                                    BankRefNO,
                                    TxnDate,
                                    mobileno,
                                    Service_type,
                                    operator,
                                    Rec_amount,
                                    Commission,
                                    TDS,
                                    Status
                                )
                            )
                            // Runs inside the loop, so the adapter is rebuilt after each row;
                            // after the last pass it holds every parsed row.
                            populateRecyclerView(context, rechargeReportList)

                            // The comparison ignores case, so "Failed" and "FAILED" are left out
                            // too. For a row of 100 with status success and a row of 50 with
                            // status failed, totalAmount ends at 100.0.
                            if (Status.lowercase() != "failed") {
                                totalAmount += Rec_amount1
                                totalCommission += CommissionAmout
                            }
                        }

                        // The amount uses Double's default text, so 100 shows as "100.0", while
                        // the commission is fixed to two decimals, so 2.5 shows as "2.50".
                        totalTrans.setText(context.getString(R.string.rupeeSymbol) + " " + totalAmount)
                        totalComTrans.setText(
                            context.getString(R.string.rupeeSymbol) + " " + String.format(
                                "%.2f", totalCommission
                            )
                        )
                    } else {
                        // An empty table is the only success path that shows a toast and the
                        // no-data text.
                        hideProgress()
                        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                        recyclerView.setVisibility(View.GONE)
                        noDataText.setVisibility(View.VISIBLE)
                    }
                } catch (e: JSONException) {
                    hideProgress()
                    recyclerView.setVisibility(View.GONE)
                    noDataText.setVisibility(View.VISIBLE)
                    e.printStackTrace()
                }
            }

        // Totals text is cleared when the load starts, so error or empty results show no
        // figures from an earlier load.
        val errorListener = Response.ErrorListener { error ->
            hideProgress()
            recyclerView.setVisibility(View.GONE)
            noDataText.setVisibility(View.VISIBLE)
        }

        // This anonymous subclass supplies the form body and headers when Volley sends the
        // request, so getParams reads fromDate and toDate as they are at that moment.
        val stringPostRequest = object : StringRequest(
            Request.Method.POST,
            "https://api.rechargeportal.example/api/Masters/Get_MobileRecharge_Report",
            successListener, errorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(context)
                // Status is sent as the literal text "NULL", not left out.
                params["Status"] = "NULL"
                return params
            }

            override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }
        }
        // A 20-second socket timeout with zero retries, so a slow server produces one error
        // callback instead of a repeated POST.
        val socketTimeout = DefaultRetryPolicy(
            20000, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        stringPostRequest.setRetryPolicy(socketTimeout)
        pendingRequest = stringPostRequest
        RequestQueueManager.getInstance(context).addToRequestQueue(stringPostRequest)
    }

    /**
     * The picker opens on the calendar's date, which is fixed at onCreate, not on the date last
     * chosen.
     */
    private fun showFromDatePicker() {
        val dYear = calendar.get(Calendar.YEAR)
        val dMonth = calendar.get(Calendar.MONTH)
        val dDay = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context!!,
            { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                onFromDateSet(
                    view,
                    year,
                    month,
                    dayOfMonth
                )
            },
            dYear,
            dMonth,
            dDay
        )
        datePickerDialog.show()
    }

    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so month >= 9 means the one-based month already has
        // two digits. Month index 1 with day 5 gives "02/5/" followed by the year, and month index
        // 10 gives a month of "11".
        val m = if (month >= 9) (month + 1).toString() else "0" + (month + 1)

        // The raw form is year-month-day with no zero padding.
        fromDateRaw = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
        fromDate = "$m/$dayOfMonth/$year"
        fromDateButton.text = fromDate
    }

    private fun showToDatePicker() {
        val dYear = calendar.get(Calendar.YEAR)
        val dMonth = calendar.get(Calendar.MONTH)
        val dDay = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context,
            { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                onToDateSet(
                    view,
                    year,
                    month,
                    dayOfMonth
                )
            },
            dYear,
            dMonth,
            dDay
        )
        // don't let user select future dates
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()

        datePickerDialog.show()
    }

    /**
     * Uses the same formatting as onFromDateSet, but writes toDate; the picker that calls it caps
     * selection at the current time.
     */
    private fun onToDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val m = if (month >= 9) (month + 1).toString() else "0" + (month + 1)

        toDateRaw = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
        toDate = "$m/$dayOfMonth/$year"
        toDateButton.text = toDate
    }

    /**
     * Shows the list and hides the empty text, spinner and dialog; it sets a new
     * LinearLayoutManager and a new adapter on every call.
     */
    private fun populateRecyclerView(context: Context, mList: ArrayList<RechargeReportData>) {
        noDataText.setVisibility(View.GONE)
        recyclerView.setVisibility(View.VISIBLE)
        progressBar.setVisibility(View.GONE)
        val adapter = RechargeReportAdapter(context, mList)
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                context
            )
        )
        recyclerView.setAdapter(adapter)
        recyclerView.setNestedScrollingEnabled(false)

        this.hideProgress()
    }

    /**
     * Binds views by id, so it must run after setContentView and after context is set; noDataText
     * starts hidden.
     */
    private fun init() {
        noDataText = findViewById(R.id.tv_message)
        noDataText.setVisibility(View.GONE)
        recyclerView = findViewById(R.id.rv_recharge_report)
        fromDateButton = findViewById(R.id.bt_from_date)
        toDateButton = findViewById(R.id.bt_to_date)
        getLedgerButton = findViewById(R.id.bt_get_ledger)
        backButton = findViewById(R.id.ic_back)
        progressBar = findViewById(R.id.progress_bar)

        // SpinKit's WanderingCubes replaces the bar's default indeterminate animation.
        val loadingSpinnerDrawable = WanderingCubes()
        progressBar.setIndeterminateDrawable(loadingSpinnerDrawable)
        progressDialog = ProgressDialog(context)

        totalTrans = findViewById(R.id.total_trans)
        totalComTrans = findViewById(R.id.total_com_trans)
    }

    /**
     * Sets both dates to the calendar's current day in the same format the pickers use, so the
     * first load covers only today; fromDateRaw and toDateRaw stay empty until a picker is used.
     */
    private fun initDate() {
        val dYear = calendar.get(Calendar.YEAR)
        val dMonth = calendar.get(Calendar.MONTH)
        val dDay = calendar.get(Calendar.DAY_OF_MONTH)

        val m = if (dMonth >= 9) (dMonth + 1).toString() else "0" + (dMonth + 1)

        fromDate = "$m/$dDay/$dYear"
        fromDateButton.text = fromDate
        toDate = "$m/$dDay/$dYear"
        toDateButton.text = toDate
    }

    /**
     * Called from several finishing paths; dismiss has no effect when the dialog is not showing.
     */
    private fun hideProgress() {
        progressDialog.dismiss()
        progressBar.visibility = View.GONE
    }

    /**
     * Cancels the request first so no listener runs during teardown, then dismisses the dialog so
     * it is not left attached to a destroyed window.
     */
    override fun onDestroy() {
        pendingRequest?.cancel()
        progressDialog.dismiss()
        super.onDestroy()
    }

    private fun setListeners() {
        fromDateButton.setOnClickListener(this)
        toDateButton.setOnClickListener(this)
        getLedgerButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
    }

    /**
     * Touches outside the dialog do not close it, so it stays up until a listener calls
     * hideProgress.
     */
    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * Starts a follow-up screen for one report row. Code 1 opens dispute registration with the
     * row's transaction id and a txn value of 3. Code 2 opens the receipt print screen with the
     * row's numeric id. Any other code returns without starting anything.
     */
    fun openRechargeAction(
        code: Int,
        support: String,
        rpd: RechargeReportData
    ) {
        var intent: Intent? = null
        when (code) {
            1 -> {
                intent = Intent(context, DisputeRegistrationActivity::class.java)
                intent.putExtra("id", rpd.txnId)
                intent.putExtra("txn", 3)
            }

            2 -> {
                intent = Intent(context, MobileRechargePrintActivity::class.java)
                intent.putExtra("id", rpd.id)
            }

            else -> return
        }
        startActivity(intent)
    }

    /**
     * Routes clicks from the four views registered in setListeners; the Get button reloads with
     * the dates currently held, and the back icon uses the default back handling.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_from_date -> {
                showFromDatePicker()
            }

            R.id.bt_to_date -> {
                showToDatePicker()
            }

            R.id.bt_get_ledger -> {
                _loadRechargeReports()
            }

            R.id.ic_back -> {
                onBackPressed()
            }
        }
    }

}
