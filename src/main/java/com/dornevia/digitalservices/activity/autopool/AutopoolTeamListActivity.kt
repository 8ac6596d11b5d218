/*
 * Shows a member's team list for one of five autopool tiers, filtered by level and premium status,
 * and keeps the current filter in the levelId, premiumFilter, statusId and poolEndpoint fields.
 * onCreate binds the views, takes a starting level from the intent, and fetches straight away with
 * the default Bronze endpoint. Option dialogs and a bottom sheet fill RecyclerViews with
 * OptionListAdapter using type codes 1, 2 and 10, and the public methods applyFilterSelection and
 * onPoolSelected take those same codes, update the fields and fetch again. fetchTeams queues a
 * TeamListRequest whose success handler fills the list and total count and whose error handler
 * hides the list.
 */
package com.dornevia.digitalservices.activity.autopool

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import teamlist.TeamListAdapter
import teamlist.TeamMember
import org.json.JSONObject

/**
 * The suppression covers the deprecated onBackPressed call and its override below.
 */
@Suppress("DEPRECATION")
class AutopoolTeamListActivity : AppCompatActivity() {
    lateinit var activity: Activity
    lateinit var royalTeamList: ArrayList<TeamMember>
    lateinit var context: Context
    lateinit var recycler: RecyclerView
    lateinit var backIcon: ImageView
    lateinit var etLevelId: EditText
    lateinit var tvPremiumStatus: TextView
    lateinit var tvViewData: TextView
    lateinit var dialog: Dialog
    lateinit var packageList: ArrayList<KeyValue>
    lateinit var tvTotalCount: TextView
    lateinit var tvSelectLevel: TextView
    private var bottomSheet: BottomSheetDialog? = null
    lateinit var bottomRecyclerGlobalAutoPool: RecyclerView
    lateinit var globalAutoPoolList: ArrayList<KeyValue>
    lateinit var tvShowGlobalAutoPoolName: TextView
    lateinit var tvAutoPoolChange: TextView
    lateinit var backIconNew: ImageView
    /**
     * Level sent to the server; 99 is the value the level dialog gives for its "0" label, and
     * typing 0 in etLevelId also sets it.
     */
    private var levelId = 99
    /**
     * Readable from outside but only set inside this class; 99 is the "All" choice, 1 is Premium
     * and 0 is Non-Premium.
     */
    var premiumFilter = 99
        private set
    /**
     * String form of the premium choice, copied into premiumFilter when View Data is tapped.
     */
    private var statusId = "0"
    /**
     * Path segment added to the Masters base URL; the default matches the first bottom-sheet entry
     * and the title set in onCreate.
     */
    private var poolEndpoint = "Pool1Team_List"
    private var teamCode = 1
    private var poolName = "Bronze"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_list)
        context = this
        activity = this
        backIconNew = findViewById(R.id.backIconNew)
        backIconNew.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        recycler = findViewById(R.id.recycler)
        backIcon = findViewById(R.id.backIcon)
        etLevelId = findViewById(R.id.etLevelId)
        tvPremiumStatus = findViewById(R.id.tvPremiumStatus)
        tvViewData = findViewById(R.id.tvViewData)
        tvTotalCount = findViewById(R.id.tvTotalCount)
        tvSelectLevel = findViewById(R.id.tvSelectLevel)

        backIcon.setOnClickListener {
            onBackPressed()
        }
        val bundle = intent.extras
        if (bundle != null) {
            // A missing "id" extra gives 0, not 99, and only a value other than 99 is also shown
            // on the level selector.
            levelId = bundle.getInt("id", 0)
            if (levelId == 99) {
                etLevelId.setText("0")
            } else {
                etLevelId.setText(levelId.toString())
                tvSelectLevel.setText(levelId.toString())
            }
        }
        etLevelId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Empty text leaves levelId unchanged, so clearing the field keeps the last level; any
            // nonzero number becomes the level and 0 maps to 99.
            override fun afterTextChanged(s: Editable?) {
                val id = s.toString()
                if (id.length > 0) {
                    if (id.toInt() != 0) {
                        levelId = etLevelId.text.toString().toInt()
                    } else {
                        levelId = 99
                    }
                }
            }

        })
        tvAutoPoolChange = findViewById(R.id.tvAutoPoolChange)
        tvShowGlobalAutoPoolName = findViewById(R.id.tvShowGlobalAutoPoolName)
        Log.d("levelId", levelId.toString())
        // The first load uses premiumFilter 99 and the Bronze endpoint until the user changes
        // either.
        fetchTeams(levelId, poolEndpoint)

        tvAutoPoolChange.setOnClickListener {
            loadPoolTypes()
        }
        tvShowGlobalAutoPoolName.setText("Bronze Club AutoPool Team")

        tvPremiumStatus.setOnClickListener {
            showFilterDialog(1)
        }
        tvViewData.setOnClickListener {
            // Syncs premiumFilter with statusId before fetching, so View Data always sends the
            // last premium choice.
            premiumFilter = statusId.toInt()
            val level = levelId
            fetchTeams(level, poolEndpoint)
        }
        tvSelectLevel.setOnClickListener {
            showFilterDialog(2)
        }
    }

    /**
     * Each entry holds a display name, the endpoint path and a numeric tier code; onPoolSelected
     * reads them as name, id and code.
     */
    private fun loadPoolTypes() {
        globalAutoPoolList = ArrayList()
        globalAutoPoolList.add(
            KeyValue(
                "Bronze Club AutoPool Team", "Pool1Team_List",
                "1"
            )
        )
        globalAutoPoolList.add(
            KeyValue(
                "Silver Club AutoPool Team",
                "Pool2Team_List",
                "2"
            )
        )
        globalAutoPoolList.add(
            KeyValue(
                "Gold Club AutoPool Team", "Pool3Team_List",
                "3"
            )
        )
        globalAutoPoolList.add(
            KeyValue(
                "Platinum Club AutoPool Team",
                "Pool4Team_List",
                "4"
            )
        )
        globalAutoPoolList.add(
            KeyValue(
                "Diamond Club AutoPool Team",
                "Pool5Team_List",
                "5"
            )
        )
        // showBottomSheet has to run first because it assigns bottomRecyclerGlobalAutoPool, which
        // setupGlobalRecycler reads.
        showBottomSheet(1)
        setupGlobalRecycler(globalAutoPoolList, 10)
    }

    /**
     * A new BottomSheetDialog is made on every call and replaces the field, so onPoolSelected
     * dismisses only the latest sheet.
     */
    private fun showBottomSheet(s: Int) {
        bottomSheet = BottomSheetDialog(this)
        bottomSheet?.setContentView(R.layout.bottom_sheet_global_filter)
        // Opens fully expanded so all five pool entries show without dragging.
        bottomSheet?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val searchBar: EditText? = bottomSheet?.findViewById(R.id.etSearchGlobalAutoPool)

        // The double-bang asserts the layout contains rvGlobalAutoPool; the lateinit field is set
        // here for later use.
        bottomRecyclerGlobalAutoPool = bottomSheet!!.findViewById<RecyclerView>(R.id.rvGlobalAutoPool)!!

        bottomSheet?.show()
        bottomSheet?.setOnDismissListener { di ->
            onBottomSheetDismissed(di) }

    }

    private fun onBottomSheetDismissed(di: DialogInterface) {
    }

    /**
     * Builds the URL from the endpoint alone; the level goes to TeamListRequest as a separate
     * argument, with this activity as its context.
     */
    private fun fetchTeams(levelId: Int, urlData: String) {
        Log.d("MemberId",PreferenceStore.getMemberId(context))
        Log.d("LevelId", levelId.toString())
        Log.d("IsPremium", premiumFilter.toString())
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
        val url = "https://api.portal.example/api/Masters/" + urlData

        val request = TeamListRequest(
            url,
            this,
            levelId,
            Response.Listener<String> { response -> parseTeamResponse(this, response) },
            Response.ErrorListener { error ->
                onTeamError(this, error) }
        )
        // Waits 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(request)
    }

    /**
     * A response containing the marker text "Authantication Failed" sends the user to
     * SplashScreenActivity and closes this screen; any other response is parsed as JSON.
     */
    private fun parseTeamResponse(activity: AutopoolTeamListActivity, response: String) {
        Log.d("MemberInfo", response)
        if (response.contains("Authantication Failed")) {
            Toast.makeText(activity.context, "Login First", Toast.LENGTH_SHORT).show()
            startActivity(Intent(activity.context, SplashScreenActivity::class.java))
            finish()
        } else {
            // The list is rebuilt on every response, so earlier results never carry over.
            royalTeamList = ArrayList()
            val obj = JSONObject(response)
            val arr = obj.getJSONArray("Table")
            if (arr.length() > 0) {
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    // optInt and optString give 0 or an empty string when a key is missing from a
                    // row.
                    val teamOfMember = obj.optInt("TeamOfMember")
                    val firstname = obj.optString("firstname")
                    val contactNo = obj.optString("ContactNo")
                    val referralName = obj.optString("ReferralName")
                    val levelId = obj.optInt("LevelId")
                    val isPremium = obj.optInt("IsPremium")
                    val premiumStatus = obj.optString("PremiumStatus")
                    royalTeamList.add(
                        TeamMember(
                            teamOfMember,
                            firstname,
                            contactNo,
                            referralName,
                            levelId,
                            isPremium,
                            premiumStatus
                        )
                    )
                }

                showRoyalTeams(royalTeamList)
            } else {
                Toast.makeText(activity.context, "No team found", Toast.LENGTH_SHORT).show()
                recycler.visibility = View.GONE
            }
            // Here obj is the outer response object; the row object inside the loop is scoped to
            // the loop. Only the first Table1 row's TotalTeam is shown.
            val totalObj = obj.getJSONArray("Table1")
            val objTotal = totalObj.getJSONObject(0)
            val optInt = objTotal.optInt("TotalTeam")
            tvTotalCount.setText(optInt.toString())
        }
    }

    /**
     * Hides the list and resets the count to 0, so results from an earlier filter are not left on
     * screen after a failure.
     */
    private fun onTeamError(activity: AutopoolTeamListActivity, error: VolleyError) {
        recycler.visibility = View.GONE
        tvTotalCount.setText("0")
        Log.d("Volley Error ", error.toString())
        Toast.makeText(activity.context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Type 1 lists the premium choices and type 2 lists levels 0 to 25; the dialog field is
     * replaced each time, and applyFilterSelection dismisses it.
     */
    private fun showFilterDialog(type: Int) {
        when (type) {
            1 -> {
                // Premium / Status

                dialog = Dialog(context)
                dialog.setContentView(R.layout.layout_option_list)
                packageList = ArrayList()
                // The value 99 matches the default premiumFilter, so "All" returns to the starting
                // state.
                packageList.add(KeyValue("All", "99"))
                packageList.add(KeyValue("Premium", "1"))
                packageList.add(KeyValue("Non-Premium", "0"))


                dialog.show()
                // The dialog's content view is already set, so findViewById in
                // setupPackageRecycler can find rvOptions.
                setupPackageRecycler(packageList, 1)
            }

            2 -> {
                // Level
                dialog = Dialog(context)
                dialog.setContentView(R.layout.layout_option_list)
                packageList = ArrayList()
                // The label "0" carries value 99, the same value the text watcher sets when 0 is
                // typed.
                packageList.add(KeyValue("0", "99"))
                packageList.add(KeyValue("1", "1"))
                packageList.add(KeyValue("2", "2"))
                packageList.add(KeyValue("3", "3"))
                packageList.add(KeyValue("4", "4"))
                packageList.add(KeyValue("5", "5"))
                packageList.add(KeyValue("6", "6"))
                packageList.add(KeyValue("7", "7"))
                packageList.add(KeyValue("8", "8"))
                packageList.add(KeyValue("9", "9"))
                packageList.add(KeyValue("10", "10"))
                packageList.add(KeyValue("11", "11"))
                packageList.add(KeyValue("12", "12"))
                packageList.add(KeyValue("13", "13"))
                packageList.add(KeyValue("14", "14"))
                packageList.add(KeyValue("15", "15"))
                packageList.add(KeyValue("16", "16"))
                packageList.add(KeyValue("17", "17"))
                packageList.add(KeyValue("18", "18"))
                packageList.add(KeyValue("19", "19"))
                packageList.add(KeyValue("20", "20"))
                packageList.add(KeyValue("21", "21"))
                packageList.add(KeyValue("22", "22"))
                packageList.add(KeyValue("23", "23"))
                packageList.add(KeyValue("24", "24"))
                packageList.add(KeyValue("25", "25"))

                dialog.show()
                setupPackageRecycler(packageList, 2)
            }
        }
    }

    private fun setupPackageRecycler(list: List<KeyValue>, type: Int) {
        // Reads from the current dialog field, so the dialog must be created and given its layout
        // before this runs.
        val rv: RecyclerView = dialog.findViewById(R.id.rvOptions)
        val adapter = OptionListAdapter(context, list, type)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        rv.isNestedScrollingEnabled = false
    }

    private fun setupGlobalRecycler(list: List<KeyValue>, type: Int) {

        // Type 10 is the code onPoolSelected checks for pool choices.
        val adapter = OptionListAdapter(context, list, type)
        bottomRecyclerGlobalAutoPool.layoutManager = LinearLayoutManager(context)
        bottomRecyclerGlobalAutoPool.adapter = adapter
        bottomRecyclerGlobalAutoPool.isNestedScrollingEnabled = false
    }

    /**
     * Type 1 updates statusId, premiumFilter and the premium label; type 2 updates levelId and the
     * level label. For example, choosing "Premium" passes Id "1", so premiumFilter becomes 1. Any
     * type then fetches again with the current pool.
     */
    fun applyFilterSelection(type: Int, Id: String, Name: String) {
        when (type) {
            1 -> {
                statusId = Id
                premiumFilter = Id.toInt()
                tvPremiumStatus.setText(Name)
                dialog.dismiss()
            }

            2 -> {
                levelId = Id.toInt()
                tvSelectLevel.setText(Name)
                dialog.dismiss()
            }
        }
        // Runs for any type, even one that matched neither branch and closed no dialog.
        fetchTeams(levelId, poolEndpoint)
        Log.d("statusID", statusId)
        Log.d("status", Name)
    }

    /**
     * Other type codes are ignored. For type 10 the chosen entry's id becomes the endpoint, and
     * the fetch is queued before its code is parsed into teamCode.
     */
    fun onPoolSelected(type: Int, kv: KeyValue) {
        if (type == 10) {
            tvShowGlobalAutoPoolName.setText(kv.name)
            poolEndpoint = kv.id
            bottomSheet?.dismiss()
            fetchTeams(levelId, poolEndpoint)
            val code = kv.code!!
            teamCode = code.toInt()
        }
    }

    /**
     * Sets the list visible again because the empty and error paths hide it; a new adapter is
     * attached on each load.
     */
    private fun showRoyalTeams(royalTeamList: ArrayList<TeamMember>) {
        recycler.visibility = View.VISIBLE
        val adapter = TeamListAdapter(context, royalTeamList)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
