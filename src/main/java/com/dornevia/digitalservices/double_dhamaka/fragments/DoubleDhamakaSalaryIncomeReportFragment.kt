/*
 * Shows a member's salary income report for a date range. When the view opens, the range is set
 * from the first of the current month to today and a fetch starts at once; the Search button
 * starts another fetch. The two date pickers rewrite the range fields that each request reads. A
 * fetch sends an encrypted request, fills the shared salaryReports list from the "Table" rows into
 * a RecyclerView, and shows current and previous totals from the first "Table1" object. The host
 * must implement TitleChangeListener, or attaching throws.
 */
package com.dornevia.digitalservices.double_dhamaka.fragments

import app.report.adapter.SalaryAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SalaryReportData
import app.ui.binding.FragmentDoubleDhamakaSalaryIncomeReportBinding
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import listener.TitleChangeListener
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import java.util.Calendar

/**
 * Views come from binding, which is set in onCreateView, so any method touching binding must run
 * after that.
 */
class DoubleDhamakaSalaryIncomeReportFragment : Fragment() {
    /**
     * Taken from the host in onAttach and used in onResume to set the screen title.
     */
    private var titleListener: TitleChangeListener? = null
    private var title = ""
    private var subTitle = ""
    /**
     * Resolved on first use and cached after that, so the first read must happen while the
     * fragment is attached.
     */
    val hostContext: Context by lazy { requireContext() }
    val hostActivity: Activity by lazy { requireActivity() }
    /**
     * Kept as MM/d/yyyy text, with the month padded and the day not, and sent to the server as it
     * is.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set
    /**
     * Written by the date pickers as year-month-day with no zero padding.
     */
    private var toDateIso = ""
    private var fromDateIso = ""

    /**
     * The same list object is reused for every search and handed to each new adapter, so it is
     * cleared before a response's rows are added.
     */
    var salaryReports = ArrayList<SalaryReportData>()
        private set

    lateinit var binding: FragmentDoubleDhamakaSalaryIncomeReportBinding
    lateinit var calendar: Calendar

    companion object {

        /**
         * argument1 becomes the title and argument2 the subtitle, read back in onCreateView under
         * keys "arg1" and "arg2".
         */
        fun newInstance(
            argument1: String,
            argument2: String
        ): DoubleDhamakaSalaryIncomeReportFragment {
            val fragment = DoubleDhamakaSalaryIncomeReportFragment()
            val args = Bundle()
            args.putString("arg1", argument1)
            args.putString("arg2", argument2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement TitleChangeListener fails at once rather
        // than later when the title is set.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDoubleDhamakaSalaryIncomeReportBinding.inflate(inflater, container, false)
        // Holds the moment the view was created; the default range and both pickers read their
        // starting values from it.
        calendar = Calendar.getInstance()

        // With no arguments, toString on the null result stores the text "null".
        title = arguments?.getString("arg1").toString()
        subTitle = arguments?.getString("arg2").toString()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        when (title) {
            "Salary Income Report" -> {}
        }
        titleListener?.setTitle("Salary Income Report")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return // Fragment detached, skip UI work

        // Must run before the first fetchSalaryReport below, or the request would carry empty
        // dates.
        initDefaultDates()

        binding.btnSearch.setOnClickListener {
            fetchSalaryReport()
        }

        binding.tvFromDate.setOnClickListener {
            showFromDatePicker()
        }
        binding.tvToDate.setOnClickListener {
            showToDatePicker()
        }

        // Loads the default range as soon as the view is ready, without waiting for Search.
        fetchSalaryReport()
    }

    private fun fetchSalaryReport() {
        ToastHelper.logTagged(
            "dates",
            Pair(Pair("FromDate", "$fromDate\nToDate"), toDate).toString()
        )
        LoadingOverlay.showLoading(hostActivity)

        // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            try {
                val api = ApiClient.memberService

                // The body holds the stored member id and the two date strings, passed through
                // RequestEncryptor before sending.
                val payload = RequestEncryptor.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context),
                        "FromDate" to fromDate,
                        "ToDate" to toDate
                    )
                )

