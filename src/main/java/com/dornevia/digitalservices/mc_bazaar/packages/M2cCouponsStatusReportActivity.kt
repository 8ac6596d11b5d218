/*
 * Loads a coupon status report for a date range from a POST endpoint and shows the rows in a list,
 * with coupon and completed amount totals in the header. onCreate sets default dates from the
 * first day of the current month through today, reads the report title from the intent extras and
 * starts the first load. Each pick in either date dialog stores a new date string and loads again.
 * loadReport shows the loading overlay and queues a Volley request whose form parameters are the
 * member id and the two date strings; its response builds ActivationReport rows, sums two amounts
 * and fills the list, and every response path hides the overlay again.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.ReportAdapter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import app.ui.binding.ListScreenBinding2
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.model.ActivationReport
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * Renders the redeemed / purchase coupon status report.
 */
class M2cCouponsStatusReportActivity : AppCompatActivity() {

    private lateinit var binding: ListScreenBinding2
    private val context: Context by lazy { this }
    private val activity: Activity by lazy { this }

    /**
     * Replaced in onCreate by the "title" extra and reused by every reload, because it selects the
     * endpoint path in loadReport.
     */
    private var reportTitle: String = "Wallet Report"
    private var defaultAmount: String = "0.0"

    /**
     * Display-format dates with the month zero-padded and the day not, such as "03/01/Y";
     * getParams sends these two strings as FromDate and ToDate.
     */
    private var fromDate: String = ""
    private var toDate: String = ""
    /**
     * Set once to the current time in onCreate and never moved, so both pickers always open on
     * today rather than on the last picked date.
     */
    lateinit var calendar: Calendar
    private var toDateApi: String = ""
    private var fromDateApi: String = ""
    /**
     * Replaced with a fresh list on each response, so rows from an earlier range never carry over
     * into a new load.
     */
    lateinit var couponItems: ArrayList<ActivationReport>

    // -----------------------------------------------------------------------------------
    // ON CREATE
    // -----------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before setDefaultDates and the pickers read from it.
        calendar = Calendar.getInstance()

        binding.footerContent.iconImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Runs before the first load so that request already has a range; getParams reads fromDate
        // and toDate only when Volley builds the body.
        setDefaultDates()

        val bundle = intent.extras
        // Without extras no request is made; only the toast and the zero totals appear.
        if (bundle != null) {
            val title = bundle.getString("title")
            binding.footerContent.titleText.text = title
            reportTitle = title.toString()
            loadReport(reportTitle)
        } else {
            Toast.makeText(context, "No Report Found", Toast.LENGTH_SHORT).show()
        }

        binding.labelFourth.setOnClickListener { showFromDatePicker() }
        binding.labelFifth.setOnClickListener { showToDatePicker() }

