/*
 * Shows a member's team list fetched from a web service, filtered locally by name or phone, with
 * dialogs for picking a status and a level and pickers for a date range. The host activity must
 * implement TitleChangeListener, and the fragment's "id" argument gives the starting level.
 * onViewCreated binds the views, sets defaults, wires the listeners and fetches once straight
 * away. Later fetches come from the summary text, the view-data button or a dialog choice. Each
 * fetch ends in handleTeamResponse or handleTeamError, and a parsed response fills memberList,
 * which showMembers gives to a freshly built adapter. The fragment fields levelId, statusId,
 * isPremium and memberList carry the selection between these calls.
 */
package com.dornevia.digitalservices.activity.club.fragment

import android.app.Activity
import android.app.DatePickerDialog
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
import app.adapter.OptionListAdapter
import listener.TitleChangeListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.ui.binding.SearchPanelBinding
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONObject
import app.royalty.RoyaltyTeamAdapter
import app.royalty.RoyaltyTeamListData
import java.util.Calendar

class RoyalTeamListFragment : Fragment() {

    // =========================
    // Lateinit variables
    // =========================
    lateinit var binding: SearchPanelBinding

    /**
     * Both are assigned in onViewCreated, so no method that uses them may run before the view
     * exists; activity is passed to LoadingOverlay on every show and hide.
     */
    lateinit var mContext: Context
    lateinit var activity: Activity
    lateinit var calendar: Calendar
    /**
     * Rebuilt as a new list on each non-empty search keystroke, so it only ever holds the latest
     * filter result.
     */
    lateinit var filterRoyalTeamList: ArrayList<RoyaltyTeamListData>

    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView

    lateinit var etLevelId: EditText
    lateinit var tvPremiumStatus: TextView
    lateinit var tvViewData: TextView

    /**
     * Replaced every time a selection dialog opens; showSelectionList and the option callback read
     * this field, so they always act on the most recently opened dialog.
     */
    lateinit var dialog: Dialog
    /**
     * Holds the options of the dialog currently open: the status list for tag 1, the level list
     * for tag 2.
     */
    lateinit var packageList: ArrayList<KeyValue>

    lateinit var tvTotalCount: TextView
    lateinit var tvMemberCount: TextView

    /**
     * Status code copied from statusId when a status is chosen or the view-data button is tapped;
     * 99 is the "All" entry in statusOptions.
     */
    var isPremium = 99

    // =========================
    // Normal variables
    // =========================
    var memberList = ArrayList<RoyaltyTeamListData>()
    /**
     * Kept as a string because it comes straight from a KeyValue id; it is parsed with toInt, so
     * every status id must stay numeric.
     */
    var statusId = "99"
    /**
     * Level to fetch; onCreateView overwrites it from the arguments, and 99 stands for all levels,
     * which the UI shows as 0.
     */
    var levelId = 1

    /**
     * Display strings use month/day/year for the text views, while the Api strings use
     * year-month-day.
     */
    private var fromDateDisplay = ""
    private var fromDateApi = ""

    private var toDateDisplay = ""
    private var toDateApi = ""

    // =========================
    // UI setup
    // =========================
    private var titleListener: TitleChangeListener? = null

