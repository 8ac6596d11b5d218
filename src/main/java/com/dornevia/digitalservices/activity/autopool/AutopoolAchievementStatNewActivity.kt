/*
 * Shows per-level achievement stats for one global auto pool and lets the user switch between
 * pools. onCreate binds the views and loads the default pool key through fetchStats. fetchStats
 * posts a StatRequest, and parseStatResponse turns the "Table" rows into RoyaltyStat objects for
 * RoyaltyStatAdapter. Tapping the pool label runs populateGlobalPools, which opens a bottom sheet
 * of pool options; onPoolSelected then updates the label, closes that sheet and refetches.
 * statSheet and poolSheet keep the most recently opened sheets so they can be dismissed later.
 */
package com.dornevia.digitalservices.activity.autopool

import royalty.RoyaltyStat
import royalty.RoyaltyStatAdapter
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import org.json.JSONException
import org.json.JSONObject
import app.adapter.OptionListAdapter
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class AutopoolAchievementStatNewActivity : AppCompatActivity() {
    /**
     * Key of the pool whose stats are shown; it becomes the last path segment of the request URL,
     * for example "Pool3Team_Stats".
     */
    private var poolId = ""

    /**
     * Replaced by a fresh list on every response that is not an auth failure, so rows from an
     * earlier pool are never mixed in.
     */
    lateinit var royaltyStatList: ArrayList<RoyaltyStat>
    lateinit var recycler: RecyclerView
    /**
     * Assigned only inside showPoolSelectorSheet; reading it before the pool sheet has been opened
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bottomRecycler_globalAutoPool: RecyclerView

    lateinit var backIcon: ImageView
    /**
     * Each open call overwrites these references, so dismiss acts only on the sheet opened last.
     */
    private var statSheet: BottomSheetDialog? = null
    private var poolSheet: BottomSheetDialog? = null
    lateinit var tvAutoPoolChange: TextView
    lateinit var tvShowGlobalAutoPoolName: TextView
    lateinit var relative_globalAutoPool: RelativeLayout
    lateinit var globalAutoPoolList: ArrayList<KeyValue>

    lateinit var imgBackIcon: ImageView

    lateinit var context: Context
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autopool_achievement_stat_new)

        // Must be set before fetchStats, because StatRequest reads activity.context when Volley
        // builds its params and headers.
        context = this@AutopoolAchievementStatNewActivity
        activity = this

        imgBackIcon = findViewById(R.id.img_back)
        // Both back views route through the dispatcher, so any registered back callbacks still run
        // before the activity closes.
        imgBackIcon.setOnClickListener{
            onBackPressedDispatcher.onBackPressed()
        }

        recycler = findViewById(R.id.recycler)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        tvAutoPoolChange = findViewById(R.id.tv_show_autopool)
        tvShowGlobalAutoPoolName = findViewById(R.id.tv_show_pool_name)
        relative_globalAutoPool = findViewById(R.id.rl_globle_autpool_stat_list)

        // Default selection, matching the first entry that populateGlobalPools offers.
        poolId = "Pool1Team_Stats"

        tvAutoPoolChange.setOnClickListener {
            populateGlobalPools()
        }
        // Tag 1 marks the global-autopool flow; the same tag is passed on to the adapter and
        // checked again in onPoolSelected.
        fetchStats(1, poolId)
    }

    private fun populateGlobalPools() {
        // Rebuilt on every tap. The first value is the label the user sees and the second is the
        // pool key passed to fetchStats.
        globalAutoPoolList = ArrayList<KeyValue>()
        globalAutoPoolList.add(KeyValue("Bronze Club Global Auto Pool", "Pool1Team_Stats"))
        globalAutoPoolList.add(KeyValue("Silver Club Global Autopool", "Pool2Team_Stats"))
        globalAutoPoolList.add(KeyValue("Gold Club Global Autopool", "Pool3Team_Stats"))
        globalAutoPoolList.add(KeyValue("Platinum Club Global Autopool", "Pool4Team_Stats"))
        globalAutoPoolList.add(KeyValue("Diamond Club Global Autopool", "Pool5Team_Stats"))

        // The sheet has to open first, because showPoolSelectorSheet is what assigns
        // bottomRecycler_globalAutoPool, which the next call uses.
        showPoolSelectorSheet(1)
        setupGlobalPoolRecycler(globalAutoPoolList, 1)
    }

    /**
     * urlDate is the pool key, so selecting "Pool2Team_Stats" requests
     * .../api/Masters/Pool2Team_Stats.
     */
    private fun fetchStats(tag: Int, urlDate: String) {
        val url =
            "https://api.autopool.example/api/Masters/$urlDate"
        val request = StatRequest(
            url = url,
            activity = this,
            listener = { response -> parseStatResponse(tag, response) },
            errorListener = { error -> onStatError(error) }
        )
        // The 30000 ms timeout applies to each attempt.
        request.setRetryPolicy(DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,     // 1
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT     // 1f → no multiplication
        ))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun parseStatResponse(tag: Int, response: String) {
        Log.d("MemberInfo", response)
        // Auth failure is detected by a substring match on the raw body before any JSON parsing.
        // The screen is finished so the user does not return to it after logging in again.
        if (response.contains("Authantication Failed")) {
            Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
            startActivity(Intent(context, SplashScreenActivity::class.java))
            finish()
        } else {
            royaltyStatList = ArrayList<RoyaltyStat>()
            // A body that is not JSON or lacks a "Table" array is treated as an empty result.
            // Fields inside each row also use opt*, so a missing
            // Int reads 0, a missing String "" and a missing Double NaN.
            val obj = try { JSONObject(response) } catch (e: JSONException) { JSONObject() }
            val dataArray = obj.optJSONArray("Table")
            // A missing or empty array hides the list container rather than leaving the previous
            // pool's rows on screen.
            if (dataArray != null && dataArray.length() > 0) {
                // The loop index is passed as the first RoyaltyStat argument, so each item carries
                // its row position, 0 to length minus 1.
                for (targetIt in 0..<dataArray.length()) {
                    val member = dataArray.getJSONObject(targetIt)
                    val memberId: Int = member.optInt("MemberId")
                    val levelId: Int = member.optInt("LevelId")
                    val levelName: String = member.optString("LevelName")
                    val totalMember: Int = member.optInt("TotalMember")
                    val currentMember: Int = member.optInt("CurrentMember")
                    val levelToBeComplete: Int = member.optInt("LevelToBeComplete")
                    val levelCompletedByMember: Int = member.optInt("LevelCompletedByMember")
                    val remainingMember: Int = member.optInt("RemainingMember")
                    val remainingMemberLevelCompleted: Int =
                        member.optInt("RemainingMember_LevelCompleted")
                    val isAchieved: Int = member.optInt("IsAchieved")
                    val levelStatus: String = member.optString("LevelStatus")
                    val perMember: Double = member.optDouble("PerMember")
                    val turnOver: Double = member.optDouble("TurnOver")
                    val autoUpgrade: Double = member.optDouble("AutoUpgrade")
                    val income: Double = member.optDouble("Income")

                    royaltyStatList.add(
                        RoyaltyStat(
                            targetIt,
                            memberId,
                            levelId,
                            levelName,
                            totalMember,
                            currentMember,
                            levelToBeComplete,
                            levelCompletedByMember,
                            remainingMember,
                            remainingMemberLevelCompleted,
                            isAchieved,
                            levelStatus,
                            perMember,
                            turnOver,
                            autoUpgrade,
                            income
                        )
                    )
                }
                // The container may have been hidden by an earlier empty or failed load, so it is
                // shown again here.
                relative_globalAutoPool.visibility = View.VISIBLE

                setupStatRecycler(royaltyStatList,tag)
            } else {
                relative_globalAutoPool.visibility = View.GONE
                Toast.makeText(context, "No stat found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Errors hide the list container and show Volley's error text in a short toast.
     */
    private fun onStatError(error: VolleyError) {
        relative_globalAutoPool.visibility = View.GONE
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show()
    }

    // POST request that sends the logged-in member's id along with the auth headers
    class StatRequest(
        url: String,
        private val activity: AutopoolAchievementStatNewActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {

        /**
         * Sent as a form field of the POST body; the member id is read from PreferenceStore each
         * time the request is built, not once per activity.
         */
        override fun getParams(): MutableMap<String, String> =
            mutableMapOf<String, String>().apply {
                put("MemberId", PreferenceStore.getMemberId(activity.context))
            }

        /**
         * The same stored member id is sent both as the LoginId header and as the MemberId body
         * field.
         */
        override fun getHeaders(): MutableMap<String, String> =
            mutableMapOf<String, String>().apply {
                put("HeaderAuthName", PreferenceStore.getAuthName(activity.context))
                put("LoginType", PreferenceStore.getLoginAs(activity.context).toString())
                put("LoginId", PreferenceStore.getMemberId(activity.context))
            }
    }

    /**
     * A new adapter and layout manager are attached on every load, replacing whatever the recycler
     * showed before.
     */
    private fun setupStatRecycler(royaltyStatList: ArrayList<RoyaltyStat>, tag: Int) {
        val adapter = RoyaltyStatAdapter(context, royaltyStatList, tag)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }
    private fun setupGlobalPoolRecycler(poolList: ArrayList<KeyValue>, tag: Int) {
        val adapter = OptionListAdapter(context, poolList, tag)
        val layoutManager = LinearLayoutManager(context)
        bottomRecycler_globalAutoPool.layoutManager = layoutManager
        bottomRecycler_globalAutoPool.adapter = adapter
        bottomRecycler_globalAutoPool.isNestedScrollingEnabled = false
    }

    private fun showPoolSelectorSheet(tag: Int) {
        // A new dialog is created on each tap; poolSheet then points to it so onPoolSelected can
        // close it.
        val sheet = BottomSheetDialog(this@AutopoolAchievementStatNewActivity)

        poolSheet = sheet
        sheet.setContentView(R.layout.option_list_bottom_dialog)
        // Opens fully expanded so the whole option list is visible without dragging.
        sheet.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED
        val search = sheet.findViewById<EditText>(R.id.et_search)
        // The !! throws NullPointerException if option_list_bottom_dialog has no option_recycler
        // view.
        bottomRecycler_globalAutoPool = sheet.findViewById(R.id.option_recycler)!!

        sheet.show()

        // The listener currently does nothing on dismissal.
        sheet.setOnDismissListener { dialog -> this.onPoolSheetDismissed(dialog) }
    }

    private fun onPoolSheetDismissed(dialogInterface: DialogInterface) {
    }

    private fun dismissStatSheet(view: View) {
        statSheet?.dismiss()
    }

    /**
     * Opens the team list for the member of the tapped row, passing memberId as the Int extra
     * "id".
     */
    fun openTeamList(royaltyStatData: RoyaltyStat) {
        val member = royaltyStatData.memberId
        val intent = Intent(context, AutopoolTeamListActivity::class.java)
        intent.putExtra("id", member)
        startActivity(intent)
    }

    /**
     * Only tag 1 is handled; calls with any other tag change nothing and fetch nothing.
     */
    fun onPoolSelected(tag: Int, id: String, name: String) {
        if (tag == 1) { // global autopool
            tvShowGlobalAutoPoolName.text = name
            poolId = id
            poolSheet?.dismiss()
            fetchStats(tag,poolId)
        }
    }

    /**
     * Builds a new detail sheet each time and stores it in statSheet so the close button can
     * dismiss it.
     */
    fun showStatDetailSheet(royaltyStatData: RoyaltyStat) {
        val buttonClose: TextView?
        val tvPerMember: TextView?
        val tvTurnover: TextView?
        val tvAutoUpgrade: TextView?
        val tvIncome: TextView?
        val tvTitle: TextView?

        val sheet = BottomSheetDialog(this@AutopoolAchievementStatNewActivity)

        statSheet = sheet
        sheet.setContentView(R.layout.stat_bottom_view)
        sheet.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED
        // Every view is looked up as nullable, and the ?. calls below skip any view the layout
        // lacks instead of crashing.
        tvPerMember = sheet.findViewById(R.id.tv_per_member)
        tvTurnover = sheet.findViewById(R.id.tv_turnover)
        tvAutoUpgrade = sheet.findViewById(R.id.tv_autoUpgrade)
        tvIncome = sheet.findViewById(R.id.tv_income)
        buttonClose = sheet.findViewById(R.id.button_close)
        tvTitle = sheet.findViewById(R.id.tv_title)

        // variables
        val levelName = royaltyStatData.levelName
        val perMember = royaltyStatData.perMember
        val turnOver = royaltyStatData.turnOver
        val autoUpgrade = royaltyStatData.autoUpgrade
        val income = royaltyStatData.income
        val levelToBeComplete = royaltyStatData.levelToBeComplete

        // Doubles print in Kotlin's default form, so a PerMember of 150 shows as "150.0", and a
        // field missing from the response shows "NaN".
        tvPerMember?.text = "$levelName X ${context.getString(R.string.ruppe)} ${perMember}"
        tvTurnover?.text = "${context.getString(R.string.ruppe)} ${turnOver}"
        tvAutoUpgrade?.text = "${context.getString(R.string.ruppe)} ${autoUpgrade}"
        tvIncome?.text = "${context.getString(R.string.ruppe)} ${income}"
        tvTitle?.text = "Level $levelToBeComplete should be completed by the users to achieved"

        Log.d("asd.perMember", perMember.toString())
        Log.d("asd.turnOver", turnOver.toString())
        Log.d("asd.autoUpgrade", autoUpgrade.toString())
        Log.d("asd.income", income.toString())

        sheet.show()

        // dismissStatSheet takes a View, which matches OnClickListener, so the function reference
        // can be passed directly.
        buttonClose?.setOnClickListener(::dismissStatSheet)
    }
}
