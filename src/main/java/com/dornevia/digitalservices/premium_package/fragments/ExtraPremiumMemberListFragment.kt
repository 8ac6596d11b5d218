/*
 * Shows one of four premium member lists for a chosen date range, puts a wallet balance in the
 * header, and can open a transfer screen. The two arguments from newInstance choose the list
 * (arg1, kept in mode) and the wallet (arg2, kept in walletType). onCreateView sets up the context
 * fields, the calendar, today's date on both date labels and the title. onViewCreated wires the
 * click handlers and requests the balance, while onResume and the fetch label request the list.
 * Both requests are Volley POSTs whose callbacks fill the list or header and hide the loading
 * overlay shown on the host activity.
 */
package com.dornevia.digitalservices.premium_package.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import listener.TitleChangeListener
import app.options.IncomeType
import app.premium.adapter.ExtraMemberAdapter
import app.ui.binding.ListScreenBinding3
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.pojos.premium_package.ExtraPremiumMemberData
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

/**
 * The host activity must implement TitleChangeListener, because onAttach throws otherwise.
 */
class ExtraPremiumMemberListFragment : Fragment() {

    /**
     * Set in onCreateView; any use before that throws, because the field is lateinit.
     */
    lateinit var binding: ListScreenBinding3

    lateinit var calendar: Calendar
    /**
     * Sent as FromDate in the form MM/d/yyyy, with only the month padded to two digits: month
     * index 2 and day 5 give "03/5/" followed by the year.
     */
    var fromDate = ""
        private set
    var toDate = ""
        private set
    private var fromDateIso = ""
    private var toDateIso = ""
    /**
     * List key from arg1; it chooses the endpoint in getMemberListEndpoint and controls the title
     * and whether the transfer button is visible.
     */
    private var mode = ""
    /**
     * Wallet key from arg2; it is passed to loadWalletBalance and checked in onTransferClick.
     */
    private var walletType = ""
    private var titleListener: TitleChangeListener? = null

    /**
     * Replaced by a new list on each member-list response, so rows from earlier fetches are never
     * kept.
     */
    lateinit var memberList: ArrayList<ExtraPremiumMemberData>
    lateinit var memberContext: Context
    lateinit var hostActivity: Activity