    /**
     * Attaching to a host that does not implement TitleChangeListener throws, so this fragment can
     * only live in such an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchPanelBinding.inflate(layoutInflater, container, false)
        // A missing arguments bundle makes the !! throw; a bundle without "id" yields level 0.
        levelId = arguments?.getInt("id", 0)!!
        Log.d("RoyalTeamLevelFragment", levelId.toString())
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when the user comes back from a
        // fragment pushed on the back stack.
        titleListener?.setTitle("Team List")
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isAdded) return

        mContext = requireContext()
        activity = requireActivity()
        calendar = Calendar.getInstance()

        // Initialize Views
        tv_fromDate = view.findViewById(R.id.tv_fromDate)
        tv_toDate = view.findViewById(R.id.tv_toDate)
        etLevelId = view.findViewById(R.id.etLevelId)
        tvPremiumStatus = view.findViewById(R.id.tvPremiumStatus)
        tvViewData = view.findViewById(R.id.tvViewData)
        tvTotalCount = view.findViewById(R.id.tvTotalCount)
        tvMemberCount = view.findViewById(R.id.tvMemberCount)

        // Set Defaults
        binding.tagText.text = "1"
        // Needs calendar and both date TextViews, so it must stay after those assignments.
        setDefaultDates()

        // Click Listeners
        tv_fromDate.setOnClickListener { showFromDatePicker() }
        tv_toDate.setOnClickListener { showToDatePicker() }
        // Refetches with whatever levelId currently holds, without changing the status.
        binding.summaryText.setOnClickListener {
            val memberId = PreferenceStore.getMemberId(context)
            fetchTeamList(memberId, levelId)
        }

        // Level 99 means "all levels": show it as 0 in the level input
        if (levelId == 99) {
            // This runs before the level TextWatcher below is attached, so setting the text does
            // not fire it, and levelId stays 99.
            etLevelId.setText("0")
            binding.tagText.text = "0"
        } else {
            binding.tagText.text = levelId.toString()
        }

        // Search Filter
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}

            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}

            // An empty keyword shows the full memberList again; otherwise the lowercased keyword
            // is matched by filterMembers.
            override fun afterTextChanged(e: Editable?) {
                val keyword = e.toString()

                if (keyword.isNotEmpty()) {
                    filterMembers(keyword.lowercase())
                } else {
                    showMembers(memberList)
                }
            }
        })

        // Level Input Listener
        etLevelId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Typing "5" sets levelId to 5, while typing "0" maps to 99, the all-levels code.
            // Empty text leaves levelId as it was. Nothing is fetched here; the new level is used
            // on the next fetch.
            override fun afterTextChanged(s: Editable?) {
                val inputId = s.toString()
                if (inputId.isNotEmpty()) {
                    levelId = if (inputId.toInt() != 0) {
                        etLevelId.text.toString().toInt()
                    } else {
                        99
                    }
                }
            }
        })

        // Status Click
        tvPremiumStatus.setOnClickListener {
            showStatusDialog()
        }

        Log.d("levelId", levelId.toString())

        // Default Fetch
        val memberId = PreferenceStore.getMemberId(context)
        // Initial load uses the level taken from the arguments and the default status 99.
        fetchTeamList(memberId, levelId)

        tvViewData.setOnClickListener {
            // Copies the chosen status into isPremium before fetching, so the fetch logs the
            // current selection.
            isPremium = statusId.toInt()
            val memberId = PreferenceStore.getMemberId(context)
            fetchTeamList(memberId, levelId)
        }

        binding.tagText.setOnClickListener {
            showLevelDialog()
        }
    }

    // --------- Selection Dialogs ----------

    private fun showSelectionDialog(tag: Int) {
        // The dialog is shown and its layout set before showSelectionList runs, because that
        // method looks up recyclerOptions inside this dialog's content view.
        dialog = Dialog(mContext).apply {
            setContentView(R.layout.activity_option_list)
            show()
        }


        // Tag 1 gives status options, tag 2 gives level options, and any other tag gives an empty
        // list.
        packageList = when (tag) {
            1 -> statusOptions()
            2 -> levelOptions()
            else -> ArrayList()
        }

        showSelectionList(packageList, tag)
    }

    private fun showLevelDialog() {
        showSelectionDialog(2)
    }

    private fun showStatusDialog() {
        showSelectionDialog(1)
    }

    // --------- Filtering ----------

    private fun filterMembers(keyword: String) {
        filterRoyalTeamList = ArrayList()

        for (p in memberList) {
            // Members with a null first name are skipped entirely, even when their phone number
            // would match.
            val firstName = p.firstName ?: continue

            // The name is lowercased but the contact number is compared as stored: "ra" matches
            // "Ravi", and "987" matches a number containing those digits.
            if (firstName.lowercase().contains(keyword) || p.contactNo.contains(keyword)) {
                filterRoyalTeamList.add(p)
            }
        }

        showMembers(filterRoyalTeamList)
    }

    // --------- Status ----------

    private fun statusOptions(): ArrayList<KeyValue> {
        // Pairs are display name then code; the codes are what statusId and isPremium receive.
        return arrayListOf(
            KeyValue("All", "99"),
            KeyValue("Premium", "1"),
            KeyValue("Non-Premium", "0"),
            KeyValue("Bronze", "10"),
            KeyValue("Silver", "11"),
            KeyValue("Gold", "12"),
            KeyValue("Platinum", "13"),
            KeyValue("MBiz", "22"),
            KeyValue("Non-MBiz", "23")
        )
    }

    // --------- Level ----------

    private fun levelOptions(): ArrayList<KeyValue> {
        // The first entry shows "0" but carries id "99", the all-levels code; the loop adds levels
        // 1 to 25 with the same name and id, 26 entries in all.
        val list = ArrayList<KeyValue>()

        list.add(KeyValue("0", "99"))

        for (i in 1..25) {
            list.add(KeyValue(i.toString(), i.toString()))
        }

        return list
    }

    // --------- Dates ----------

    private fun showFromDatePicker() {
        // The picker opens on the date held by calendar, which is the moment the view was created,
        // not the last date picked.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            mContext,
            { _, y, m, d ->

                val mm = if (m < 9) "0${m + 1}" else "${m + 1}"

                // The month from the picker is zero-based, so m = 2 and d = 5 give the API form
                // "<year>-3-5" and the display form "03/5/<year>". Only the displayed month is
                // zero-padded.
                fromDateApi = "$y-${m + 1}-$d"
                fromDateDisplay = "$mm/$d/$y"
                tv_fromDate.text = fromDateDisplay

            }, year, month, day

        ).show()
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            mContext,
            { _, y, m, d ->

                val mm = if (m < 9) "0${m + 1}" else "${m + 1}"

                toDateApi = "$y-${m + 1}-$d"
                toDateDisplay = "$mm/$d/$y"
                tv_toDate.text = toDateDisplay

            }, year, month, day

        ).apply {
            // Unlike the from-date picker, the to-date picker cannot go past the current time.
            datePicker.maxDate = System.currentTimeMillis()
            show()
        }
    }

    /**
     * Defaults the range to the first of the current month through today. With month index 5 and
     * day 7, mm is "06", so the API strings are "<year>-06-01" and "<year>-06-7" and the displays
     * are "06/01/<year>" and "06/7/<year>".
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val mm = if (month < 9) "0${month + 1}" else "${month + 1}"

        fromDateApi = "$year-$mm-01"
        toDateApi = "$year-$mm-$day"

        fromDateDisplay = "$mm/01/$year"
        tv_fromDate.text = fromDateDisplay

        toDateDisplay = "$mm/$day/$year"
        tv_toDate.text = toDateDisplay
    }

    // --------- List ----------

    private fun openLevelWise(royaltyTeamListData: RoyaltyTeamListData) {
        // Opens the level-wise view for the tapped member's LId; the call order inside the
        // transaction does not matter, and the back stack entry lets Back return to this list.
        val fragment = RoyalTeamLevelWiseFragment.newInstance("other", royaltyTeamListData.LId)
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null) // Adds this transaction to the back stack
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * The nested fragment gets the member id and name under the keys "memberID" and "name";
     * replace plus addToBackStack keeps this list reachable with Back.
     */
    private fun openTeamList(memberID: String, name: String) {
        val fragment = RoyalTeamListNestedFragment()

        val bundle = Bundle()
        bundle.putString("memberID", memberID)
        bundle.putString("name", name)

        fragment.arguments = bundle

        val fragmentManager = requireActivity().supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showMembers(list: ArrayList<RoyaltyTeamListData>) {
        if (list.isEmpty()) {
            binding.resultsList.visibility = View.GONE
            binding.emptyState.emptyView.visibility = View.VISIBLE
        } else {
            binding.resultsList.visibility = View.VISIBLE
            binding.emptyState.emptyView.visibility = View.GONE
        }
        binding.resultsList.visibility = View.VISIBLE

        // A new adapter is built on each call, so filtering and refetching just swap the adapter.
        // An action key of "team" opens the nested team list, "level" opens the level-wise view,
        // and any other key is ignored.
        val adapter = RoyaltyTeamAdapter(
            mContext,
            list,
            object : RoyaltyTeamAdapter.OnTeamActionListener {
                override fun onItemAction(teamMember: RoyaltyTeamListData, key: String) {
                    when (key)
                    {
                        "team" ->
                        {
                            openTeamList(
                                teamMember.LId.toString(),
                                teamMember.firstName.toString()
                            )
                        }
                        "level" ->
                        {
                            openLevelWise(teamMember)
                        }

                    }
                }
            })

        binding.resultsList.adapter = adapter
        binding.resultsList.layoutManager = LinearLayoutManager(mContext)
        // Hide Loading Indicator
        if (isAdded) LoadingOverlay.hideLoading(binding.root, activity)
    }

    private fun showSelectionList(packageList: List<KeyValue>, tag: Int) {
        // Set up the options RecyclerView inside the dialog
        val recyclerOptions = dialog.findViewById<RecyclerView>(R.id.recyclerOptions)

        val optionListAdapter = OptionListAdapter(
            mContext,
            packageList,
            tag,
            object : OptionListAdapter.OptionSelectListener {
                // Type 1 updates statusId, isPremium and the status label; type 2 parses the level
                // id, falling back to 0 when keyValue is null, so picking "0" sets levelId to 99
                // and shows "0". Either choice triggers an immediate refetch.
                override fun onOptionSelected(type: Int, keyValue: KeyValue?) {
                    if (type == 1) {
                        statusId = keyValue?.id.toString()
                        isPremium = statusId.toInt()
                        tvPremiumStatus.text = keyValue?.name.toString()
                        dialog.dismiss()
                    } else if (type == 2) {
                        levelId = keyValue?.id?.toInt() ?: 0
                        binding.tagText.text = keyValue?.name.toString()
                        dialog.dismiss()
                    }

                    // Fetch team list after selection
                    val memberId = PreferenceStore.getMemberId(context)
                    fetchTeamList(memberId, levelId)
                    Log.d("statusID", statusId)
                    Log.d("status", keyValue?.name.toString())
                }
            })


        recyclerOptions.layoutManager = LinearLayoutManager(mContext)
        recyclerOptions.adapter = optionListAdapter
        recyclerOptions.isNestedScrollingEnabled = false

    }

    // --------- Volley Fetch ----------

    private fun fetchTeamList(memberId: String, levelId: Int) {
        // Each outcome path, whether list shown, empty table, error or parse failure, hides this
        // overlay again.
        LoadingOverlay.showLoading(binding.root, activity)

        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LevelId", levelId.toString())
        Log.d("IsPremium", isPremium.toString())
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))