        // Runs right after the first request is queued. Volley delivers the response later on the
        // main thread, so this zeroing cannot overwrite loaded totals.
        showTotals(0.0, 0.0)
    }

    // -----------------------------------------------------------------------------------
    // LOAD REPORT
    // -----------------------------------------------------------------------------------
    private fun loadReport(title: String) {

        // Running sums over every row; for two rows with CouponAmount 100.0 and 50.5 the header
        // shows 150.5.
        var totalCouponAmount = 0.0
        var totalCompleteAmount = 0.0

        showProgress()
        // A reload for other dates clears the last totals, so a range without coupons shows zeros.
        showTotals(0.0, 0.0)

        // "RedeemCouponReport" and "PurchaseCouponReport" are the titles the dashboard sends for
        // ids 5 and 6, and each maps to its own endpoint path.
        val url = "https://api.reports.example/api/Masters/" + when (title) {
            "RedeemCouponReport" -> "Get_m2c_RedeemCouponStatus_Report"
            "PurchaseCouponReport" -> "Get_m2c_PurchaseCouponStatus_Report"
            else -> ""
        }

        Log.d("achievement report", url)

        // Volley calls both listeners on the main thread, which lets them update views directly.
        val request = object : StringRequest(
                Request.Method.POST,
                url,
                { response ->

                    couponItems = ArrayList()
                    Log.d("reportResponse", response)

                    try {
                        val main = JSONObject(response)

                        // An empty JSON object counts as no data. A missing "Table" key throws
                        // instead and lands in the catch below, which says the data is unreadable.
                        if (main.length() > 0) {

                            val table = main.getJSONArray("Table")

                            // An empty "Table" array is handled like an empty object: the overlay
                            // is hidden, a toast is shown and the list is hidden.
                            if (table.length() > 0) {

                                for (i in 0 until table.length()) {

                                    // Row fields are read with opt getters, so a missing key gives
                                    // the library default instead of throwing; only getJSONArray,
                                    // getJSONObject and the JSONObject constructor can reach the
                                    // catch.
                                    val obj = table.getJSONObject(i)

                                    couponItems.add(
                                            ActivationReport(
                                                    obj.optString("PackageName"),
                                                    obj.optDouble("PackageAmount"),
                                                    obj.optString("CreatedOn"),
                                                    obj.optString("ActivationDate"),
                                                    obj.optDouble("CouponAmount"),
                                                    obj.optInt("Duration"),
                                                    obj.optInt("CompleteDays"),
                                                    obj.optDouble("CompletedAmount"),
                                                    obj.optString("Status")
                                            )
                                    )

                                    totalCouponAmount += obj.optDouble("CouponAmount")
                                    totalCompleteAmount += obj.optDouble("CompletedAmount")
                                }

                                // showCouponList hides the overlay itself, so this branch ends the
                                // loading state through that call.
                                showTotals(totalCouponAmount, totalCompleteAmount)
                                showCouponList(context, couponItems)

                            } else {

                                hideProgress()

                                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()

                                // INVISIBLE hides the previous range's rows but keeps the list's
                                // space in the layout.
                                binding.listView.visibility = View.INVISIBLE
                            }

                        } else {

                            hideProgress()

                            Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()

                            binding.listView.visibility = View.INVISIBLE
                        }

                    } catch (ex: JSONException) {

                        hideProgress()

                        Toast.makeText(context, "Unable to read report data", Toast.LENGTH_SHORT).show()

                        binding.listView.visibility = View.INVISIBLE

                        ex.printStackTrace()
                    }
                },
                { error ->

                    hideProgress()

                    // Hiding the list here keeps rows from an earlier successful load from staying
                    // on screen beside the error toast.
                    binding.listView.visibility = View.INVISIBLE

                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()

                    // No network response when the request timed out or never connected
                    val body = error.networkResponse?.data

                    // Logs the server's error body as UTF-8 text only when a body came back.
                    try {

                        if (body != null)
                            Log.d("body1", String(body, Charset.forName("UTF-8")))

                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
        ) {

            // The headers are built from SessionHeaders each time Volley asks for them.
            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(context)
            }

            // Volley calls this when it encodes the POST body, so the request carries the member
            // id and whatever date strings are current at that moment, form-encoded.
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()

                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["FromDate"] = fromDate
                params["ToDate"] = toDate

                return params
            }
        }

        // A 20-second timeout with zero retries, so a slow server reaches the error listener after
        // a single attempt; the multiplier of 1 does not grow the timeout.
        request.retryPolicy = DefaultRetryPolicy(
                20000,
                0,
                1f
        )

        // Each load adds a new request to the shared queue; earlier requests are not cancelled
        // here.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    // -----------------------------------------------------------------------------------
    // FROM DATE PICKER
    // -----------------------------------------------------------------------------------
    private fun showFromDatePicker() {

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Unlike the to-date dialog, this one sets no maximum date.
        DatePickerDialog(
                context,
                { _, _year, monthOfYear, dayOfMonth ->

                    val month =
                        if (monthOfYear < 9)
                            "0${monthOfYear + 1}"
                        else
                            "${monthOfYear + 1}"

                    // Picker months are zero-based, so one is added. The API string is not
                    // zero-padded: March 5 gives "Y-3-5". The display string pads only the month:
                    // "03/5/Y"; the request sends the display string.
                    fromDateApi = "$_year-${monthOfYear + 1}-$dayOfMonth"

                    fromDate = "$month/$dayOfMonth/$_year"

                    binding.labelFourth.text = fromDate
                    // Each pick reloads at once with the new from-date and the current to-date.
                    loadReport(reportTitle)
                },
                year,
                month,
                day
        ).show()
    }

    // -----------------------------------------------------------------------------------
    // TO DATE PICKER
    // -----------------------------------------------------------------------------------
    private fun showToDatePicker() {

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val dialog = DatePickerDialog(
                context,
                { _, _year, monthOfYear, dayOfMonth ->

                    val month =
                        if (monthOfYear < 9)
                            "0${monthOfYear + 1}"
                        else
                            "${monthOfYear + 1}"

                    toDateApi = "$_year-${monthOfYear + 1}-$dayOfMonth"

                    toDate = "$month/$dayOfMonth/$_year"

                    binding.labelFifth.text = toDate
                    // Each pick reloads at once with the current from-date and the new to-date.
                    loadReport(reportTitle)
                },
                year,
                month,
                day
        )

        // Days after today cannot be chosen as the end of the range.
        dialog.datePicker.maxDate = System.currentTimeMillis()

        dialog.show()
    }

    // -----------------------------------------------------------------------------------
    // PROGRESS
    // -----------------------------------------------------------------------------------
    private fun showProgress() {
        // Called at the start of every loadReport; the success, empty, parse-failure and
        // network-error paths each call hideProgress once.
        LoadingOverlay.showLoading(activity)
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    // -----------------------------------------------------------------------------------
    // SHOW TOTALS
    // -----------------------------------------------------------------------------------
    private fun showTotals(cr: Double, dr: Double) {

        // Labels are set on every call, so the header reads correctly even before the first
        // response arrives.
        binding.headerContent.title.text = "Coupon Amount"
        binding.headerContent.detail.text = "Complete Amount"
        binding.headerContent.row3.visibility = View.GONE
        // cr fills the Coupon Amount slot and dr the Complete Amount slot. Doubles print through
        // the string template, so 150.5 shows "150.5" and zero shows "0.0".
        binding.headerContent.subtitle.text = "$cr"
        binding.headerContent.status.text = "$dr"
    }

    // -----------------------------------------------------------------------------------
    // LIST
    // -----------------------------------------------------------------------------------
    private fun showCouponList(context: Context, list: ArrayList<ActivationReport>) {

        // Shows the list again after an earlier empty or failed load had hidden it.
        binding.listView.visibility = View.VISIBLE

        // A new adapter and layout manager are set on every load, replacing those from the
        // previous range.
        val adapter = ReportAdapter(context, list)

        binding.listView.layoutManager = LinearLayoutManager(context)

        binding.listView.adapter = adapter

        binding.listView.isNestedScrollingEnabled = false

        // The overlay stays up until the rows have been handed to the list.
        hideProgress()
    }

    // -----------------------------------------------------------------------------------
    // DEFAULT DATES
    // -----------------------------------------------------------------------------------
    private fun setDefaultDates() {

        // Reads today's date once from the calendar set in onCreate.
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val formattedMonth =
            if (month < 9) "0${month + 1}" else (month + 1).toString()

        // The range starts on day one of the current month and ends today. On the seventh of March
        // this gives "03/01/Y" and "03/7/Y", since only the month is padded.
        fromDate = "$formattedMonth/01/$year"

        binding.labelFourth.text = fromDate

        toDate = "$formattedMonth/$day/$year"

        binding.labelFifth.text = toDate
    }
}