    companion object {
        /**
         * Stores the list key under arg1 and the wallet key under arg2. onCreateView reads them
         * back, and a missing argument becomes the text "null" there through toString.
         */
        fun newInstance(argument1: String, argument2: String): ExtraPremiumMemberListFragment {
            val fragment = ExtraPremiumMemberListFragment()
            val args = Bundle().apply {
                putString("arg1", argument1)
                putString("arg2", argument2)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shows the overlay, then posts to the endpoint chosen from mod. getParams reads fromDate and
     * toDate only when Volley builds the body, so the most recently picked dates are sent.
     */
    private fun loadMemberList(mod: String) {
        showProgress()
        val baseUrl = "https://api.service.example/api/Masters/"
        val endpoint = getMemberListEndpoint(mod)
        val url = baseUrl + endpoint

        val request = object : StringRequest(Request.Method.POST, url,
            { response -> onMemberListResponse(url, response) },
            { error -> onMemberListError(error) }) {

            override fun getHeaders(): MutableMap<String, String> {
                // Null header values become empty strings, so the map fits Volley's non-null
                // String map type.
                return SessionHeaders.buildHeaders(memberContext).mapValues { it.value.orEmpty() }.toMutableMap()
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(memberContext)
                return params
            }
        }
        // 20-second timeout with zero retries, so one slow response goes straight to
        // onMemberListError.
        request.retryPolicy = DefaultRetryPolicy(20000, 0, 1.0f)
        RequestQueueManager.getInstance(memberContext).addToRequestQueue(request)
    }

    /**
     * Expects a JSON object that holds a Table array, and turns each element into one
     * ExtraPremiumMemberData. Missing fields take the opt defaults: NaN for Amount, 0 for Level
     * and an empty string for the text fields.
     */
    private fun onMemberListResponse(url: String, response: String) {
        memberList = ArrayList()
        Log.d("referralResponse", "$url\n$response")

        try {
            val root = JSONObject(response)
            val table = root.getJSONArray("Table")

            // An empty Table shows the no-data footer, hides the list and also hides the transfer
            // button.
            if (table.length() > 0) {
                for (i in 0 until table.length()) {
                    val obj = table.getJSONObject(i)
                    val amount = obj.optDouble("Amount")
                    val creditDt = obj.optString("CreditDt")
                    val incomeFrom = obj.optString("IncomeFrom")
                    val level = obj.optInt("Level")
                    val myDetails = obj.optString("MyDetails")
                    val regDt = obj.optString("RegDt")

                    memberList.add(ExtraPremiumMemberData(amount, creditDt, incomeFrom, level, myDetails, regDt))
                    showMemberList(memberContext, memberList)
                }
            } else {
                hideProgress()
                binding.includeFooter.noDataLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.INVISIBLE
                binding.fab.setVisibility(View.GONE)
            }

            binding.includeHeader.subtitle.text = memberContext.getString(R.string.total_earning) + " " + 0.0
            binding.includeHeader.detail.text = memberContext.getString(R.string.total_earning) + " " + 0.0

        } catch (e: JSONException) {
            binding.includeFooter.noDataLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.INVISIBLE
            hideProgress()
            e.printStackTrace()
        }
    }

    /**
     * Any network or HTTP failure, including the timeout above, shows the no-data footer and a
     * toast.
     */
    private fun onMemberListError(error: VolleyError) {
        hideProgress()
        binding.includeFooter.noDataLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
        Toast.makeText(memberContext, "Network Error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps the four known list keys to their endpoint names. Any other value, including the "null"
     * text from a missing argument, falls back to the extra-premium list.
     */
    private fun getMemberListEndpoint(argument: String): String {
        return when (argument) {
            "ExtraPremiumMemberList" -> "Get_ExtraPremiumMemberList"
            "SuperPremiumMemberList" -> "Get_SuperPremiumMemberList"
            "ExtraPremiumMemberList_Pending" -> "Get_ExtraPremiumMemberList_Pending"
            "SuperPremiumMemberList_Pending" -> "Get_SuperPremiumMemberList_Pending"
            else -> "Get_ExtraPremiumMemberList"
        }
    }

    /**
     * Only the exact key "Salary Wallet" selects the salary endpoint and its JSON field. Every
     * other key selects the support-fund pair, and that includes both wallet keys the dashboard
     * passes in.
     */
    private fun loadWalletBalance(mod: String) {
        LoadingOverlay.showLoading(hostActivity)
        val endpoint = if (mod == "Salary Wallet") "GetSalaryIncomeWallet" else "GetSupportFundWallet"
        val jsonNode = if (mod == "Salary Wallet") "SalaryWallet" else "SupportFundWallet"
        val url = "https://api.service.example/api/Masters/$endpoint"

        val request = object : StringRequest(Request.Method.POST, url,
            { response -> onWalletBalanceResponse(jsonNode, response) },
            { error -> onWalletBalanceError(error) }) {

            override fun getHeaders(): MutableMap<String, String> {
                return SessionHeaders.buildHeaders(memberContext).mapValues { it.value.orEmpty() }.toMutableMap()
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = PreferenceStore.getMemberId(memberContext)
                return params
            }
        }
        // 30-second timeout that uses Volley's default retry count and backoff, unlike the member
        // list, which never retries.
        request.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(memberContext).addToRequestQueue(request)
    }

    /**
     * Writes the named field from the first Table row into the header amount. An empty top-level
     * object leaves the amount unchanged, and an empty Table makes getJSONObject(0) throw a
     * JSONException that is caught below.
     */
    private fun onWalletBalanceResponse(walletNode: String, response: String) {
        LoadingOverlay.hideLoading(hostActivity)
        Log.d("response", response)

        try {
            val root = JSONObject(response)
            if (root.length() != 0) {
                val table = root.getJSONArray("Table")
                val obj = table.getJSONObject(0)
                // optDouble returns NaN when the field is absent, and that NaN is then shown as
                // text.
                val amount = obj.optDouble(walletNode).toString()
                binding.includeHeader.amount.text = "  ₹ $amount"
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(hostActivity)
            e.printStackTrace()
        }
    }

    private fun onWalletBalanceError(error: VolleyError) {
        LoadingOverlay.hideLoading(hostActivity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(memberContext, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog opens on the calendar's date, which is the moment onCreateView ran, not the last
     * date the user picked.
     */
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(memberContext, { view, y, m, d ->
            onFromDateSet(view, y, m, d)
        }, year, month, day).show()
    }

    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based. Index 8 gives "09" and index 9 gives "10"; the day is
        // left unpadded.
        val mm = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        fromDateIso = "$year-${month + 1}-$dayOfMonth"
        fromDate = "$mm/$dayOfMonth/$year"
        binding.countText.text = fromDate
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dpd = DatePickerDialog(memberContext, { view, y, m, d ->
            onToDateSet(view, y, m, d)
        }, year, month, day)
        // Only the to-date picker is capped at the current time; the from-date picker has no
        // limit.
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.show()
    }

    private fun onToDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val mm = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        toDateIso = "$year-${month + 1}-$dayOfMonth"
        toDate = "$mm/$dayOfMonth/$year"
        binding.statusText.text = toDate
    }

    /**
     * Builds a new adapter over the given list on every call, so the view shows exactly what the
     * list holds at that moment.
     */
    private fun showMemberList(context: Context, list: ArrayList<ExtraPremiumMemberData>) {
        binding.recyclerView.visibility = View.VISIBLE
        val adapter = ExtraMemberAdapter(context, list)
        binding.recyclerView.layoutManager = LinearLayoutManager(memberContext)
        binding.recyclerView.adapter = adapter
        hideProgress()
        binding.includeFooter.noDataLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.fab.setVisibility(View.VISIBLE)
    }

    /**
     * Sets both dates to today, so the first fetch in onResume sends the same value for FromDate
     * and ToDate.
     */
    private fun initDefaultDates() {
        val todayY = calendar.get(Calendar.YEAR)
        val todayM = calendar.get(Calendar.MONTH)
        val todayD = calendar.get(Calendar.DAY_OF_MONTH)
        val mm = if (todayM < 9) "0" + (todayM + 1) else (todayM + 1).toString()
        fromDate = "$mm/$todayD/$todayY"
        binding.countText.text = fromDate
        toDate = "$mm/$todayD/$todayY"
        binding.statusText.text = toDate
    }

    /**
     * The emptyText view acts as the fetch control and reuses the current mode and dates.
     */
    private fun onFetchClick(view: View) {
        loadMemberList(mode)
    }

    private fun onFromDateClick(view: View) {
        showFromDatePicker()
    }

    private fun onToDateClick(view: View) {
        showToDatePicker()
    }

    /**
     * Adds the income label and code 5 or 6 for the two known wallet keys. Any other key starts
     * IncomeTransferActivity without these extras.
     */
    private fun onTransferClick(view: View) {
        val intent = Intent(context, IncomeTransferActivity::class.java)

        if (walletType == "GetMemberExtraPremiumWallet") {
            intent.putExtra("incomeType", IncomeType.EXTRA_PREMIUM_INCOME.label)
            intent.putExtra("ic", 5)
        } else if (walletType == "GetMemberSuperPremiumWallet") {
            intent.putExtra("incomeType", IncomeType.SUPER_PREMIUM_INCOME.label)
            intent.putExtra("ic", 6)
        }
        startActivity(intent)
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(hostActivity)
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(hostActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    /**
     * Sets memberContext, hostActivity and calendar first, because initDefaultDates and applyTitle
     * need them, and the later request callbacks read these lateinit fields too.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListScreenBinding3.inflate(inflater, container, false)
        memberContext = requireContext()
        hostActivity = requireActivity()
        calendar = Calendar.getInstance()

        mode = arguments?.getString("arg1").toString()
        walletType = arguments?.getString("arg2").toString()

        initDefaultDates()
        applyTitle(mode)
        return binding.root
    }

    /**
     * Sends the raw list key as the host title. The transfer button is shown only for the two
     * non-pending keys, so pending lists have no transfer action.
     */
    fun applyTitle(title: String) {
        binding.fab.setVisibility(View.GONE)
        titleListener?.setTitle(title)

        if (title == "ExtraPremiumMemberList" || title == "SuperPremiumMemberList") {
            binding.fab.setVisibility(View.VISIBLE)
        } else {
            binding.fab.setVisibility(View.GONE)
        }
    }

    /**
     * Fetches on every resume, so coming back from the transfer screen reloads the list with the
     * current dates.
     */
    override fun onResume() {
        loadMemberList(mode)
        super.onResume()
    }

    /**
     * Handlers are wired once the view exists. The balance is requested once for each view
     * created, while the list is requested in onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        Log.d("SalaryArgument1", mode)
        Log.d("SalaryArgument2", walletType)

        binding.emptyText.setOnClickListener { onFetchClick(it) }
        binding.countText.setOnClickListener { onFromDateClick(it) }
        binding.statusText.setOnClickListener { onToDateClick(it) }
        loadWalletBalance(walletType)

        binding.fab.setOnClickListener { onTransferClick(it) }
    }
}