                val response = api.getSalaryIncomeReport(payload)
                // The overlay is hidden here for any returned response, successful or not, before
                // the body is read.
                LoadingOverlay.hideLoading(hostActivity)

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string().orEmpty()
                    if (responseBody.isNotEmpty()) {
                        Log.d("doubleDhamakaModule", responseBody)
                        try {
                            val jsonResponse = JSONObject(responseBody)

                            // A body without a "Table" array throws JSONException, which hides the
                            // list in the catch below.
                            val jsonArray = jsonResponse.getJSONArray("Table")
                            // Drop rows of an earlier search before listing the new ones
                            salaryReports.clear()
                            if (jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val obj = jsonArray.getJSONObject(i)
                                    val data = SalaryReportData(
                                        date = obj.optString("date"),
                                        memberid = obj.optString("memberid"),
                                        SrId = obj.optInt("SrId"),
                                        PayDate = obj.optString("PayDate"),
                                        Amount = obj.optDouble("Amount"),
                                        PayableAmount = obj.optDouble("PayableAmount"),
                                        Tds = obj.optDouble("Tds"),
                                        AdminCharge = obj.optDouble("AdminCharge"),
                                    )
                                    salaryReports.add(data)
                                    // Runs once per row, building a new adapter over the growing
                                    // list, so after the loop the view shows every parsed row.
                                    populateList(hostContext, salaryReports, "dds")
                                }
                            } else {
                                // An empty "Table" hides the list and shows the no-data layout,
                                // but parsing goes on to read the totals.
                                hideLoader()
                                Toast.makeText(hostContext, "No Data found", Toast.LENGTH_SHORT)
                                    .show()
                                binding.layoutSalaryList.rvSalaryList.visibility = View.INVISIBLE
                                binding.layoutNoData.root.visibility = View.VISIBLE
                            }

                            val secondArray = jsonResponse.getJSONArray("Table1")
                            // Only the first object of "Table1" is read, and its Column2 and
                            // Column3 are taken as the current and previous totals.
                            val summary = secondArray.getJSONObject(0)
                            val currentDate = summary.optDouble("Column2")
                            val previousDate = summary.optDouble("Column3")
                            // A JSON null reads back through optString as the text "null", and
                            // then 0.0 is shown in place of the value optDouble returned.
                            val currentDateBlnc = if (
                                summary.optDouble("Column2").equals(null)
                                || summary.optString("Column2") == "null"
                            ) 0.0 else currentDate
                            val previousDateBlnc = if (
                                summary.optDouble("Column3").equals(null)
                                || summary.optString("Column3") == "null"
                            ) 0.0 else previousDate

                            val currentSalaryIncome =
                                "${hostContext.getString(R.string.rupee)} $currentDateBlnc"
                            val previousSalaryIncome =
                                "${hostContext.getString(R.string.rupee)} $previousDateBlnc"
                            binding.layoutIncomeSummary.tvCurrentIncome.text = currentSalaryIncome
                            binding.layoutIncomeSummary.tvPreviousIncome.text = previousSalaryIncome

                        } catch (e: JSONException) {
                            hideLoader()
                            binding.layoutSalaryList.rvSalaryList.visibility = View.INVISIBLE
                            e.printStackTrace()
                        }
                    } else {
                        // A successful response with an empty body shows a generic message and
                        // leaves the list as it was.
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // For a non-success status, only the numeric HTTP code is shown.
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                // Network, encryption and other failures land here; the overlay is hidden and the
                // exception message is shown as a toast.
                hideLoader()
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    //<editor-fold desc="date handler">
    private fun showFromDatePicker() {
        // The picker opens at the date stored when the view was created, not at the last date
        // picked.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            hostContext,
            { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                // Handle the selected date
                val formattedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"

                fromDateIso = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                // The day is not padded, so day 5 is written as "5" inside the MM/d/yyyy text.
                fromDate = "$formattedMonth/$selectedDay/$selectedYear"
                binding.tvFromDate.text = fromDate
            }, year, month, day // Initialize DatePickerDialog with the current date
        )

        datePickerDialog.show()
    }

    /**
     * Works the same way as showFromDatePicker but writes the end of the range.
     */
    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            hostContext,
            { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                // Handle the selected date
                val formattedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"

                toDateIso = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                toDate = "$formattedMonth/$selectedDay/$selectedYear"
                binding.tvToDate.text = toDate
            }, year, month, day // Initialize DatePickerDialog with the current date
        )

        datePickerDialog.show()
    }

    //</editor-fold>

    private fun populateList(
        context: Context,
        salaryDataList: ArrayList<SalaryReportData>,
        requestUrl: String
    ) {
        // Each call replaces the adapter and layout manager, so it can be called again for every
        // refill of the list.
        binding.layoutSalaryList.rvSalaryList.visibility = View.VISIBLE
        val adapter = SalaryAdapter(context, salaryDataList, requestUrl)

        binding.layoutSalaryList.rvSalaryList.layoutManager = LinearLayoutManager(hostContext)
        binding.layoutSalaryList.rvSalaryList.adapter = adapter
        // Nested scrolling is turned off so the list scrolls with the enclosing layout rather than
        // by itself.
        binding.layoutSalaryList.rvSalaryList.isNestedScrollingEnabled = false

        // With an empty list, the no-data layout is shown alongside the list view.
        binding.layoutNoData.root.visibility =
            if (salaryDataList.isNotEmpty()) View.GONE else View.VISIBLE
        hideLoader()
    }

    private fun initDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar months start at 0, so index 8 becomes "09" and index 9 becomes "10".
        val formattedMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        // The default range starts on day "01" of the current month and ends today, with today's
        // day left unpadded.
        fromDate = "$formattedMonth/01/$year"
        binding.tvFromDate.text = fromDate

        toDate = "$formattedMonth/$day/$year"
        binding.tvToDate.text = toDate
    }

    /**
     * Used by every error path and by populateList, so each ends with the overlay removed.
     */
    private fun hideLoader() {
        LoadingOverlay.hideLoading(hostActivity)
    }
}
