/*
 * Shows a member's fund requests for a date range and status chosen on screen. onCreate binds the
 * views, wires the click listeners, sets the range from the first of the current month to today,
 * and then loads at once. loadFundRequests maps the checked radio button to a status code and
 * posts the encrypted parameters in a coroutine. It parses the reply's "Table" array into
 * FundRequestData rows and shows them in the RecyclerView, or shows a no-data message instead. The
 * date pickers only change fromDate and toDate, and a new request is sent when the Show button is
 * tapped.
 */
package com.dornevia.digitalservices.activity.reports

import com.github.ybq.android.spinkit.style.WanderingCubes
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.FundRequestAdapter
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.ActivityFundRequestReportBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.FundRequestData
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class FundRequestReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    lateinit var backIcon: ImageView
    lateinit var progressDialog: ProgressDialog
    lateinit var tvToDate: TextView
    lateinit var tvFromDate: TextView
    lateinit var tvShowBtn: TextView
    lateinit var calendar: Calendar
    lateinit var progressBar: ProgressBar
    lateinit var btnApprove: RadioButton
    lateinit var btnPending: RadioButton
    lateinit var btnRejected: RadioButton
    lateinit var rechargeReportList: ArrayList<FundRequestData>
    lateinit var recyclerView: RecyclerView
    lateinit var noDataTv: TextView
    lateinit var binding: ActivityFundRequestReportBinding
    lateinit var tvTotalAmount: TextView
    lateinit var tvTotalCount: TextView
    private var totalAmount = 0.0
    private var totalCharge = 0.0
    /**
     * Sent as FromDate and ToDate in month/day/year form. The month is zero-padded and the day is
     * not, so month index 2, day 5 gives "03/5/" plus the year.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set
    private var toDateRaw = ""
    private var fromDateRaw = ""
    /**
     * Status code sent with each request: 0 pending, 1 approved, 2 rejected. If no radio button is
     * checked, the value from the previous load is kept, which starts at 0.
     */
    var status: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFundRequestReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // Captured once, so the default dates and both pickers start from the moment the activity
        // was created, not from the last date picked.
        calendar = Calendar.getInstance()
        // Views must be bound before setDefaultDates writes to tvFromDate and before
        // loadFundRequests reads the radio buttons and shows the dialog. The dates are set before
        // the first load so the first request has a non-empty range.
        initViews()
        setClickListeners()
        setDefaultDates()
        loadFundRequests()
    }

    private fun initViews() {
        noDataTv = findViewById(R.id.noDataTv)
        noDataTv.visibility = View.GONE
        btnPending = findViewById(R.id.rb_Pending)
        btnApprove = findViewById(R.id.rb_Approve)
        btnRejected = findViewById(R.id.rb_Reject)
        recyclerView = findViewById(R.id.recyclerView)
        tvFromDate = findViewById(R.id.tvFormDate)
        tvToDate = findViewById(R.id.tvToDate)
        tvShowBtn = findViewById(R.id.tv_Show)
        backIcon = findViewById(R.id.back_icon)
        progressBar = findViewById(R.id.progressBarList)
        val spinner = WanderingCubes()
        // The spinner drawable replaces the list progress bar's indeterminate animation.
        progressBar.indeterminateDrawable = spinner
        // Created here so showLoading and hideLoading can use it on every later load.
        progressDialog = ProgressDialog(context)
        tvTotalAmount = findViewById(R.id.tv_T_Amount)
        tvTotalCount = findViewById(R.id.tv_T_records)

    }

    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar months are zero-based, so indexes 0–8 (January–September) get a leading zero.
        // Index 8 gives "09", and index 9 gives "10".
        val formattedMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        fromDate = "$formattedMonth/01/$year"
        tvFromDate.text = fromDate
        // The end date is today, with the day not padded. For example, day 7 gives ".../7/...".
        toDate = "$formattedMonth/$day/$year"
        tvToDate.text = toDate
    }

    private fun setClickListeners() {
        tvFromDate.setOnClickListener(this)
        tvToDate.setOnClickListener(this)
        tvShowBtn.setOnClickListener(this)
        backIcon.setOnClickListener(this)
    }

    private fun loadFundRequests() {
        // The first checked button in the order pending, approved, rejected decides the status.
        if (btnPending.isChecked) {
            status = 0
        } else if (btnApprove.isChecked) {
            status = 1
        } else if (btnRejected.isChecked) {
            status = 2
        }
        logRequestParams()
        totalAmount = 0.0
        totalCharge = 0.0
        // Each path of the coroutine below ends in hideLoading, except cancellation, which
        // rethrows.
        showLoading()

        lifecycleScope.launch {
            val memberService = ApiClient.memberService
            val params = mapOf(
                "FromDate" to fromDate,
                "ToDate" to toDate,
                "MemberId" to PreferenceStore.getMemberId(context),
                "Status" to status.toString()
            )
            // The parameter map is passed to RequestEncryptor.buildEncryptedBody, and its result
            // is sent as the raw body.
            val encrypted = RequestEncryptor.buildEncryptedBody(params)
            // A new list is made for each load, so rows from an earlier query are not added to.
            rechargeReportList = arrayListOf()
            try {
                val response = memberService.postRawPayloadWithUrl(
                    "https://api.service-portal.example/api/Masters/V1_Get_Member_FundRequest_Ver2",
                    encrypted
                )

                if (response.isSuccessful) {
                    // A null body becomes "" and falls into the "no data found" branch.
                    val res = response.body()?.string() ?: ""
                    if (res.isNotEmpty()) {
                        val jsonResponse = JSONObject(res)
                        // If "Table" is missing or is not an array, getJSONArray throws a
                        // JSONException. The generic catch below handles it by showing the
                        // exception message.
                        val dataArray = jsonResponse.getJSONArray("Table")
                        if (dataArray.length() > 0) {
                            for (i in 0 until dataArray.length()) {
                                val jsonObject: JSONObject = dataArray.getJSONObject(i)
                                // optDouble gives NaN when the field is missing or not numeric, so
                                // the amount string becomes "NaN".
                                val requestAmount : Double = jsonObject.optDouble("RequestAmount")
                                val txnDate: String = jsonObject.optString("TxnDate")
                                val narration: String = jsonObject.optString("Narration")
                                val referenceNo: String = jsonObject.optString("ReferenceNo")
                                val referenceDate: String = jsonObject.optString("ReferenceDate")
                                val payMode: String = jsonObject.optString("PayMode")
                                val requestStatus: String = jsonObject.optString("STATUS")
                                val approvedOn: String = jsonObject.optString("ApprovedOn")
                                // The row id is the loop index as a string, for example "0" for
                                // the first row.
                                rechargeReportList.add(
                                    FundRequestData(
                                        i.toString(),
                                        requestAmount.toString(),
                                        txnDate,
                                        narration,
                                        referenceNo,
                                        referenceDate,
                                        payMode,
                                        requestStatus,
                                        approvedOn
                                    )
                                )
                                // This runs on every iteration, so the adapter and layout manager
                                // are replaced once per row. The last call shows the full list and
                                // hides the loading indicators.
                                setupAdapter(context, rechargeReportList)
                            }

                        } else {
                            hideLoading()
                            Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                            // Only an empty array swaps the list for the no-data text. On the
                            // other failure paths, whatever list is already visible stays on
                            // screen.
                            recyclerView.visibility = View.GONE
                            noDataTv.visibility = View.VISIBLE
                        }
                    } else {
                        hideLoading()
                        ToastHelper.showAppToast("no data found")
                    }
                } else {
                    hideLoading()
                    // The toast shows only the HTTP status code, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                hideLoading()
                // A null message prints as "null".
                ToastHelper.showAppToast(e.message.toString())
            }

        }
    }

    /**
     * Each parameter is logged with its request key as the tag.
     */
    private fun logRequestParams() {
        Log.d("FromDate", fromDate)
        Log.d("ToDate", toDate)
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("Status", status.toString())
    }

    /**
     * The context parameter shadows the field of the same name; callers pass the activity.
     */
    private fun setupAdapter(context: Context, data: ArrayList<FundRequestData>) {
        noDataTv.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val adapter = FundRequestAdapter(context, data)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        hideLoading()
    }

    private fun hideLoading() {
        progressDialog.dismiss()
        progressBar.visibility = View.GONE
    }

    private fun showLoading() {
        progressDialog.setMessage("Please Wait...")
        // Stops a touch outside the dialog from closing it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * Handles the four views registered in setClickListeners. Picking a date does not reload; only
     * tv_Show does.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_Show -> loadFundRequests()
            R.id.tvFormDate -> showFromDatePicker()
            R.id.tvToDate -> showToDatePicker()
            R.id.back_icon -> onBackPressed()
        }
    }

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The picker opens at the creation-time date, not at the currently chosen from-date.
        DatePickerDialog(context, { _, selectedYear, selectedMonth, selectedDay ->
            val formattedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"
            fromDateRaw = "$selectedYear-${selectedMonth + 1}-$selectedDay"
            // Same format as setDefaultDates: padded month, unpadded day, four-digit year.
            fromDate = "$formattedMonth/$selectedDay/$selectedYear"
            tvFromDate.text = fromDate
        }, year, month, day).show()
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(context, { _, selectedYear, selectedMonth, selectedDay ->
            val formattedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"
            toDateRaw = "$selectedYear-${selectedMonth + 1}-$selectedDay"
            toDate = "$formattedMonth/$selectedDay/$selectedYear"
            tvToDate.text = toDate
        }, year, month, day)
        // Only the end-date picker is capped at the present. Nothing checks that the from-date
        // comes before the to-date.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }
}