        // The request receives this fragment as well as the two callbacks, which route the raw
        // response string or the VolleyError back here.
        val request = TeamListRequest(
            url = "https://api.teamservice.example/api/Masters/RoyaltyTeam_List_Other",
            memberId = memberId,
            levelId = levelId,
            fragment =  this,
            listener = { response -> handleTeamResponse(response) },
            errorListener = { error -> handleTeamError(error) }
        )

        // A 30000 ms initial timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * On a network failure, hides the overlay, toasts the error text, hides the list and resets
     * the total count to "0".
     */
    private fun handleTeamError(error: VolleyError) {
        LoadingOverlay.hideLoading(binding.root, activity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        binding.resultsList.visibility = View.GONE
        tvTotalCount.text = "0"
    }

    private fun handleTeamResponse(response: String) {
        Log.d("MemberInfo", response)
        // A response containing this exact text is treated as an ended session: the user is sent
        // to the splash screen and the host activity finishes.
        if (response.contains("Authantication Failed")) {
            LoadingOverlay.hideLoading(binding.root, activity)
            Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
            startActivity(Intent(context, SplashScreenActivity::class.java))
            activity.finish()
        } else {
            try {
                // memberList is replaced before parsing, so a failure partway through leaves only
                // the rows read so far, which are not displayed.
                memberList = ArrayList()
                val json = JSONObject(response)
                val table = json.getJSONArray("Table")

                if (table.length() > 0) {
                    for (i in 0 until table.length()) {
                        val obj = table.getJSONObject(i)
                            // optInt and optString return 0 or an empty string for missing keys,
                            // so an absent field never throws. A missing "Table" array does throw
                            // and ends in the catch.
                            memberList.add(
                                RoyaltyTeamListData(
                                    obj.optInt("TeamOfMember"),
                                    obj.optString("firstname"),
                                    obj.optString("ContactNo"),
                                    obj.optString("ReferralName"),
                                    obj.optInt("LevelId"),
                                    obj.optInt("IsPremium"),
                                    obj.optString("PremiumStatus"),
                                    obj.optInt("LId"),
                                    obj.optString("PremiumDate"),
                                    obj.optString("DOJ"),
                                    obj.optInt("TotalTeamMember"),
                                    obj.optInt("TotalPremium"),
                                    obj.optInt("TotalFreeUser"),
                                    obj.optInt("DirectPremium"),
                                    obj.optInt("DirectFreeUser"),
                                    obj.optInt("TotalDirectMember"),
                                    obj.optInt("TotalDirectBizUser"),
                                    obj.optInt("TotalDirectNonBizUser"),
                                    obj.optInt("TotalBIz"),
                                    obj.optInt("TotalNonBiz"),
                                    obj.optString("MbizStatus")
                                )
                            )
                        }
                    showMembers(memberList)
                } else {
                    // With an empty table, memberList stays empty, so clearing the search box
                    // later shows the empty state.
                    LoadingOverlay.hideLoading(binding.root, activity)
                    Toast.makeText(context, "No team found", Toast.LENGTH_SHORT).show()
                    binding.resultsList.visibility = View.GONE
                }
                // Runs for both the empty and non-empty cases; if "Table1" or its first row is
                // missing, the catch runs after the list may already be on screen.
                val tbl = json.getJSONArray("Table1").getJSONObject(0).optInt("TotalTeam")
                tvTotalCount.text = tbl.toString()
                LoadingOverlay.hideLoading(binding.root, activity)
            } catch (e: Exception) {
                // Any parse or lookup exception hides the overlay and shows the exception text as
                // a toast.
                LoadingOverlay.hideLoading(binding.root, activity)
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
} // end class
