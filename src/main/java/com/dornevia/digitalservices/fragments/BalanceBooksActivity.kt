/*
 * Shows one of several member statements or reports, chosen by the integer extra "st" held in s,
 * over a date range that starts as the first of the current month through today. onStart, the
 * search button and swipe-to-refresh all reach loadStatementForType, which sets the header and
 * cards and then calls one fetch method. Each fetch posts MemberId and usually the dates through
 * ResponseHandler.execute inside lifecycleScope, wrapped by showLoading and hideLoading. Success
 * handlers log out when the JSON has a "ress" key; otherwise they read the "Table" and "Table1"
 * arrays, deserialise rows with Gson and put a new adapter on the one RecyclerView. Types 5 and 6
 * page through a team salary report instead, sharing pageNo, loadedPages, isLoading, isLastPage
 * and an accumulated list.
 */
package com.dornevia.digitalservices.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.mbiz.ui.CashbackAdapter
import app.mbiz.ui.CashbackReportAdapter
import app.mbiz.ui.InvestmentAdapter
import app.mbiz.ui.MbtClubAdapter
import app.mbiz.ui.TeamSalaryAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity
import com.dornevia.digitalservices.pojos.mbiz.BizSelfCashbackReportModel
import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel
import com.dornevia.digitalservices.pojos.reports.FTRData
import app.ui.binding.ProfileBinding2
import app.helpers.DateFormatter
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.launch
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.report.adapter.TxnAdapter
import app.helper.PreferenceStore
import app.helper.LoadingOverlay.hideLoading
import app.helper.LoadingOverlay.showLoading

/**
 * Acts as its own click listener and as the swipe-refresh listener; onRefresh below is the refresh
 * entry point.
 */
