/*
 * Shows one wallet's transaction report and balance for a date range; the wallet is chosen by the
 * "title" argument. onCreateView sets the default range to the first of the current month through
 * today. It then starts two independent loads: a Retrofit-style report call on an IO coroutine and
 * a Volley POST for the balance. Three when-tables turn the title into the report endpoint, the
 * balance method and the JSON column holding the balance. The date pickers only rewrite
 * fromDate/toDate, which later fetches read at send time.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.report.adapter.WalletReportAdapter
import app.ui.binding.FabListBinding3
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.activity.wallet.IncomeWalletTransferActivity
import com.dornevia.digitalservices.models.AllWalletReportModel
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import helpers.showGlobalToast
import helpers.startActivityWithParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class AllWalletReportFragment : Fragment() {

    private var itemId = 0
    private var keyword = ""
    /**
     * This default is always replaced in onCreateView by the "title" argument, or by "" if it is
     * missing; an empty title makes every lookup table below return "".
     */
    var title = "Wallet Report"

    lateinit var calendar: Calendar

    /**
     * Both requests send these as month/day/year with the month zero-padded and the day unpadded;
     * for example month index 2 and day 7 give "03/7/<year>".
     */
    var fromDate = ""
    var toDate = ""

    private var defaultAmount = "0.0"

    var fetchTitle = ""

    private var fromDateIso = ""
    private var toDateIso = ""

    private val memberService = ApiClient.memberService


    /**
     * Posts the range and member id to Masters/<method from getApiMethod>, then reads the balance
     * from the first row of "Table" under the column from getRowKey.
     */
    private fun fetchBalance(fetchTitle: String) {
        showLoading()
        val url = "https://api.wallet-service.example/api/Masters/${getApiMethod(fetchTitle)}"
        val request = object : StringRequest(

            Method.POST, url,
            { result ->
                reportList = ArrayList()
                Log.d("fetchWalletBalance", result.toString())
                try {

                    val parentObject = JSONObject(result)
                    val detailArray = parentObject.getJSONArray("Table")
                    // An empty "Table" makes getJSONObject(0) throw a JSONException, which the
                    // catch below handles. If the row lacks the column, optDouble yields NaN, and
                    // that is shown as text.
                    var balance = detailArray.getJSONObject(0).optDouble(getRowKey(fetchTitle))
                    binding.statusPanel.balanceText.text = "$balance"

                } catch (e: JSONException) {
                    hideLoading()
                    // The list is hidden only when no adapter is attached yet, so a report already
                    // shown by the other load stays visible.
                    if (binding.itemList.adapter == null) binding.itemList.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            },
            { error ->
                hideLoading()
                if (binding.itemList.adapter == null) binding.itemList.visibility = View.INVISIBLE
                Toast.makeText(context, "Network Error",Toast.LENGTH_SHORT).show();
            }) {

            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(requireContext())
            }

            // Volley calls this when it builds the body, so the dates sent are those held at
            // dispatch time, not those at the moment this method was defined.
            override fun getParams(): Map<String, String> {

                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // A 20-second timeout with zero retries means one attempt, after which the error listener
        // runs.
        request.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Does the network call on the caller's IO dispatcher, then switches to Main to parse and
     * touch views. A non-empty "Table" is deserialised with Gson, its Credit and Debit are summed
     * into the status panel, and the list is shown.
     */
    private suspend fun fetchWalletReport(fetchTitle: String) {

        Log.d("Data1", getApiEndpoint(fetchTitle))
        Log.d("Data2", fromDate)
        Log.d("Data3", toDate)
        Log.d("Data4", PreferenceStore.getMemberId(context))
        try {

            val response = memberService.getTransactionsByDateRange(
                getApiEndpoint(fetchTitle), fromDate, toDate, PreferenceStore.getMemberId(context)
            )
            Log.d("GET_RESPONSE_BODY", response.body().toString())
            if (response.isSuccessful) {
                val responseBody = response.body()
                withContext(Dispatchers.Main) {
                    if (responseBody != null) {
                        // ResponseBody.string() consumes the stream, so the body can only be read
                        // this once.
                        val json = JSONObject(responseBody.string())

                        // Any response containing a "ress" key clears all stored preferences,
                        // restarts at the splash screen and finishes the host activity, and no
                        // report is drawn.
                        if (json.has("ress")){
                            // Clear stored data and restart from the splash screen
                            PreferenceStore.clearAll(context)
                            startActivityWithParams(SplashScreenActivity::class.java)
                            requireActivity().finish()
                        }else{
                            val dataArray = json.getJSONArray("Table")
                            val reportList = ArrayList<AllWalletReportModel>()
                            if (dataArray.length() > 0){
                                val gson = Gson()
                                val itemType = object : TypeToken<ArrayList<AllWalletReportModel>>() {}.type
                                // Each row becomes an AllWalletReportModel, and the totals come
                                // from summing all rows. For example, rows with Credit 100.0 and
                                // 50.5 and Debit 20.0 and 0.0 show 150.5 and 20.0.
                                val tempList: ArrayList<AllWalletReportModel> = gson.fromJson(dataArray.toString(), itemType)
                                reportList.addAll(tempList)
                                var totalCredit = 0.0
                                var totalDebit = 0.0
                                for (report in tempList) {
                                    totalCredit += report.Credit
                                    totalDebit += report.Debit
                                }
                                binding.statusPanel.creditText.text = totalCredit.toString()
                                binding.statusPanel.debitText.text = "$totalDebit"
                                showReport(requireContext(), reportList)
                            }else{
                                hideLoading()
                                // This already runs on Main, so runOnUiThread runs the toast
                                // immediately.
                                requireActivity().runOnUiThread {
                                    Toast.makeText(context, "No Data found",Toast.LENGTH_SHORT).show();
                                }
                                binding.itemList.visibility = View.INVISIBLE
                            }
                           }
                    }else{
                        hideLoading()
                        Log.d("ERROR_FOUND", "EMPTY BODY")
                    }
                }
            }else{
                response.code()
                val errorBody = response.errorBody()
                val errorMessage = errorBody?.string()
                // This branch is still on the IO thread, so it hops to the UI thread. A null error
                // body is shown as the text "null".
                requireActivity().runOnUiThread { hideLoading(); showGlobalToast(errorMessage.toString()) }
                Log.d("ERROR_FOUND",errorMessage.toString())
            }
        }catch (e: Exception) {
            Log.d("ERROR_FOUND",e.toString())
            activity?.runOnUiThread { hideLoading(); showGlobalToast(e.toString()) }
        }
    }

    private fun hideLoading() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun showLoading() {
        LoadingOverlay.showLoading(activity)
    }

    /**
     * Future days are blocked by ending the calendar constraint at the current moment.
     */
    private fun openFromDatePicker() {
        val datePicker = MaterialDatePicker.Builder.datePicker()

        val constraintBuilder = CalendarConstraints.Builder()
        val today: Long = Calendar.getInstance().timeInMillis
        val nextDay: Long = System.currentTimeMillis()

        constraintBuilder.setOpenAt(today)
        constraintBuilder.setEnd(nextDay)

        datePicker.setCalendarConstraints(constraintBuilder.build())

        val picker = datePicker.build()
        picker.addOnPositiveButtonClickListener { selection ->
            val selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            selectedDate.timeInMillis = selection

            val year = selectedDate.get(Calendar.YEAR)
            val month = selectedDate.get(Calendar.MONTH) + 1
            val day = selectedDate.get(Calendar.DAY_OF_MONTH)

            val formattedMonth = if (month < 10) "0$month" else "$month"
            fromDateIso = "$year-$formattedMonth-$day"
            fromDate = "$formattedMonth/$day/$year"
            binding.countText.text = fromDate
        }
        picker.show(requireActivity().supportFragmentManager, picker.toString())
    }

    /**
     * Uses the platform dialog, opening at the calendar captured in onCreateView and capped at the
     * current time.
     */
    private fun openToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selectedYear, selectedMonth, selectedDay ->
                val formattedMonth = if (selectedMonth < 9) "0" + (selectedMonth + 1) else (selectedMonth + 1).toString()
                toDateIso = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                toDate = "$formattedMonth/$selectedDay/$selectedYear"
                binding.footerText.text = toDate
            },
            year,
            month,
            day
        )

        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    lateinit var binding: FabListBinding3
    lateinit var reportList: ArrayList<AllWalletReportModel>

    /**
     * Uses the calendar set in onCreateView, so calendar and binding must already exist before
     * this is called. With month index 10 and day 4 it sets "11/01/<year>" and "11/4/<year>".
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val formattedMonth = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        fromDate = "$formattedMonth/" + "01/$year"
        binding.countText.text = fromDate
        toDate = "$formattedMonth/$day/$year"
        binding.footerText.text = toDate
    }


    /**
     * Any title not listed maps to "", which is passed to the service as the endpoint.
     */
    private fun getApiEndpoint(fetchTitle: String): String {
        return when (fetchTitle) {
            "PurchaseWalletReport" -> "Get_m2c_PurchaseWallet_Report"
            "ProductWalletReport" -> "Get_m2c_ProductWallet_Report"
            "CashWalletReport" -> "GetCommissionWallet_st"
            "SignupWalletReport" -> "Get_SignUpWallet_Report"
            "RedeemWalletReport" -> "Get_m2c_RedeemWallet_Report"
            "CashbackWalletReport" -> "Get_m2c_CashbackWallet_Report"
            "CommissionWalletReport" -> "Get_m2c_CommissionWallet_Report"
            else -> ""
        }
    }

    /**
     * Both the cash and commission reports read the same "CommissionWallet" column.
     * "CashWalletReportNew" is not listed, so it maps to "".
     */
    private fun getRowKey(fetchTitle: String): String {
        val commissionWallet = "CommissionWallet"
        return when (fetchTitle) {
            "PurchaseWalletReport" -> "PurchaseWallet"
            "ProductWalletReport" -> "ProductWallet"
            "CashWalletReport" -> commissionWallet
            "SignupWalletReport" -> "SignUpPointWallet"
            "RedeemWalletReport" -> "RedeemWallet"
            "CashbackWalletReport" -> "CashbackWallet"
            "CommissionWalletReport" -> commissionWallet
            else -> ""
        }
    }

    /**
     * This table has one more entry than the other two tables, "CashWalletReportNew". Any unknown
     * title gives an empty method, so the POST goes to the bare Masters path.
     */
    private fun getApiMethod(fetchTitle: String): String {
        return when (fetchTitle) {
            "PurchaseWalletReport" -> "Getm2cPurchaseWallet"
            "ProductWalletReport" -> "Getm2cProductWallet"
            "CashWalletReport" -> "GetCommissionWallet"
            "SignupWalletReport" -> "GetMemberBonusWallet"
            "CashWalletReportNew" -> "GetCommissionWallet_New"
            "RedeemWalletReport" -> "Getm2cRedeemWallet"
            "CashbackWalletReport" -> "Getm2cCashbackWallet"
            "CommissionWalletReport" -> "Getm2cCommissionWallet"
            else -> ""
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FabListBinding3.inflate(inflater, container, false)
        // Retrieve the arguments passed to this fragment
        itemId = arguments?.getInt("id", 0) ?: 0
        title = arguments?.getString("title", "") ?: ""
        keyword = arguments?.getString("keyword", "") ?: ""

        calendar = Calendar.getInstance()
        setDefaultDates()
        fetchTitle = title.toString();

        // The report and balance loads run independently and in no fixed order. The overlay is
        // shown only by fetchBalance. It is hidden by showReport, by the empty-table branch, by a
        // failed report or by a balance error.
        CoroutineScope(Dispatchers.IO).launch {
            fetchWalletReport(title.toString())
        }
        // Only the cashback wallet offers the transfer button.
        if (fetchTitle == "CashbackWalletReport") {
            binding.addButton.visibility = View.VISIBLE
        }else{
            binding.addButton.visibility = View.GONE
        }
        // Volley queues the request asynchronously, so this returns at once; the balance and
        // report responses may arrive in either order.
        fetchBalance(title.toString())
         return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Choosing a date does not refetch anything. Tapping emptyText reloads only the report,
        // with whatever dates are current, and the balance keeps the range it was loaded with.
        binding.countText.setOnClickListener {
            openFromDatePicker()
        }
        binding.footerText.setOnClickListener {
            openToDatePicker()
        }
        binding.emptyText.setOnClickListener {
            CoroutineScope(Dispatchers.IO).launch {
                fetchWalletReport(fetchTitle)
            }
        }
        binding.addButton.setOnClickListener {
            Log.d("fetchTitle", fetchTitle)
            // The click also checks the title, so the transfer screen opens only for the cashback
            // wallet.
            if (fetchTitle == "CashbackWalletReport") {
                val intent = Intent(context, IncomeWalletTransferActivity::class.java)
                intent.putExtra("title", fetchTitle)
                startActivity(intent)
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so each reload replaces the previous
     * list rather than appending to it. It also hides the overlay.
     */
    private fun showReport(context: Context, reportList: ArrayList<AllWalletReportModel>) {
        binding.itemList.visibility = View.VISIBLE
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = WalletReportAdapter(context, reportList)
        binding.itemList.isNestedScrollingEnabled = false;
        hideLoading();
    }
}
