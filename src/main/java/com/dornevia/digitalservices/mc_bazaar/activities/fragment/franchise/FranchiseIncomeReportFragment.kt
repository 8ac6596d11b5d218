/*
 * Shows a franchise income report for a chosen date range and renders the rows the server returns.
 * On creation the range defaults to the current month so far, and the first fetch runs in
 * onViewCreated. The two date pickers only rewrite the shared text fields and labels; they do not
 * fetch. The generate button and the initial load both call fetchIncomeReport, which reads those
 * text fields, parses the JSON reply into IncomeStatus rows for the list and fills the summary
 * labels.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.fragment.franchise

import app.ui.adapters.ReportAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiService
import app.api.RetrofitClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import app.ui.binding.FragmentIncomeReportBinding
import app.helpers.ToastHelper
import app.wallet.data.IncomeStatus
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helper.PreferenceStore
import java.util.ArrayList
import java.util.Calendar

class FranchiseIncomeReportFragment : Fragment() {
    lateinit var binding: FragmentIncomeReportBinding
    lateinit var mContext: Context
    lateinit var hostActivity: Activity
    lateinit var calendar: Calendar
    /**
     * Read from the "incomeID" argument in onCreateView; stays 0 when the argument is absent.
     */
    private var incomeId: Int = 0
    /**
     * Replaced with a fresh list on each response that contains "Table", then filled from its
     * rows.
     */
    lateinit var incomeStatusList: ArrayList<IncomeStatus>
    /**
     * These MM/d/yyyy strings are what fetchIncomeReport sends; the pickers and setDefaultDates
     * keep them in step with the visible labels.
     */
    private var fromDateText: String = ""
    private var toDateText: String = ""
    private var toDateIso: String = ""
    private var fromDateIso: String = ""

    /**
     * Obtained once, when the fragment is constructed, and reused for every fetch.
     */
    private val reportApi: ApiService = RetrofitClient.getApiService()

    // ---------------------------------------------------------------------------------------------
    // Views / state
    // ---------------------------------------------------------------------------------------------
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        mContext = requireContext()
        hostActivity = requireActivity()
        binding = FragmentIncomeReportBinding.inflate(layoutInflater, container, false)
        // Taken once, so both pickers always open on the day the view was created rather than on
        // the last picked date.
        calendar = Calendar.getInstance()
        // Must run after binding is inflated, because it writes straight into the date labels.
        setDefaultDates()

        incomeId = arguments?.getInt("incomeID", 0) ?: 0
        Log.d("incomeID", incomeId.toString())
        Log.d("incomeID2", incomeId.toString())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtFromDate.setOnClickListener { showFromDatePicker() }
        binding.txtToDate.setOnClickListener { showToDatePicker() }
        binding.btnGenerate.setOnClickListener { fetchIncomeReport() }

        fetchIncomeReport()

    }

    // ---------------------------------------------------------------------------------------------
    // Setup
    // ---------------------------------------------------------------------------------------------

    // Default range: first day of the current month up to today
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, so 1 is added before the value is padded.
        val month = calendar.get(Calendar.MONTH) + 1
        val today = calendar.get(Calendar.DAY_OF_MONTH)

        // Only the month is zero-padded: month 3 with day 7 gives "03/01/y" and "03/7/y".
        val monthText = if (month < 10) "0$month" else "$month"
        fromDateText = "$monthText/01/$year"
        binding.txtFromDate.text = fromDateText

        toDateText = "$monthText/$today/$year"
        binding.txtToDate.text = toDateText
    }

    // ---------------------------------------------------------------------------------------------
    // Date pickers
    // ---------------------------------------------------------------------------------------------

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(mContext, { _, y, m, d ->
            val monthLabel = if (m < 9) "0${m + 1}" else "${m + 1}"
            fromDateIso = "$y-${m + 1}-$d"
            fromDateText = "$monthLabel/$d/$y"
            binding.txtFromDate.text = fromDateText
        }, year, month, day).show()
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(mContext, { _, y, m, d ->
            val monthLabel = if (m < 9) "0${m + 1}" else "${m + 1}"
            toDateIso = "$y-${m + 1}-$d"
            toDateText = "$monthLabel/$d/$y"
            binding.txtToDate.text = toDateText
        }, year, month, day)
        // Keeps the end of the range from being set later than the current moment.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    // ---------------------------------------------------------------------------------------------
    // Data flow
    // ---------------------------------------------------------------------------------------------

    private fun fetchIncomeReport() {
        // The spinner's text picks the numeric type sent to the server: "Franchise" maps to 3 and
        // every other entry to 2.
        val incomeType = if (binding.spinnerType.selectedItem.toString() == "Franchise") 3 else 2
        val regId = PreferenceStore.getMemberId(mContext)

        // The request runs asynchronously, so the callbacks below may fire after the user has left
        // this screen.
        reportApi.getFranchiseIncome(regId, fromDateText, toDateText, incomeType)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // Stops work once the fragment is detached, since the binding and getString
                    // need a live host.
                    if (!isAdded) return
                    if (!response.isSuccessful) {
                        binding.recyclerView.visibility = View.GONE
                        Log.d("onResponse2", "ERROR : ${response.code()}")
                        return
                    }

                    val responseBody = response.body()
                    if (responseBody == null) {
                        binding.recyclerView.visibility = View.GONE

                        Log.d("onResponse", "ERROR : ${response.code()}")
                        return
                    }

                    try {
                        val root = JSONObject(responseBody.string())
                        // A reply without "Table" is treated as a server failure rather than as an
                        // empty result.
                        if (!root.has("Table")) {
                            binding.recyclerView.visibility = View.GONE
                            ToastHelper.showAppToast("unable to fetch data...try after some time")

                            return
                        }

                        incomeStatusList = ArrayList()

                        val dataArray = root.getJSONArray("Table")
                        // A missing "Table1" raises JSONException here, before any rows are shown,
                        // and the catch below handles it.
                        val summaryArray = root.getJSONArray("Table1")
                        if (dataArray.length() > 0) {
                            val type = object : TypeToken<ArrayList<IncomeStatus>>() {}.type
                            // Gson maps each JSON object onto IncomeStatus through the TypeToken,
                            // because the element type of a generic list would otherwise be lost.
                            val list: ArrayList<IncomeStatus> = Gson().fromJson(
                                dataArray.toString(),
                                type
                            )
                            incomeStatusList.addAll(list)
                            // Passes the parsed list itself to the adapter, not incomeStatusList.
                            showIncomeList(list)
                        } else {
                            binding.recyclerView.visibility = View.GONE
                            ToastHelper.showAppToast("no data found")

                        }

                        // An empty summary array also raises JSONException, and the catch below
                        // hides the list.
                        val summary = summaryArray.getJSONObject(0)
                        // optDouble returns NaN when a key is missing or not numeric, so takeIf
                        // turns that case into 0.0. Each label shows the rupee string resource
                        // before the value.
                        binding.lblTotalAmount.text = "Total Amount : ${getString(R.string.rs)} ${summary.optDouble("Amount").takeIf { !it.isNaN() } ?: 0.0}"
                        binding.lblPayableAmount.text = "PayableAmount : ${getString(R.string.rs)} ${summary.optDouble("PayableAmount").takeIf { !it.isNaN() } ?: 0.0}"
                        binding.lblTotalTds.text = "Total TDS : ${getString(R.string.rs)} ${summary.optDouble("TDS").takeIf { !it.isNaN() } ?: 0.0}"
                        binding.lblAdminCharge.text = "AdminCharge : ${getString(R.string.rs)} ${summary.optDouble("AdminCharnge").takeIf { !it.isNaN() } ?: 0.0}"
                        binding.lblPurchaseWallet.text = "PurchaseWallet : ${getString(R.string.rs)} ${summary.optDouble("PurchaseWallet").takeIf { !it.isNaN() } ?: 0.0}"

                    } catch (e: JSONException) {
                        binding.recyclerView.visibility = View.GONE

                        e.printStackTrace()
                    }
                }

                // Covers transport errors such as no connection, where no HTTP response exists.
                // The list is hidden and the error is logged, with no message shown to the user.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.recyclerView.visibility = View.GONE
                    Log.d("onFailure", "ERROR : $t")
                }
            })
    }

    // ---------------------------------------------------------------------------------------------
    // Rendering
    // ---------------------------------------------------------------------------------------------

    private fun showIncomeList(list: ArrayList<IncomeStatus>) {
        binding.recyclerView.visibility = View.VISIBLE
        // A new layout manager and adapter are attached on every successful fetch, so old rows are
        // fully replaced rather than merged.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.isNestedScrollingEnabled = false
        val adapter = ReportAdapter(mContext, list)
        binding.recyclerView.adapter = adapter
    }
}