class BalanceBooksActivity : AppCompatActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Dispatches by view id: labelThree opens the to-date picker, btnReports opens the report
     * viewer, and labelOne goes back. Any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.labelThree -> showToDatePicker()
            R.id.btnReports -> openReports()
            R.id.labelOne -> onBackPressed()
        }
    }

    private lateinit var binding: ProfileBinding2
    /**
     * context and activity both hold this activity; context feeds dialogs, adapters and
     * PreferenceStore, and activity feeds the loading overlay calls.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var recyclerView: RecyclerView
    private lateinit var rootLayout: RelativeLayout
    private lateinit var calendar: Calendar
    
    /**
     * Both dates are lateinit and are first set by initDateRange in onCreate, before onStart can
     * trigger any fetch that reads them. They hold the DateFormatter.formatIso form that is sent
     * in request bodies; the labels get the formatDisplay form.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Set by handleSalaryPage when a page comes back short or empty, and cleared by resetForLevel;
     * while true, the scroll listener stops asking for pages.
     */
    private var isLastPage = false
    /**
     * True from the start of a fetchPage request until execute returns, so the scroll listener
     * cannot fire a second page request while one is in flight.
     */
    private var isLoading = false

    /**
     * LevelId sent with team salary requests: 0 is shown as "All", and 1 to 25 come from the level
     * dialog.
     */
    private var levelFilter = 0
    /**
     * Built over teamSalaryReportModelList in onCreate; showSalaryReport later installs fresh
     * adapters over that same list.
     */
    private lateinit var adapter: TeamSalaryAdapter

    /**
     * Taken from the "st" extra, defaulting to 1. It picks the branch in loadStatementForType, and
     * the values 5 and 6 switch scrolling, search and refresh to the paged team salary path.
     */
    private var s = 1
    /**
     * Sent as IsFlushed by fetchTransactions and fetchPage. loadStatementForType sets it to 1 for
     * s == 5 and 0 for s == 6; otherwise it keeps its initial 1.
     */
    private var f = 1
    /**
     * Assigned only for s == 1, s == 2 and the else branch of loadStatementForType, and read back
     * through getApiName.
     */
    private var apiName = ""

    /**
     * Rows per team salary page; a page with fewer rows than this is taken as the last one.
     */
    private val pageSize = 10
    /**
     * Page number for the next team salary request. The scroll listener raises it, a failed
     * request rolls it back, and resetForLevel returns it to 1.
     */
    private var pageNo = 1
    /**
     * Pages already fetched and appended. fetchPage returns at once for these, so a later onStart
     * calling fetchPage(pageNo, …) does not append the same rows twice.
     */
    private val loadedPages = mutableSetOf<Int>()

    /**
     * Rows for the plain transaction statement; fetchTransactions replaces it with a new list for
     * every non-empty response.
     */
    private var ftrDataList = ArrayList<FTRData>()
    /**
     * Shared list behind the team salary adapter.
     */
    private var teamSalaryReportModelList = ArrayList<BizTeamSalaryReportModel>()


    /**
     * Order matters here: the binding must be inflated and set before any binding view is touched,
     * and initDateRange must run before onStart, because onStart immediately fetches using the
     * lateinit dates. The list starts invisible and becomes visible only when a show method
     * installs data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        context = this@BalanceBooksActivity
        activity = this@BalanceBooksActivity
        calendar = Calendar.getInstance()
        swipeRefreshLayout = findViewById(R.id.refreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView = findViewById(R.id.recyclerView)
        binding.labelOne.setOnClickListener { onBackClicked(it) }
        binding.cardTwo.setOnClickListener { onBackNavClicked(it) }
        initDateRange()
        val intent: Intent? = getIntent()
        if (intent != null) {
            // Without the extra, s stays 1, which selects the plain transaction statement.
            s = intent.getIntExtra("st", 1)
            Log.d("stNew", "s: $s")
        }
        binding.labelFour.setOnClickListener { onFromDateClicked(it) }
        binding.labelSeven.setOnClickListener { onToDateClicked(it) }
        rootLayout = findViewById(R.id.rootLayout)
        recyclerView.setVisibility(View.INVISIBLE)
        // The activity's adapter is created over the shared salary list, so later appends to the
        // list are the rows the paged report shows.
        adapter = TeamSalaryAdapter(teamSalaryReportModelList)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerView.setAdapter(adapter)
        // Loads the next salary report page once the list is scrolled close to its end
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount: Int = lm.itemCount
                val lastVisible: Int = lm.findLastVisibleItemPosition()
                // Fires when the last visible row is within two of the end. For example, with 10
                // items loaded, lastVisible 8 satisfies 8 >= 10 - 2, so pageNo goes from 1 to 2.
                if (!isLoading && !isLastPage && lastVisible >= (totalItemCount - 2)) {
                    // pageNo is raised before the request; if page 2 then fails, fetchPage's error
                    // handler lowers it back so the next scroll retries page 2.
                    pageNo++
                    if (s == 5 || s == 6) {
                        // Only the team salary types request further pages; for other types pageNo
                        // still rises but no request is made.
                        fetchPage(pageNo, levelFilter)
                    }
                }
            }
        })
        binding.actionButton.setOnClickListener { onSearchClicked(it) }
        // Wires labelEight to the level chooser; picking a level reloads through resetForLevel.
        setupLevelFilter()
    }


    /**
     * Opens at today with maxDate set to now, so no future day can be picked. The choice goes to
     * onFromDateSet.
     */
    private fun showFromDatePicker() {
        val cal = Calendar.getInstance()
        val y = cal[Calendar.YEAR]
        val m = cal[Calendar.MONTH]
        val d = cal[Calendar.DAY_OF_MONTH]
        val today = cal.timeInMillis
        DatePickerDialog(context, { view, year, month, day -> onFromDateSet(view, year, month, day) }, y, m, d).apply {
            datePicker.maxDate = today
            show()
        }
    }

    /**
     * Copies the picked year, month and day onto a fresh Calendar that keeps the current time of
     * day. DatePicker months and Calendar.MONTH are both zero-based, so month passes straight
     * through. Nothing is reloaded here; the new start date is used on the next search, refresh or
     * onStart.
     */
    private fun onFromDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val date = cal.time

        fromDate = DateFormatter.formatIso(date)
        binding.labelFour.text = DateFormatter.formatDisplay(date)
    }

    /**
     * Same as showFromDatePicker, but the result goes to onToDateSet and the end of the range.
     */
    private fun showToDatePicker() {
        val cal = Calendar.getInstance()
        val y = cal[Calendar.YEAR]
        val m = cal[Calendar.MONTH]
        val d = cal[Calendar.DAY_OF_MONTH]
        val today = cal.timeInMillis
        DatePickerDialog(context, { view, year, month, day -> onToDateSet(view, year, month, day) }, y, m, d).apply {
            datePicker.maxDate = today
            show()
        }
    }

    /**
     * Sets toDate and labelSeven the same way onFromDateSet sets fromDate; no fetch is triggered.
     */
    private fun onToDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val date = cal.time
        toDate = DateFormatter.formatIso(date)
        binding.labelSeven.text = DateFormatter.formatDisplay(date)
    }

    /**
     * Handles the self cashback report (s == 4). Non-empty "Table" rows become FTRData shown with
     * CashbackAdapter; an empty array hides the list and cardThree and shows a toast.
     */
    private fun updateSelfCashbackUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            // The TypeToken carries the full generic type, so Gson builds FTRData elements instead
            // of plain maps.
            val listType: Type = object : TypeToken<ArrayList<FTRData?>?>() {}.getType()
            val rows: ArrayList<FTRData> = Gson().fromJson(data, listType)
            showCashbackList(rows)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the downline income report from fetchInvestment (s == 15). It needs both "Table" and
     * "Table1"; getJSONArray throws JSONException when either key is absent.
     */
    private fun updateUplineToDownlineUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<FTRData?>?>() {}.getType()
            val rows: ArrayList<FTRData> = Gson().fromJson(data, listType)
            showUplineList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            // optString gives an empty string when "Amount" is missing, so the label would then
            // read "₹ ".
            val a: String? = amount.optString("Amount")
            binding.labelTwo.text = "₹ $a"
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles purchase history (s == 3). cardOne is hidden when rows arrive and shown when the
     * table is empty; the rows go to InvestmentAdapter.
     */
    private fun updateMBizInvestmentUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        if (ds.length() > 0) {
            binding.cardOne.setVisibility(View.GONE)
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizTeamSalaryReportModel?>?>() {}.getType()
            val rows: ArrayList<BizTeamSalaryReportModel> = Gson().fromJson(data, listType)
            showInvestmentList(rows)
        } else {
            binding.cardOne.setVisibility(View.VISIBLE)
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
        }
    }

    /**
     * Handles the self cashback statement (s == 8). Gson builds BizSelfCashbackReportModel
     * elements from the type token. Declaring the list as ArrayList<Any> lets it go to
     * CashbackReportAdapter, which takes that type. "Table1" is read only when rows exist, and it
     * must then hold at least one object.
     */
    private fun updateSelfCashbackStatementUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizSelfCashbackReportModel?>?>() {}.getType()
            val rows: ArrayList<Any> = Gson().fromJson(data, listType)
            showSelfCashbackList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            // A missing "Column2" gives 0.0. The Double is printed as-is, so 1250.5 shows as "₹
            // 1250.5" with no fixed decimals.
            val a: Double = amount.optDouble("Column2", 0.0)
            binding.labelTwo.text = "₹ $a"
            binding.labelFive.text = "Total Records"
            binding.labelFive.text = "Total MBiz Salary Income"
            binding.labelSix.setVisibility(View.GONE)
            // Counts only the rows in this response; for example, 12 rows show "12".
            binding.labelNine.text = rows.size.toString()
            binding.cardSix.setVisibility(View.GONE)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the club report (s == 11) with MbtClubAdapter. "Table1" is not read here.
     */
    private fun updateMbtClubReportUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizTeamSalaryReportModel?>?>() {}.getType()
            val rows: ArrayList<BizTeamSalaryReportModel> = Gson().fromJson(data, listType)
            showMbtClubList(rows)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the CTO statement (s == 10) with the same Table/Table1 layout and labels as
     * updateSelfCashbackStatementUI.
     */
    private fun updateMbtCtoUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizSelfCashbackReportModel?>?>() {}.getType()
            val rows: ArrayList<Any> = Gson().fromJson(data, listType)
            showMbtList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            val a: Double = amount.optDouble("Column2", 0.0)
            binding.labelTwo.text = "₹ $a"
            binding.labelFive.text = "Total Records"
            binding.labelFive.text = "Total MBiz Salary Income"
            binding.labelSix.setVisibility(View.GONE)
            binding.labelNine.text = rows.size.toString()
            binding.cardSix.setVisibility(View.GONE)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the reward statement (s == 12); the parsing and labels match
     * updateSelfCashbackStatementUI.
     */
    private fun updateBizRewardStatementUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizSelfCashbackReportModel?>?>() {}.getType()
            val rows: ArrayList<Any> = Gson().fromJson(data, listType)
            showRewardList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            val a: Double = amount.optDouble("Column2", 0.0)
            binding.labelTwo.text = "₹ $a"
            binding.labelFive.text = "Total Records"
            binding.labelFive.text = "Total MBiz Salary Income"
            binding.labelSix.setVisibility(View.GONE)
            binding.labelNine.text = rows.size.toString()
            binding.cardSix.setVisibility(View.GONE)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the salary income statement (s == 9); the parsing and labels match
     * updateSelfCashbackStatementUI.
     */
    private fun updateSalaryIncomeStatementUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizSelfCashbackReportModel?>?>() {}.getType()
            val rows: ArrayList<Any> = Gson().fromJson(data, listType)
            showSalaryIncomeList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            val a: Double = amount.optDouble("Column2", 0.0)
            binding.labelTwo.text = "₹ $a"
            binding.labelFive.text = "Total Records"
            binding.labelFive.text = "Total MBiz Salary Income"
            binding.labelSix.setVisibility(View.GONE)
            binding.labelNine.text = rows.size.toString()
            binding.cardSix.setVisibility(View.GONE)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Handles the downline income statement (s == 14); the parsing and labels match
     * updateSelfCashbackStatementUI.
     */
    private fun updateDownlineStatementUI(response: String) {
        val json: JSONObject = JSONObject(response)
        val ds: JSONArray = json.getJSONArray("Table")
        val da: JSONArray = json.getJSONArray("Table1")
        if (ds.length() > 0) {
            val data: String = ds.toString()
            val listType: Type = object : TypeToken<ArrayList<BizSelfCashbackReportModel?>?>() {}.getType()
            val rows: ArrayList<Any> = Gson().fromJson(data, listType)
            showStatementList(rows)
            val amount: JSONObject = da.getJSONObject(0)
            val a: Double = amount.optDouble("Column2", 0.0)
            binding.labelTwo.text = "₹ $a"

            binding.labelFive.text = "Total Records"
            binding.labelFive.text = "Total MBiz Salary Income"
            binding.labelSix.setVisibility(View.GONE)
            binding.labelNine.text = rows.size.toString()
            binding.cardSix.setVisibility(View.GONE)
        } else {
            hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            binding.recyclerView.setVisibility(View.GONE)
            binding.cardThree.setVisibility(View.GONE)
        }
    }


    /**
     * Starts ReportsViewerActivity with report = 1. When the user returns, onStart runs
     * loadStatementForType again.
     */
    private fun openReports() {
        Intent(context, ReportsViewerActivity::class.java).apply {
            putExtra("report", 1)
            startActivity(this)
        }
    }

    /**
     * Each show method builds a new adapter and layout manager, so the previous rows are replaced
     * rather than extended.
     */
    private fun  showStatementList(ftrDataList: ArrayList<Any>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)

        val adapter = CashbackReportAdapter(context, ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun showMbtList(ftrDataList: ArrayList<Any>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)

        val adapter = CashbackReportAdapter(context, ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun  showRewardList(ftrDataList: ArrayList<Any>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)
        val adapter = CashbackReportAdapter(context, ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun  showSalaryIncomeList(ftrDataList: ArrayList<Any>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)
        val adapter = CashbackReportAdapter(context, ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Visibility is turned on only for a non-empty list, so an empty result leaves the earlier
     * visibility unchanged.
     */
    private fun  showCashbackList(ftrDataList: ArrayList<FTRData>) {
        val adapter = CashbackAdapter(ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (ftrDataList.isNotEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.cardThree.setVisibility(View.VISIBLE)
        }
    }

    private fun  showSelfCashbackList(ftrDataList: ArrayList<Any>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)
        val adapter = CashbackReportAdapter(context, ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    private fun  showUplineList(ftrDataList: ArrayList<FTRData>) {
        val adapter = CashbackAdapter(ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (ftrDataList.isNotEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.cardThree.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Used for purchase history rows; visibility works as in showCashbackList.
     */
    private fun showInvestmentList(ftrDataList: ArrayList<BizTeamSalaryReportModel>) {
        val adapter = InvestmentAdapter(ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (ftrDataList.isNotEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.cardThree.setVisibility(View.VISIBLE)
        }
    }

    private fun showMbtClubList(ftrDataList: ArrayList<BizTeamSalaryReportModel>) {
        val adapter = MbtClubAdapter(ftrDataList)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        if (ftrDataList.isNotEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            binding.cardThree.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Public entry for the transaction statement. Nested scrolling is turned off, and
     * scheduleLayoutAnimation replays whatever layout animation the RecyclerView has.
     */
    fun showTransactions(list: ArrayList<FTRData>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        val adapter = TxnAdapter(context, list)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.scheduleLayoutAnimation()
    }

    /**
     * The empty "OK" action still gives a button that dismisses the snackbar.
     */
    private fun showSnackbar(message: String) {
        Snackbar.make(findViewById(R.id.rootLayout), message, Snackbar.LENGTH_LONG)
            .setAction("OK") { }
            .show()
    }

    /**
     * Loads the plain statement for s == 1, s == 2 and any unmatched type. PageNo is always "1",
     * so only the first page is requested, and IsFlushed carries f. The activity itself is passed
     * to activityEndpointCall.
     */
    private fun fetchTransactions() {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("FDate", fromDate)
        Log.d("TDate", toDate)
        Log.d("IsFlushed", "1")
        Log.d("PageNo", "1")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                "IsFlushed" to f,
                "PageNo" to "1"
                )
            )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { activityEndpointCall(this@BalanceBooksActivity, body) },
                {
                    val response = it.string()
                    ToastHelper.log("BalanceBookNew", response)
                    if (response.isNotEmpty()) {
                        // A new list for each response keeps repeated searches from piling up
                        // rows.
                        ftrDataList = ArrayList()
                        try {
                            val json = JSONObject(response)
                            val ds: JSONArray = json.getJSONArray("Table")
                            // An empty table hides the list and shows a snackbar instead of a
                            // toast.
                            if (ds.length() == 0) {
                                binding.recyclerView.setVisibility(View.GONE)
                                showSnackbar("No Record Found")
                            } else {
                                // Rows are built by hand rather than with Gson. The first field is
                                // a 1-based serial number, so the third row gets "3". optDouble
                                // yields NaN for a missing number and optString yields an empty
                                // string.
                                for (i in 0 until ds.length()) {
                                    val item = ds.getJSONObject(i)
                                    ftrDataList.add(
                                        FTRData(
                                            (i + 1).toString(),
                                            item.optString("TransactionDate"),
                                            item.optDouble("Debit"),
                                            item.optDouble("Credit"),
                                            item.optDouble("bALANCE"),
                                            item.optString("Narration"),
                                            item.optString("SavingTransactionId"),
                                            item.optString("Category")
                                        )
                                    )
                                }
                                // Hidden here so the overlay is gone before the list renders; it
                                // is hidden again after execute returns.
                                hideLoading(activity)
                                showTransactions(ftrDataList)
                            }
                        } catch (e: JSONException) {
                            hideLoading(activity)
                            e.printStackTrace()
                            binding.recyclerView.setVisibility(View.GONE)
                            ToastHelper.showAppToast("No data found")
                        }
                    } else {
                        ToastHelper.showAppToast("No data found")
                        binding.recyclerView.setVisibility(View.GONE)
                    }
                },
                {
                    // The failure message from ResponseHandler is shown as a toast.
                    ToastHelper.showAppToast(it)
                }
            )
            // Runs once execute returns, whichever callback ran.
            hideLoading(activity)
        }
    }

    /**
     * Loads the downline income statement (s == 14) for the selected dates.
     */
    private fun fetchDownline() {
        Log.d("fetchSelfCashback", "$fromDate\n$toDate")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { downlineSupportFundCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    // A "ress" key in the body ends the session through
                    // SessionHandler.logoutAndRestart instead of rendering anything.
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateDownlineStatementUI(response)
                    }
                },
                {
                    Log.d("BizSelfCashbackStatement_ERROR", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Used for s == 7. The response body is only written to the log, so only the header and
     * loading overlay change on screen.
     */
    private fun fetchBizDashboard() {
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                )
            )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { dashboardCall(body) },
                {
                    Log.d("fetchBizDashboard", it.string())
                },
                {
                    Log.d("ERROR_FOUND", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the CTO statement (s == 10) and hands it to updateMbtCtoUI.
     */
    private fun fetchMbtCto() {
        Log.d("fetchSelfCashback", "$fromDate\n$toDate")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { mbtClubIncomeCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                       SessionHandler.logoutAndRestart(context)
                    } else {
                        updateMbtCtoUI(response)
                    }
                },
                {
                    Log.d("BizSelfCashbackStatement_ERROR", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the reward statement (s == 12) and hands it to updateBizRewardStatementUI.
     */
    private fun fetchBizReward() {
        Log.d("fetchSelfCashback", "$fromDate\n$toDate")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { rewardStatementCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateBizRewardStatementUI(response)
                    }
                },
                {
                    Log.d("BizSelfCashbackStatement_ERROR", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the salary income statement (s == 9) and hands it to updateSalaryIncomeStatementUI.
     */
    private fun fetchSalaryIncome() {
        Log.d("bizSalaryIncomeStatement", "$fromDate\n$toDate")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { salaryIncomeCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateSalaryIncomeStatementUI(response)
                    }
                },
                {
                    Log.d("BizSelfCashbackStatement_ERROR", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Used for s == 15 and always asks for page "1". Its success path goes to
     * updateUplineToDownlineUI.
     */
    private fun fetchInvestment() {
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                "PageNo" to "1"
            )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { downlineIncomeReportCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateUplineToDownlineUI(response)
                    }
                },
                {
                    Log.d("ERROR_FOUND", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the self cashback statement (s == 8) and hands it to updateSelfCashbackStatementUI.
     */
    private fun fetchSelfCashback() {
        Log.d("fetchSelfCashback", "$fromDate\n$toDate")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { selfCashbackStatementCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateSelfCashbackStatementUI(response)
                    }
                },
                {
                    Log.d("BizSelfCashbackStatement_ERROR", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the club report (s == 11), always page "1", and hands it to updateMbtClubReportUI.
     */
    private fun fetchMbtClubReport() {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("FDate", fromDate)
        Log.d("TDate", toDate)
        Log.d("PageNo", "1")
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                "PageNo" to "1"
            )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { clubIncomeReportCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateMbtClubReportUI(response)
                    }
                },
                {
                    Log.d("ERROR_FOUND", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Sends only MemberId, so the selected date range has no effect on purchase history.
     */
    private fun fetchPurchaseHistory() {
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
            )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { investmentHistoryCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateMBizInvestmentUI(response)
                    }
                },
                {
                    Log.d("ERROR_FOUND", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Loads the self cashback report (s == 4), always page "1", and hands it to
     * updateSelfCashbackUI.
     */
    private fun fetchSelfCashbackReport() {
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                "PageNo" to "1"
            )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { selfCashbackReportCall(body) },
                {
                    val response = it.string()
                    val json = JSONObject(response)
                    if (json.has("ress")) {
                        SessionHandler.logoutAndRestart(context)
                    } else {
                        updateSelfCashbackUI(response)
                    }
                },
                {
                    Log.d("ERROR_FOUND", it)
                }
            )
            hideLoading(activity)
        }
    }

    /**
     * Called by showSalaryReport, so the label follows pageNo. After resetForLevel it reads 1, and
     * after a scroll-triggered page 2 it reads 2. The models argument is not read.
     */
    private fun updateSalaryTotal(models: List<BizTeamSalaryReportModel>) {
        // valueOne is set to the current page number.
        binding.valueOne.text = pageNo.toString()
    }

    /**
     * today is captured before the shared calendar is moved to day 1; reversing the order would
     * make both ends the first of the month. Opened mid-month, the range runs from day 1 of that
     * month through today.
     */
    private fun initDateRange() {
        val today = calendar.time
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDay = calendar.time
        fromDate = DateFormatter.formatIso(firstDay)
        toDate = DateFormatter.formatIso(today)
        binding.labelFour.text = DateFormatter.formatDisplay(firstDay)
        binding.labelSeven.text = DateFormatter.formatDisplay(today)
    }

    /**
     * Both back handlers go through onBackPressedDispatcher, so any registered back callbacks run
     * before the activity finishes.
     */
    private fun onBackClicked(view: View) { onBackPressedDispatcher.onBackPressed() }

    private fun onBackNavClicked(view: View) { onBackPressedDispatcher.onBackPressed() }

    private fun onFromDateClicked(view: View) { showFromDatePicker() }

    private fun onToDateClicked(view: View) { showToDatePicker() }

    /**
     * Search re-runs the current type with the dates chosen so far.
     */
    private fun onSearchClicked(view: View) { reloadCurrentStatement() }

    /**
     * Every titled report hides the top and bottom cards; types 1 and unmatched types never call
     * this and keep them.
     */
    private fun setHeaderTitle(title: String) {
        binding.topCard.setVisibility(View.GONE)
        binding.bottomCard.setVisibility(View.GONE)
        binding.bodyLabel.text = title
    }

    /**
     * Runs on first show and every time the activity returns to the foreground. For the paged
     * types, loadedPages stops a repeat of the current page.
     */
    override fun onStart() {
        super.onStart()
        loadStatementForType()
    }

    private fun reloadCurrentStatement() {
        // For the paged types, the default argument of resetForLevel sets the level back to 0
        // ("All"), while onRefreshComplete keeps the chosen level.
        if (s == 5 || s == 6) resetForLevel() else loadStatementForType()
    }

    /**
     * Each numbered branch adjusts cards and the header, then either calls its own fetch and
     * returns or falls through to fetchTransactions. Only 1, 2 and unmatched values, such as 13,
     * reach fetchTransactions.
     */
    private fun loadStatementForType() {
        when (s) {
            1 -> {
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                apiName = "V1_GetTransaction_st_Ver2"
            }
            2 -> {
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFour.setVisibility(View.GONE)
                apiName = "V1_GetBiz_st_Ver2"
                setHeaderTitle("M-Biz Statement")
            }
            3 -> {
                binding.cardFour.setVisibility(View.GONE)
                binding.sideCard.setVisibility(View.GONE)
                setHeaderTitle("M-Biz Purchase History")
                binding.cardTwo.setVisibility(View.GONE)
                fetchPurchaseHistory()
                return
            }
            4 -> {
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                setHeaderTitle("Self Cashback Report")
                fetchSelfCashbackReport()
                return
            }
            5 -> {
                binding.cardSeven.setVisibility(View.GONE)
                setHeaderTitle("Team Salary Report")
                f = 1
                // Uses the current pageNo, which is 1 on first start; later calls return early if
                // that page is already in loadedPages.
                fetchPage(pageNo, levelFilter)
                return
            }
            6 -> {
                binding.cardSeven.setVisibility(View.GONE)
                setHeaderTitle("Team Flushed Salary Report")
                f = 0
                // Same as type 5 but with f = 0, so IsFlushed is sent as 0.
                fetchPage(pageNo, levelFilter)
                return
            }
            7 -> {
                binding.cardSeven.setVisibility(View.GONE)
                setHeaderTitle("Biz Dashboard")
                fetchBizDashboard()
                return
            }
            8 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                setHeaderTitle("Self Cashback Statement")
                fetchSelfCashback() ; return
            }
            9 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                binding.cardTwo.setVisibility(View.GONE)
                setHeaderTitle("BizSalary Income Statement")
                fetchSalaryIncome() ; return
            }
            10 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                setHeaderTitle("MBT 1% CTO Statement")
                fetchMbtCto() ; return
            }
            11 -> {
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                setHeaderTitle("MBT Club Report")
                fetchMbtClubReport() ; return
            }
            12 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                setHeaderTitle("Biz Reward Statement")
                fetchBizReward() ; return
            }
            14 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                setHeaderTitle("Downline Income Statement")
                fetchDownline() ; return
            }
            15 -> {
                binding.cardSeven.setVisibility(View.VISIBLE)
                binding.cardFour.setVisibility(View.GONE)
                binding.cardTwo.setVisibility(View.GONE)
                binding.cardFive.setVisibility(View.VISIBLE)
                // INVISIBLE keeps labelSix's space in the layout, unlike GONE.
                binding.labelSix.setVisibility(View.INVISIBLE)
                setHeaderTitle("Downline Income Report")
                fetchInvestment() ; return
            }
            else -> {
                binding.cardFour.setVisibility(View.GONE)
                apiName = "V1_GetTransaction_st_09062023_Ver2"
            }
        }
        // Reached only by the branches that do not return: 1, 2 and else.
        fetchTransactions()
    }

    // Level dropdown
    private fun setupLevelFilter() {
        // Builds 26 entries where display index 0 is "All" and index i is "Level i".
        val levelList = (1..25).toList()
        val displayList = listOf("All") + levelList.map { "Level $it" }
        binding.labelEight.setOnClickListener {
            showLevelDialog(displayList, levelList)
        }
    }

    /**
     * Maps the tapped index back to a level: index 0 gives 0, and index 3 gives levelList[2],
     * which is 3. Cancel changes nothing.
     */
    private  fun showLevelDialog(displayList: List<String>, levelList: List<Int>) {
        AlertDialog.Builder(context)
            .setTitle("Select Level")
            .setItems(displayList.toTypedArray()) { _, i ->
                val selectedLevel = if (i == 0) 0 else levelList[i-1]
                binding.labelEight.text = if (selectedLevel == 0) "All" else "Level $selectedLevel"
                resetForLevel(selectedLevel)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * State is cleared before fetching, so page 1 is absent from loadedPages and the guard in
     * fetchPage lets it through. Showing the emptied list first removes the old rows right away.
     */
    private fun resetForLevel(level: Int = 0) {
        levelFilter = level
        binding.labelEight.text = if (level == 0) "All" else "Level $level"
        pageNo = 1
        isLastPage = false
        loadedPages.clear()
        teamSalaryReportModelList.clear()
        showSalaryReport(teamSalaryReportModelList)
        fetchPage(pageNo, levelFilter)
    }

    /**
     * Requests one team salary page for the current dates, f and the given level. The success
     * handler appends the rows and only then records the page as loaded, so a failed page can be
     * fetched again.
     */
    private fun fetchPage(page: Int, level: Int) {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("FDate", fromDate)
        Log.d("TDate", toDate)
        Log.d("IsFlushed", f.toString())
        Log.d("PageNo", page.toString())
        Log.d("LevelId", level.toString())
        Log.d("MobileNo", "")
        // The early return comes before isLoading is set, so skipping an already loaded page never
        // leaves the flag stuck at true.
        if (page in loadedPages) return
        isLoading = true
        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "FDate" to fromDate,
                "TDate" to toDate,
                "IsFlushed" to f,
                "PageNo" to page.toString(),
                "LevelId" to level.toString(),
                "MobileNo" to ""
            )
        )
        lifecycleScope.launch {
            showLoading(activity)
            ResponseHandler.execute(
                { teamSalaryReportCall(body) },
                {
                    handleSalaryPage(it.string())
                    loadedPages.add(page)
                },
                {
                    Log.d("ERROR_FOUND", it)
                    // Rolls back only when the failed page is still the current one. For example,
                    // if page 3 fails while pageNo is 3, pageNo returns to 2 and the next scroll
                    // asks for 3 again; page 1 is never rolled back.
                    if (page > 1 && pageNo == page) pageNo--
                }
            )
            // Cleared after execute returns, which lets the scroll listener request the next page.
            isLoading = false
            hideLoading(activity)
        }
    }

    /**
     * Reads the payable total from the first "Table1" object, which must exist, and then appends
     * the "Table" rows to the shared list.
     */
    private fun handleSalaryPage(response: String) {
        val json = JSONObject(response)
        val ds = json.getJSONArray("Table")
        val da = json.getJSONArray("Table1")
        val payable = da.getJSONObject(0).optDouble("PayableAmount", 0.0)
        // Formatted to two decimals, so 1250.5 shows as "₹1250.50"; a missing value shows "₹0.00".
        binding.valueTwo.text = String.format("₹%.2f", payable)
        if (ds.length() > 0) {
            val listType = object : TypeToken<ArrayList<BizTeamSalaryReportModel>>() {}.type
            val list = Gson().fromJson<ArrayList<BizTeamSalaryReportModel>>(ds.toString(), listType)
            teamSalaryReportModelList.addAll(list)
            showSalaryReport(teamSalaryReportModelList)
            // With pageSize 10, a page of 7 rows ends paging. A full page of 10 does not, so the
            // next scroll fetches once more and an empty reply then sets isLastPage through the
            // else branch.
            if (list.size < pageSize) isLastPage = true
        } else {
            isLastPage = true
            ToastHelper.showAppToast("No data found")
            binding.cardThree.setVisibility(View.GONE)
        }
    }

    /**
     * Rebuilds the adapter over the whole accumulated list after each append, so all pages stay in
     * one list.
     */
    private fun showSalaryReport(models: ArrayList<BizTeamSalaryReportModel>) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        binding.cardThree.setVisibility(View.VISIBLE)
        val adapter = TeamSalaryAdapter(models)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        updateSalaryTotal(models)
    }

    override fun onRefresh() {
        // Handler() binds to the calling thread's Looper, here the main thread. The reload starts
        // after a 2000 ms delay.
        Handler().postDelayed({ onRefreshComplete() }, 2000)
    }

    private fun onRefreshComplete() {
        // The spinner is stopped as soon as the reload is started, not when its response arrives.
        if (s == 5 || s == 6) resetForLevel(levelFilter) else loadStatementForType()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Public read access to the statement type taken from the "st" extra.
     */
    fun getStatementType(): Int {
        return s
    }

    /**
     * Returns the name set in loadStatementForType, or "" if that branch never set one.
     */
    fun getApiName(): String {
        return apiName
    }
}
