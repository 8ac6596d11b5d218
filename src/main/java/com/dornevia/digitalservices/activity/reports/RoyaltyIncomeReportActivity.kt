/*
 * Shows a member's royalty wallet report for a date range and opens the royalty transfer screen
 * from the floating button. onCreate binds the views, puts today's date in both ends of the range
 * and requests the report at once. After that, the date labels open pickers that rewrite the
 * shared date fields, and the show button sends the request again. fetchRoyaltyReport posts the
 * dates and member id, then either restarts the session or passes the raw JSON to parseReport,
 * which builds rows and hands them to populateList. The loading overlay is shown for each request
 * and hidden from several of these paths.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.report.adapter.ReferralIncomeListAdapter
import app.ui.binding.FabListBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.RoyaltyIncomeTransferActivity
import com.dornevia.digitalservices.pojos.reports.ReferralIncomeReportData
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * One listener serves the date labels, the show button and the back icon; onClick picks the action
 * by view id.
 */
class RoyaltyIncomeReportActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var binding: FabListBinding

    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var calendar: Calendar
    lateinit var back_icon: ImageView
    /**
     * parseReport gives this a new list on every response, so an adapter from an earlier response
     * keeps its own old list.
     */
    lateinit var mList: ArrayList<ReferralIncomeReportData>
    lateinit var tvTotal: TextView
    lateinit var fab_btn: FloatingActionButton
    lateinit var tvCredit: TextView
    lateinit var tvDebit: TextView


    /**
     * The Display strings are month/day/year with a zero-padded month and an unpadded day, and
     * they are what is sent as FromDate and ToDate. The Api strings are year-month-day and are
     * only logged.
     */
    private var fromDateDisplay: String = ""
    private var toDateDisplay: String = ""
    private var toDateApi: String = ""
    private var fromDateApi: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        calendar = Calendar.getInstance()
        // bindViews must run before setClickListeners and initDefaultDates, which use the lateinit
        // views; in any other order they throw UninitializedPropertyAccessException.
        bindViews()
        setClickListeners()
        initDefaultDates()
        fab_btn = findViewById(R.id.add_button)
        tvCredit = findViewById(R.id.tvCredit)
        tvDebit = findViewById(R.id.tvDebit)
        tvTotal = findViewById(R.id.tvTotal)
        fab_btn.setOnClickListener { openTransferScreen(it) }
        binding.card.visibility = View.GONE
        // The first request uses today for both ends of the range.
        fetchRoyaltyReport()
    }

    private fun fetchRoyaltyReport() {

        Log.d("FromDate", fromDateApi)
        Log.d("ToDate", toDateApi)

        // The body is built once per call from the current field values, so a date picked while a
        // request is running does not change that request.
        val body = RequestBodyFactory.instance.toRequestBody(
            mapOf(
                "FromDate" to fromDateDisplay,
                "ToDate" to toDateDisplay,
                "MemberId" to PreferenceStore.getMemberId(context)
            )
        )

        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            Log.d("encryptedBodyNew", body.toString())
            ResponseHandler.execute(
                apiCall = {
                    ApiClient.memberService.postToEndpoint("V1_Get_RoyaltyWallet_Report_Ver2", body)
                },
                onSuccess = { response ->
                    try {
                        val jsonStr = response.string()
                        // A top-level "ress" key makes the app log out and restart instead of
                        // parsing. A body that is not a JSON object throws here and ends in the
                        // parsing toast.
                        if (JSONObject(jsonStr).has("ress")) {
                            SessionHandler.logoutAndRestart(context)
                        } else {
                            parseReport(jsonStr)
                        }
                    } catch (ex: Exception) {
                        Log.e("API_RESPONSE_ERROR", ex.message ?: "Unknown error")
                        ToastHelper.showAppToast("Error parsing data")
                    }
                },
                onError = { error ->
                    ToastHelper.showAppToast("Error: $error")
                    Log.e("ERROR_FOUND", error)
                }
            )
            // This runs after execute returns; parseReport and populateList also hide the overlay,
            // so it may be hidden more than once per request.
            LoadingOverlay.hideLoading(activity)
        }
    }

    private fun showFromDatePicker() {
        // calendar is set once in onCreate and never moved, so the picker always opens on the day
        // the screen was created, not on the last chosen date.
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH)
        val d = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            context,
            { view, year, month, day -> onFromDateSet(view, year, month, day) },
            y, m, d
        ).show()
    }

