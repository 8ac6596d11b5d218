/*
 * Shows a member's team for a chosen date range, level and premium status, fetched from a POST
 * endpoint, with a local text search over the loaded rows. The date pickers, the option dialogs
 * and the level field only change the shared fields fromDate, toDate, levelId, isPremium and
 * statusId. fetchTeams reads those fields when Volley asks for the request parameters. The
 * response's "Table" array fills royalTeamList and the adapter, and "Table1" supplies the total
 * count. The host activity must implement TitleChangeListener, and onCreateView reads levelId from
 * the arguments before onViewCreated binds the views and starts the first fetch.
 */
package com.dornevia.digitalservices.activity.club.fragment

import app.adapter.OptionListAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchResultsBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.DatePickerHelper
import app.helpers.SessionHeaders
import app.royalty.RoyaltyTeamAdapter
import app.royalty.RoyaltyTeamListData
import listener.TitleChangeListener
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class RoyalTeamListDateWiseFragment : Fragment() {

    lateinit var recycler: RecyclerView
    lateinit var appContext: Context
    lateinit var hostActivity: Activity

    /**
     * Rebuilt from scratch by each successful response and used as the source for both the
     * unfiltered list and the search filter.
     */
    lateinit var royalTeamList: ArrayList<RoyaltyTeamListData>
    /**
     * Rebuilt on every non-empty search keystroke, so it only ever holds matches for the current
     * query.
     */
    lateinit var filterRoyalTeamList: ArrayList<RoyaltyTeamListData>

    /**
     * Sent as LevelId; the value 99 appears to the user as level "0", both in etLevelId and in the
     * level dialog.
     */
    var levelId: Int = 1
    /**
     * Sent as IsPremium; it is set from statusId whenever a status option is picked or View Data
     * is tapped.
     */
    var isPremium = 99 // All
    /**
     * API format year-month-day with a zero-padded month and an unpadded day; only this class's
     * date setters can change it.
     */
    var fromDate = ""
        private set
    var toDate = ""
        private set
    /**
     * Display format month/day/year, kept apart from the API string and only written to the date
     * TextViews.
     */
    private var fromDateDisplay = ""
    private var toDateDisplay = ""
    /**
     * Kept as the option id string from the status dialog and converted to Int when copied into
     * isPremium.
     */
    var statusId = "99"

    lateinit var dialog: Dialog
    lateinit var packageList: ArrayList<KeyValue>

    lateinit var tvFromDate: TextView
    lateinit var tvToDate: TextView
    lateinit var etLevelId: EditText
    lateinit var tvShowBtn: TextView
    lateinit var tvPremiumStatus: TextView
    lateinit var tvViewData: TextView
    lateinit var tvTotalCount: TextView
    lateinit var tvSelectLevel: TextView
    lateinit var calendar: Calendar

    lateinit var binding: SearchResultsBinding

    // ---------------- Fragment Lifecycle ----------------

    private var titleChangeListener : TitleChangeListener? = null

    /**
     * Fails fast with a RuntimeException unless the host context implements TitleChangeListener,
     * so onResume can rely on it being set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TitleChangeListener) {
            this.titleChangeListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onResume() {
        super.onResume()

        if (titleChangeListener != null) {
            titleChangeListener?.setTitle("Team List Datewise")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultsBinding.inflate(layoutInflater,container,false)
        // If the arguments bundle is missing, the non-null assertion throws; if the bundle lacks
        // "id", levelId becomes 0.
        levelId = arguments?.getInt("id", 0)!!
        Log.d("RoyalTeamLevel", levelId.toString())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips all view setup if the fragment is no longer attached, so requireContext and
        // requireActivity below cannot throw.
        if(!isAdded) return

        appContext = requireContext()
        hostActivity = requireActivity()
        calendar = Calendar.getInstance()

        // init views
        recycler = view.findViewById(R.id.recycler)
        tvFromDate = view.findViewById(R.id.tvFromDate)
        tvToDate = view.findViewById(R.id.tvTDate)
        tvShowBtn = view.findViewById(R.id.tvShowBtn)
        etLevelId = view.findViewById(R.id.etLevelID)
        tvPremiumStatus = view.findViewById(R.id.tvPremiumStatus)
        tvViewData = view.findViewById(R.id.tvViewData)
        tvTotalCount = view.findViewById(R.id.tvTotalCount)
        tvSelectLevel = view.findViewById(R.id.tvSelectLevel)

        // setup defaults
        setDefaultDates()

        // listeners
        tvFromDate.setOnClickListener { onFromDateClick(it) }
        tvToDate.setOnClickListener { onToDateClick(it) }
        tvShowBtn.setOnClickListener { onShowClick(it) }

        // Mirrors the level dialog mapping: the internal 99 is shown as "0", and any other level
        // is shown as itself.
        etLevelId.setText(if (levelId == 99) "0" else levelId.toString())
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Typing before the first response arrives does nothing, because the list does not
                // exist yet.
                if (!::royalTeamList.isInitialized) return
                val search = s.toString()
                if (search.isNotEmpty()) {
                    filterTeams(search.lowercase())
                } else {
                    showTeams(royalTeamList)
                }
            }
        })

        etLevelId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // An empty field leaves levelId unchanged; "0" becomes 99, and any other number is
                // used as typed, so "4" sets levelId to 4 without refetching.
                if (text.isNotEmpty()) levelId = if (text.toInt() != 0) etLevelId.text.toString().toInt() else 99
            }

        })

        tvPremiumStatus.setOnClickListener { onStatusClick(it) }

        Log.d("levelId", levelId.toString())
        // The first load uses the current month's default range, the level from the arguments and
        // isPremium 99.
        fetchTeams(levelId)
        tvViewData.setOnClickListener { onViewDataClick(it) }
        tvSelectLevel.setOnClickListener { onLevelClick(it) }
    }

    // ---------------- UI Logic ----------------
    private fun setDefaultDates() {
        // Defaults the range to the first of the current month through today. For example, month 3
        // on day 7 gives fromDate "year-03-01" and toDate "year-03-7", and the displays
        // "03/01/year" and "03/7/year".
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)

        val monthStr = if (month < 10) "0$month" else month.toString()
        fromDate = "$year-$monthStr-01"
        toDate = "$year-$monthStr-$day"

        fromDateDisplay = "$monthStr/01/$year"
        tvFromDate.text = fromDateDisplay

        toDateDisplay = "$monthStr/$day/$year"
        tvToDate.text = toDateDisplay
    }

    private fun showFromDatePicker() {
        DatePickerHelper.showDatePicker(appContext) { year, month, day ->
            onFromDateSet(year, month, day)
        }
    }

    private fun onFromDateSet(year: Int, month: Int, day: Int) {
        // Adds 1 to the month received from the picker callback, so a callback month of 0 is
        // written as "01" in both the API and display strings.
        val apiMonth = month + 1
        val apiMonthStr = if (apiMonth < 10) "0$apiMonth" else apiMonth.toString()

        fromDate = "$year-$apiMonthStr-$day"
        fromDateDisplay = "$apiMonthStr/$day/$year"

        tvFromDate.text = fromDateDisplay
    }

    private fun showToDatePicker() {
        DatePickerHelper.showDatePicker(appContext) { year, month, day ->
            onToDateSet(year, month, day)
        }
    }

    private fun onToDateSet(year: Int, month: Int, day: Int) {
        val apiMonth = month + 1
        val apiMonthStr = if (apiMonth < 10) "0$apiMonth" else apiMonth.toString()

        // Only the two strings and the label change here; nothing is fetched until Show, View Data
        // or a dialog option is used.
        toDate = "$year-$apiMonthStr-$day"
        toDateDisplay = "$apiMonthStr/$day/$year"

        tvToDate.text = toDateDisplay
    }

    private fun onFromDateClick(view: View) {
        showFromDatePicker()
    }

    private fun onToDateClick(view: View) {
        showToDatePicker()
    }

    private fun onShowClick(view: View) {
        fetchTeams(levelId)
    }

    private fun onStatusClick(view: View) {
        showStatusFilterDialog()
    }

    private fun onViewDataClick(view: View) {
        // Copies the last status picked in the dialog into isPremium before fetching, in case the
        // two drifted apart.
        isPremium = statusId.toInt() // premium = 1, Non-premium = 0
        fetchTeams(levelId)
    }

    private fun onLevelClick(view: View) {
        showLevelFilterDialog()
    }

    private fun showLevelFilterDialog() {
        showFilterDialog(2)
    }

    private fun showStatusFilterDialog() {
        showFilterDialog(1)
    }

    /**
     * Keeps a row when its lowercased first name contains the query or its contact number contains
     * it as a plain substring. Rows with a null first name are always dropped, even if the number
     * would match; for example, "98" matches any contact containing 98.
     */
    private fun filterTeams(text: String) {
        filterRoyalTeamList = ArrayList()
        for (item in royalTeamList) {
            if (item.firstName != null
                && (item.firstName?.lowercase(Locale.ROOT)
                    ?.contains(text) == true || item.contactNo?.contains(
                    text
                ) == true)
            ) {
                filterRoyalTeamList.add(item)
            }
        }
        showTeams(filterRoyalTeamList)
    }


    // ---------------- RecyclerView + API ----------------
    private fun showTeams(list: ArrayList<RoyaltyTeamListData>) {
        recycler.visibility = View.VISIBLE
        val adapter = RoyaltyTeamAdapter(appContext, list, object : RoyaltyTeamAdapter.OnTeamActionListener {
            override fun onItemAction(royaltyTeamListData: RoyaltyTeamListData, key: String) {

            }
        })
        val layoutManager = LinearLayoutManager(appContext)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false

        LoadingOverlay.hideLoading(hostActivity)
        if (list.isEmpty()) {
            binding.resultsList.visibility = View.GONE
            binding.headerBinding.emptyView.visibility = View.VISIBLE
        } else {
            binding.resultsList.visibility = View.VISIBLE
            binding.headerBinding.emptyView.visibility = View.GONE
        }
    }

    /**
     * Type 1 builds the status options and type 2 the level options. Each call makes a new Dialog
     * and overwrites the dialog and packageList fields, which the selection listener later
     * dismisses.
     */
    private fun showFilterDialog(type : Int) {
        when (type) {
            1 -> {
                dialog = Dialog(appContext)
                dialog.setContentView(R.layout.option_dialog)
                packageList = ArrayList()
                packageList.apply {
                    // Each option pairs a label with the id that becomes statusId and, after
                    // conversion, the IsPremium request value.
                    add(KeyValue("All", "99"))
                    add(KeyValue("Premium", "1"))
                    add(KeyValue("Non-Premium", "0"))
                    add(KeyValue("Bronze", "10"))
                    add(KeyValue("Silver", "11"))
                    add(KeyValue("Gold", "12"))
                    add(KeyValue("Platinum", "13"))
                    add(KeyValue("MBiz", "22"))
                    add(KeyValue("Non-MBiz", "23"))
                }
                dialog.show()
                showOptions(packageList,1)
            }
            2 ->{
                dialog = Dialog(appContext)
                dialog.setContentView(R.layout.option_dialog)
                packageList = ArrayList()
                packageList.apply {
                    // The label "0" carries id 99, matching the 99 handling in etLevelId and
                    // onViewCreated.
                    add(KeyValue("0", "99"))
                    add(KeyValue("1", "1"))
                    add(KeyValue("2", "2"))
                    add(KeyValue("3", "3"))
                    add(KeyValue("4", "4"))
                    add(KeyValue("5", "5"))
                    add(KeyValue("6", "6"))
                    add(KeyValue("7", "7"))
                    add(KeyValue("8", "8"))
                    add(KeyValue("9", "9"))
                    add(KeyValue("10", "10"))
                    add(KeyValue("11", "11"))
                    add(KeyValue("12", "12"))
                    add(KeyValue("13", "13"))
                    add(KeyValue("14", "14"))
                    add(KeyValue("15", "15"))
                    add(KeyValue("16", "16"))
                    add(KeyValue("17", "17"))
                    add(KeyValue("18", "18"))
                    add(KeyValue("19", "19"))
                    add(KeyValue("20", "20"))
                    add(KeyValue("21", "21"))
                    add(KeyValue("22", "22"))
                    add(KeyValue("23", "23"))
                    add(KeyValue("24", "24"))
                    add(KeyValue("25", "25"))
                }
                dialog.show()
                showOptions(packageList,2)
            }
        }
    }

    /**
     * Fills the dialog's RecyclerView with the options. The selection callback's type decides
     * which field it updates, so the type passed here must match the list built in
     * showFilterDialog.
     */
    private fun showOptions(packageList : List<KeyValue>,type: Int) {
        val recycler = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val commonAdapter = OptionListAdapter(
            appContext,
            packageList,type,
            object : OptionListAdapter.OptionSelectListener {
                override fun onOptionSelected(type: Int, item: KeyValue?) {
                    when(type)
                    {
                        1 -> {
                            // A null item would produce the string "null", and toInt on the next
                            // line would then throw.
                            statusId = item?.id.toString()
                            isPremium = statusId.toInt()
                            tvPremiumStatus.text = item?.name.toString()
                            dialog.dismiss()
                        }
                        2 -> {
                            // A null item or id falls back to 0; etLevelId is not updated, so the
                            // text field can differ from the level that is actually sent.
                            levelId = (item?.id)?.toInt() ?: 0
                            tvSelectLevel.text = item?.name.toString()
                            dialog.dismiss()
                        }
                    }
                    // Every pick, of either type, triggers an immediate reload with all of the
                    // current filters.
                    fetchTeams(levelId)
                    Log.d("statusID", statusId)
                    Log.d("status", item?.name.toString())
                }

            })

        val layoutManager = LinearLayoutManager(appContext)
        recycler.layoutManager = layoutManager
        recycler.adapter = commonAdapter
        recycler.isNestedScrollingEnabled = false
    }


    /**
     * Shows the overlay and queues a POST. Every path in both listeners hides the overlay again.
     */
    private fun fetchTeams(level: Int) {
        LoadingOverlay.showLoading(hostActivity)
        Log.d("MemberId",PreferenceStore.getMemberId(appContext))
        Log.d("LevelId",level.toString())
        Log.d("IsPremium",isPremium.toString())
        Log.d("FromDate",fromDate)
        Log.d("ToDate",toDate)
        Log.d("HeaderAuthName",PreferenceStore.getAuthName(appContext))
        Log.d("LoginType",PreferenceStore.getLoginAs(appContext).toString())
        Log.d("LoginId",PreferenceStore.getMemberId(appContext))
        val listener = Response.Listener<String> { response ->
            Log.d("MemberInfo", response)
            // The auth failure is detected by plain text search before any JSON parsing; the user
            // is sent to SplashScreenActivity and this activity is finished.
            if(response.contains("Authantication Failed")){
                LoadingOverlay.hideLoading(hostActivity)
                Toast.makeText(appContext,"Login First",Toast.LENGTH_SHORT).show()
                hostActivity.startActivity(Intent(appContext, SplashScreenActivity::class.java))
                hostActivity.finish()
                return@Listener
            }
            try{
                // The old list is replaced before parsing, so if an error occurs partway through,
                // the list stays partial for later searches.
                royalTeamList = ArrayList()
                val root = JSONObject(response)
                val tableArray = root.getJSONArray("Table")

                // For an empty Table, the recycler is hidden and a toast is shown, but the count
                // below is still read from Table1.
                if(tableArray.length() > 0){
                    for(i in 0..<tableArray.length()){
                        val obj = tableArray.getJSONObject(i)
                        royalTeamList.add(
                            RoyaltyTeamListData(teamOfMember = obj.optInt("TeamOfMember"),
                                firstName = obj.optString("firstname"),
                                contactNo = obj.optString("ContactNo"),
                                refName = obj.optString("ReferralName"),
                                levelId = obj.optInt("LevelId"),
                                isPremium = obj.optInt("IsPremium"),
                                premiumStatus = obj.optString("PremiumStatus"),
                                LId = obj.optInt("LId"),
                                premiumDate = obj.optString("PremiumDate"),
                                joiningDate = obj.optString("DOJ"),
                                TotalTeamMember = obj.optInt("TotalTeamMember"),
                                TotalPremium = obj.optInt("TotalPremium"),
                                TotalFreeUser = obj.optInt("TotalFreeUser"),
                                DirectPremium = obj.optInt("DirectPremium"),
                                DirectFreeUser = obj.optInt("DirectFreeUser"),
                                TotalDirectMember = obj.optInt("TotalDirectMember"),
                                TotalDirectBizUser = obj.optInt("TotalDirectBizUser"),
                                TotalDirectNonBizUser = obj.optInt("TotalDirectNonBizUser"),
                                TotalBIz = obj.optInt("TotalBIz"),
                                TotalNonBiz = obj.optInt("TotalNonBiz"),
                                MbizStatus = obj.optString("MbizStatus")))
                    }
                    showTeams(royalTeamList)
                }
                else{
                    LoadingOverlay.hideLoading(hostActivity)
                    Toast.makeText(appContext,"No team found",Toast.LENGTH_SHORT).show()
                    recycler.visibility = View.GONE
                }

                // Reads TotalTeam from the first object of Table1. If Table1 is absent or empty,
                // the code throws, and the catch block shows the exception text as a toast.
                val totalTeam = root.getJSONArray("Table1").getJSONObject(0).optInt("TotalTeam")
                tvTotalCount.text = totalTeam.toString()

                LoadingOverlay.hideLoading(hostActivity)

            }
            catch (e : Exception) {
                // Any parsing failure, including a non-JSON body, ends here after the overlay is
                // hidden.
                LoadingOverlay.hideLoading(hostActivity)
                Toast.makeText(appContext,e.toString(),Toast.LENGTH_SHORT).show()
            }
        }
        // On a network or HTTP error, the list is hidden and the total is reset to "0", so stale
        // counts are not left on screen.
        val errorListener = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(hostActivity)
            Log.d("Volley Error ", error.toString())
            Toast.makeText(appContext,"Error : $error",Toast.LENGTH_SHORT).show()
            recycler.visibility = View.GONE
            tvTotalCount.text = "0"
        }

        val requestUrl = "https://api.teamservice.example/api/Masters/RoyaltyTeam_List_DateWise"
        val teamListRequest = object : StringRequest(Method.POST, requestUrl, listener, errorListener) {
            override fun getHeaders(): MutableMap<String, String> {
                // Null header values become empty strings, because Volley's header map cannot hold
                // nulls.
                return SessionHeaders.buildHeaders(appContext).mapValues { it.value.orEmpty() }.toMutableMap()
            }

            // The values are read when Volley builds the body, so the current fields, not those at
            // the time of the click, are sent; the level is the exception, because it is captured
            // as the function argument.
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(appContext)
                params["LevelId"] = level.toString()
                params["IsPremium"] = isPremium.toString()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                return params
            }
        }
        // Allows 30 000 ms per attempt and one retry, using Volley's default backoff multiplier.
        teamListRequest.setRetryPolicy(
            DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(appContext).addToRequestQueue(teamListRequest)
    }
}
