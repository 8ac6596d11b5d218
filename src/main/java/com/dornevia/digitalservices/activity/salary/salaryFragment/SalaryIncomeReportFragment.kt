/*
 * Shows a member's salary income or support fund report for a date range. A report kind read from
 * the arguments picks both the screen title and which of two endpoints gets a POST with the date
 * range and member id. The returned rows fill a RecyclerView, and two totals go into the header.
 * onAttach requires a title-change host, onCreateView inflates the binding and reads arguments,
 * onViewCreated sets default dates, wires the three text views and starts the first fetch, and
 * onResume sets the title. Picking dates only updates fromDate and toDate; nothing is refetched
 * until textView3 is tapped.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import app.report.adapter.SalaryAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SalaryReportData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import com.android.volley.toolbox.StringRequest
import java.util.Calendar
import listener.TitleChangeListener
import org.json.JSONException
import org.json.JSONObject
import app.ui.binding.DetailBinding

class SalaryIncomeReportFragment : Fragment() {

    /* ---------------- Basics ---------------- */

    val appContext: Context by lazy { requireContext() }
    /**
     * Both are resolved on first use and then kept; requireContext and requireActivity throw
     * IllegalStateException if that first use happens while the fragment is detached.
     */
    val hostActivity: Activity by lazy { requireActivity() }

    /**
     * Filled from "arg1" in onCreateView and compared in onResume and fetchReport to choose title
     * and endpoint.
     */
    private var reportType: String = ""
    private var extraArgument: String = ""

    lateinit var binding: DetailBinding
    lateinit var calendar: Calendar
    /**
     * Replaced by a new list on each successful response, so rows from an earlier fetch never
     * carry over.
     */
    lateinit var reportList: ArrayList<SalaryReportData>

    private var titleListener: TitleChangeListener? = null

    /**
     * Sent as FromDate and ToDate. The month is padded to two digits but the day is not, so day 7
     * of April gives "04/7/" followed by the year.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set

    // Picked dates as year-month-day
    private var fromDateIso: String = ""
    private var toDateIso: String = ""

    /* ---------------- Lifecycle ---------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement TitleChangeListener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DetailBinding.inflate(inflater, container, false)
        // Captured once per view; the default dates and the pickers' opening date all come from
        // this instant.
        calendar = Calendar.getInstance()

        // A missing argument becomes the text "null"
        reportType = arguments?.getString("arg1").toString()
        extraArgument = arguments?.getString("arg2").toString()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Only an exact match of reportType gives the salary title. Any other value, including
        // "null" for a missing argument, shows the support fund title.
        val titleRes = if (reportType == "Salary Income Report")
            "Salary Income Report"
        else
            "Support Fund Report"

        // titleListener is always set by onAttach, which throws otherwise, so this call runs
        // whenever the fragment is attached.
        titleListener?.changeTitle(titleRes)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* ---------------- Safety Check ---------------- */

        if (!isAdded) return

        /* ---------------- Default Dates ---------------- */

        setDefaultDates()

        /* ---------------- Click Listeners ---------------- */

        binding.textView3.setOnClickListener { onFetchClick() }
        // textView1 opens the from-date picker and textView2 the to-date picker; textView3 above
        // refetches with whatever dates are current.
        binding.textView1.setOnClickListener { onFromDateClick() }
        binding.textView2.setOnClickListener { onToDateClick() }

        /* ---------------- Initial Load ---------------- */

        fetchReport(reportType)
    }

    /* ---------------- API Handling ---------------- */

    private fun fetchReport(reportType: String) {

        // The overlay is hidden again in the list, empty, parse-error and network-error branches
        // below.
        showProgress()

        // The same reportType test picks the endpoint, so the title and the data source always
        // agree. apiPath is also passed to the adapter.
        val apiPath =
            if (reportType == "Salary Income Report")
                "Get_SalaryIncome"
            else
                "Get_Supportfund"

        val url = "https://api.portal.example/api/Masters/$apiPath"

        // Volley sends the getParams map as a form-encoded POST body and delivers both listeners
        // on the main thread.
        val request = object : StringRequest(
            Request.Method.POST,
            url,

            { response ->

                reportList = ArrayList()
                Log.d("referralResponse", url + "\n" + response)

                try {

                    // A body without a "Table" array throws JSONException here, which the catch
                    // below turns into a hidden list.
                    val root = JSONObject(response)

                    val table = root.getJSONArray("Table")

                    if (table.length() > 0) {

                        for (i in 0 until table.length()) {

                            val obj = table.getJSONObject(i)

                            // Missing fields do not throw: optString gives an empty string, optInt
                            // gives 0 and optDouble gives NaN.
                            val report = SalaryReportData(
                                obj.optString("date"),
                                obj.optString("memberid"),
                                obj.optInt("SrId"),
                                obj.optString("PayDate"),
                                obj.optDouble("Amount"),
                                obj.optDouble("PayableAmount"),
                                obj.optDouble("Tds"),
                                obj.optDouble("AdminCharge")
                            )

                            reportList.add(report)

                            showReportList(appContext, reportList, apiPath)
                        }

                    } else {

                        // With no rows the overlay is hidden and the list made invisible, but the
                        // summary below is still read and shown.
                        hideProgress()
                        Toast.makeText(appContext, "No Data found", Toast.LENGTH_SHORT).show()
                        binding.footer.recyclerView.visibility = View.INVISIBLE
                    }

                    /* ---------------- Summary Values ---------------- */

                    val summary = root.getJSONArray("Table1")
                    // Table1 must hold at least one object; an empty or missing Table1 throws, and
                    // the catch then hides the list even when rows were just shown.
                    val summaryObj = summary.getJSONObject(0)

                    var totalAmount = summaryObj.optDouble("Column2")
                    var totalPaid = summaryObj.optDouble("Column3")

                    // A JSON null in Column2 reads as the text "null" through optString, and the
                    // total is then set to 0.0.
                    if (summaryObj.optDouble("Column2").equals(null) ||
                        summaryObj.optString("Column2") == "null"
                    ) totalAmount = 0.0

                    if (summaryObj.optDouble("Column3").equals(null) ||
                        summaryObj.optString("Column3") == "null"
                    ) totalPaid = 0.0

                    // The R.string.Rs text, a space, then the Double as Kotlin prints it, so 1500
                    // shows as the prefix followed by "1500.0".
                    val totalAmountStr = appContext.getString(R.string.Rs) + " " + totalAmount
                    val totalPaidStr = appContext.getString(R.string.Rs) + " " + totalPaid

                    binding.header.subtitle.text = totalAmountStr
                    binding.header.detail.text = totalPaidStr

                } catch (e: JSONException) {

                    hideProgress()
                    binding.footer.recyclerView.visibility = View.INVISIBLE
                    e.printStackTrace()
                }

            },

            { _ ->

                hideProgress()
                // Any Volley error, including the 20 s timeout set below, lands here; no retry is
                // made.
                binding.footer.recyclerView.visibility = View.INVISIBLE
                Toast.makeText(appContext, "Network Error", Toast.LENGTH_SHORT).show()
            }
        ) {

            // Volley calls this when it builds the body, so the dates sent are the ones picked
            // before the fetch was queued.
            override fun getParams(): MutableMap<String, String> = hashMapOf(
                "FromDate" to fromDate,
                "ToDate" to toDate,
                "MemberId" to PreferenceStore.getMemberId(appContext)
            )

            // Null header values become empty strings because Volley's header map holds non-null
            // Strings.
            override fun getHeaders(): MutableMap<String, String> =
                SessionHeaders.buildHeaders(appContext).mapValues { it.value.orEmpty() }.toMutableMap()
        }

        // 20 s timeout, no retries
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))

        RequestQueueManager.getInstance(appContext).addToRequestQueue(request)
    }

    /* ---------------- Dates ---------------- */

    private fun setDefaultDates() {

        // Calendar.MONTH is zero-based, so month + 1 gives the usual month number.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // month < 9 covers January through September: month 8 becomes "09" and month 9 becomes
        // "10".
        val monthFormatted =
            if (month < 9) "0${month + 1}" else "${month + 1}"

        // The default range runs from the first of the current month up to today.
        fromDate = "$monthFormatted/01/$year"
        binding.textView1.text = fromDate

        toDate = "$monthFormatted/$day/$year"
        binding.textView2.text = toDate
    }

    private fun showFromDatePicker() {

        // Opens on the date held in calendar, not on the last date picked, since the picker
        // callback never updates calendar.
        DatePickerDialog(
            appContext,
            { _, year, month, day ->

                val monthFormatted =
                    if (month < 9) "0${month + 1}" else "${month + 1}"

                fromDateIso = "$year-${month + 1}-$day"
                fromDate = "$monthFormatted/$day/$year"

                binding.textView1.setText(fromDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showToDatePicker() {

        val datePicker = DatePickerDialog(
            appContext,
            { _, year, month, day ->

                val monthFormatted =
                    if (month < 9) "0${month + 1}" else "${month + 1}"

                toDateIso = "$year-${month + 1}-$day"
                toDate = "$monthFormatted/$day/$year"

                binding.textView2.setText(toDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Only the to-date picker is capped at the current time; the from-date picker has no
        // limit.
        datePicker.datePicker.maxDate = System.currentTimeMillis()
        datePicker.show()
    }

    /* ---------------- List ---------------- */

    private fun showReportList(
        context: Context,
        list: ArrayList<SalaryReportData>,
        requestUrl: String
    ) {

        // Each call builds a fresh adapter and layout manager over the given list.
        binding.footer.recyclerView.visibility = View.VISIBLE

        val adapter = SalaryAdapter(context, list, requestUrl)

        binding.footer.recyclerView.layoutManager =
            LinearLayoutManager(appContext)

        binding.footer.recyclerView.adapter = adapter
        // With nested scrolling off, the list does not start nested scrolling in a scrolling
        // parent while it is scrolled.
        binding.footer.recyclerView.isNestedScrollingEnabled = false

        hideProgress()
    }

    /* ---------------- Click Events ---------------- */

    private fun onFetchClick() {
        fetchReport(reportType)
    }

    private fun onFromDateClick() {
        showFromDatePicker()
    }

    private fun onToDateClick() {
        showToDatePicker()
    }

    /* ---------------- Helpers ---------------- */

    private fun hideProgress() {
        LoadingOverlay.hideLoading(hostActivity)
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(hostActivity)
    }

    /* ---------------- Companion ---------------- */

    companion object {

        /**
         * argument1 becomes reportType; only the exact text "Salary Income Report" selects the
         * salary report, and anything else selects support fund.
         */
        fun newInstance(argument1: String, argument2: String): SalaryIncomeReportFragment {

            val fragment = SalaryIncomeReportFragment()

            val args = Bundle()
            args.putString("arg1", argument1)
            args.putString("arg2", argument2)

            fragment.arguments = args
            return fragment
        }
    }
}