private fun onFromDateSet(view: DatePicker, year: Int, monthIndex: Int, dayOfMonth: Int) {
    // monthIndex is zero-based, so 2 gives "03" and 10 gives "11"; the day is not padded, so day 5
    // stays "5".
    val monthDisplay = if (monthIndex < 9) "0${monthIndex+1}" else "${monthIndex+1}"

    // This form pads nothing, so monthIndex 2 and day 5 give year-3-5.
    fromDateApi = "$year-${monthIndex + 1}-$dayOfMonth"
    fromDateDisplay = "$monthDisplay/$dayOfMonth/$year"

    tv_fromDate.text = fromDateDisplay
}


    private fun showToDatePicker() {
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH)
        val d = calendar.get(Calendar.DAY_OF_MONTH)

        val dp = DatePickerDialog(
            context,
            { view, year, month, day -> onToDateSet(view, year, month, day) },
            y, m, d
        )
        // The end date cannot be set later than the current moment.
        dp.datePicker.maxDate = System.currentTimeMillis()
        dp.show()
    }

    private fun onToDateSet(view: DatePicker, year: Int, monthIndex: Int, dayOfMonth: Int) {

        val monthDisplay = if (monthIndex < 9) "0${monthIndex+1}" else "${monthIndex+1}"

        toDateApi = "$year-${monthIndex + 1}-$dayOfMonth"
        toDateDisplay = "$monthDisplay/$dayOfMonth/$year"

        tv_toDate.text = toDateDisplay
    }


    /**
     * A new adapter is made on each call rather than the old one being updated.
     */
    private fun populateList(context: Context, mList: ArrayList<ReferralIncomeReportData>) {
        val ordersAdapter = ReferralIncomeListAdapter(context, mList)
        binding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ordersAdapter
            scheduleLayoutAnimation()
        }
        ordersAdapter.notifyDataSetChanged()
        hideProgress()
    }


    private fun bindViews() {
        tv_fromDate = findViewById(R.id.tvFromDate)
        tv_toDate = findViewById(R.id.tvToDate)
        tv_show_btn = findViewById(R.id.tvShowBtn)
        back_icon = findViewById(R.id.backIcon)
    }

private fun initDefaultDates() {
    val y = calendar.get(Calendar.YEAR)
    val m = calendar.get(Calendar.MONTH)
    val d = calendar.get(Calendar.DAY_OF_MONTH)

    val monthDisplay = if (m < 9) "0${m+1}" else "${m+1}"

    fromDateDisplay = "$monthDisplay/$d/$y"
    tv_fromDate.text = fromDateDisplay

    toDateDisplay = "$monthDisplay/$d/$y"
    tv_toDate.text = toDateDisplay

    // Here the Api strings use the padded month, so they differ in form from the ones the picker
    // handlers write.
    fromDateApi = "$y-$monthDisplay-$d"
    toDateApi = "$y-$monthDisplay-$d"
}

    private fun openTransferScreen(view: View) {
        val intent = Intent(context, RoyaltyIncomeTransferActivity::class.java)
        startActivity(intent)
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }


private fun parseReport(response: String) {
    try {
        val jsonObject = JSONObject(response)
        // A missing "Table" throws a JSONException, which is caught below, and the list already on
        // screen stays as it is.
        val jsonArray = jsonObject.getJSONArray("Table")
        mList = ArrayList()
        mList.clear()


        // With an empty "Table", the list is given an empty adapter and the toast is shown.
        if (jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)

                // optString gives an empty string for a missing key, and optDouble without a
                // fallback gives NaN, so an absent Credit or Debit reaches the adapter as NaN.
                val referralIncomeData = ReferralIncomeReportData(
                    obj.optString("date"),
                    obj.optString("memberid"),
                    obj.optString("PayDate"),
                    obj.optDouble("Credit"),
                    obj.optDouble("Debit"),
                    obj.optString("Narration")
                )

                mList.add(referralIncomeData)
            }

            populateList(context, mList)

        } else {
            populateList(context, mList)
            Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show()
        }

        // This is read after the list is shown, so a missing or empty "Table1" throws but leaves
        // the rows already shown. Missing columns default to 0.0.
        val totalsObj = jsonObject.getJSONArray("Table1").getJSONObject(0)
        val totalCredit = totalsObj.optDouble("Column4", 0.0)
        val totalDebit = totalsObj.optDouble("Column5", 0.0)

    } catch (e: JSONException) {
        Log.e("JSONException", e.message ?: "Unknown error")
    } finally {
        // The overlay is hidden whether parsing succeeds or throws.
        hideProgress()
    }
}


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvFromDate -> showFromDatePicker()
            R.id.tvToDate -> showToDatePicker()
            // The report is requested again with whatever dates are stored at that moment.
            R.id.tvShowBtn -> fetchRoyaltyReport()
            R.id.backIcon -> onBackPressed()
        }
    }
}
