/*
 * Shows a member's autopool level statistics for one of five global pools and lets the user switch
 * pools. onCreate fetches the first pool's stats with a POST request built by the nested
 * StatsRequest class. The response rows are parsed into RoyaltyStatData and shown in a list.
 * Tapping the change label opens a bottom sheet of pool choices, and onPoolSelected records the
 * chosen key in poolId and fetches again. Other screens' adapters can call the public methods to
 * open a row's detail sheet or its team list.
 */
package com.dornevia.digitalservices.activity.autopool

import android.app.Activity
import android.content.Context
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
import com.android.volley.Request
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
import app.royalty.RoyaltyStatData
import app.royalty.AchievementAdapter

class AutopoolAchievementStatActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var royaltyStatList:ArrayList<RoyaltyStatData>
    lateinit var recycler: RecyclerView
    lateinit var bottomRecycler_globalAutoPool : RecyclerView
    lateinit var backIcon: ImageView
    /**
     * Each show method builds a new dialog and stores it here, replacing the previous one;
     * onPoolSelected dismisses the pool dialog through this field.
     */
    private var statDialog: BottomSheetDialog? = null
    private var poolDialog : BottomSheetDialog? = null

    lateinit var tvAutoPoolChange:TextView
    lateinit var tvShowGlobalAutoPoolName:TextView
    lateinit var relative_globalAutoPool:RelativeLayout
    /**
     * Rebuilt with the same five entries every time the chooser opens.
     */
    lateinit var globalAutoPoolList :ArrayList<KeyValue>
    /**
     * Holds the pool key that fetchStats appends to the URL path. onCreate sets it to the first
     * pool, and onPoolSelected replaces it.
     */
    private  var poolId ="";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autopool_stats)

        context= this
        activity = this

        recycler=findViewById(R.id.rv_royality_stat)
        backIcon=findViewById(R.id.back_icon)
        backIcon.setOnClickListener{onBackPressed()}

        tvAutoPoolChange=findViewById(R.id.tv_auto_pool_change)
        tvShowGlobalAutoPoolName=findViewById(R.id.tv_show_global_auto_pool_name)
        relative_globalAutoPool=findViewById(R.id.relative_global_auto_pool)

        // The label is not set here, so until a pool is picked it keeps whatever text the layout
        // gives it.
        poolId="Pool1Team_Stats"
        tvAutoPoolChange.setOnClickListener{
            loadGlobalPools()
        }

        fetchStats(1,poolId)
    }

    private fun loadGlobalPools() {

        globalAutoPoolList = ArrayList()
        globalAutoPoolList.add(KeyValue("Bronze Club Global Auto Pool","Pool1Team_Stats"))
        globalAutoPoolList.add(KeyValue("Silver Club Global Autopool","Pool2Team_Stats"))
        globalAutoPoolList.add(KeyValue("Gold Club Global Autopool","Pool3Team_Stats"))
        globalAutoPoolList.add(KeyValue("Platinum Club Global Autopool","Pool4Team_Stats"))
        globalAutoPoolList.add(KeyValue("Diamond Club Global Autopool","Pool5Team_Stats"))

        // The dialog must be shown first, because it assigns bottomRecycler_globalAutoPool;
        // setupGlobalRecycler reads that lateinit field and would throw if it were still unset.
        showGlobalPoolDialog(1)
        setupGlobalRecycler(globalAutoPoolList,1)


    }

    /**
     * The tag is passed unchanged to setupRecycler and the adapter. The pool key is appended to
     * the base path, so "Pool2Team_Stats" requests ".../api/Masters/Pool2Team_Stats".
     */
    private fun fetchStats(tag:Int ,urlDate:String) {
        var url ="https://api.service.example/api/Masters/"+urlDate
        val stringRequest: StringRequest = StatsRequest(
            url,
            this,
            Response.Listener { response: String ->
                Log.d("MemberInfo", response)
                // A body containing this exact text sends the user back to the splash screen and
                // closes this screen, without parsing anything.
                if(response.contains("Authantication Failed")){
                    Toast.makeText(context,"Login First",Toast.LENGTH_SHORT).show()
                    startActivity(Intent(context,SplashScreenActivity::class.java))
                    finish()
                }else {
                    // Each response gets a fresh list, so rows from an earlier pool never mix with
                    // the new ones.
                    royaltyStatList = ArrayList<RoyaltyStatData>()

                    // A body that is not JSON or lacks a "Table" array is treated as an empty
                    // result.
                    val jsonObject = try { JSONObject(response) } catch (e: JSONException) { JSONObject() }
                    val jsonArray = jsonObject.optJSONArray("Table")
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            // Missing keys do not throw: optInt gives 0, optString gives an empty
                            // string, and optDouble gives NaN, which later shows as "NaN" in the
                            // detail sheet.
                            val memberId =obj.optInt("MemberId")
                            val levelId =obj.optInt("LevelId")
                            val levelName =obj.optString("LevelName")
                            val totalMember =obj.optInt("TotalMember")
                            val currentMember =obj.optInt("CurrentMember")
                            val remainingMember =obj.optInt("RemainingMember")
                            val isAchieved =obj.optInt("IsAchieved")
                            val levelStatus =obj.optString("LevelStatus")
                            val perMember=obj.optDouble("PerMember")
                            val turnOver=obj.optDouble("TurnOver")
                            val autoUpgrade=obj.optDouble("AutoUpgrade")
                            val income=obj.optDouble("Income")

                            // The row's position i is passed as the first value, so the first row
                            // gets 0.
                            royaltyStatList?.add(RoyaltyStatData(i,memberId,levelId, levelName, totalMember, currentMember, remainingMember, isAchieved, levelStatus ,perMember,turnOver,autoUpgrade,income))
                        }
                        // The pool header row is shown only when the response has at least one
                        // row, and hidden on an empty result or an error.
                        relative_globalAutoPool.visibility =View.VISIBLE
                        setupRecycler(royaltyStatList,tag)

                    } else {
                        relative_globalAutoPool.visibility =View.GONE
                        // The emptied list replaces the rows of the pool shown before.
                        setupRecycler(royaltyStatList,tag)
                        Toast.makeText(context, "No stat found", Toast.LENGTH_SHORT).show()
                    }
                }

            },
            Response.ErrorListener { error: VolleyError ->
                relative_globalAutoPool.visibility =View.GONE
                Log.d("Volley Error ", error.toString())
                Toast.makeText(context,"Error : "+error,Toast.LENGTH_SHORT).show()

            })
        // Sets a 30000 ms timeout per attempt and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)

    }

    /**
     * Creates a new adapter and layout manager on every call, so the list always shows exactly the
     * rows of the latest fetch.
     */
    private fun setupRecycler(royaltyStatList: ArrayList<RoyaltyStatData>, tag: Int) {

        val royaltyStatListAdapter = AchievementAdapter(context, royaltyStatList,tag)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = royaltyStatListAdapter

        recycler.setNestedScrollingEnabled(false)
    }

    private fun setupGlobalRecycler(globalAutoPoolList: ArrayList<KeyValue>, tag: Int) {

        val optionListAdapter = OptionListAdapter(context, globalAutoPoolList,tag)
        val layoutManager = LinearLayoutManager(context)
        bottomRecycler_globalAutoPool.layoutManager = layoutManager
        bottomRecycler_globalAutoPool.adapter = optionListAdapter

        bottomRecycler_globalAutoPool.setNestedScrollingEnabled(false)
    }

    /**
     * POST request that reads the headers and the form body from PreferenceStore at send time,
     * using the owning activity as the context.
     */
    class StatsRequest(
        url: String?,
        private val activity: AutopoolAchievementStatActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?,
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            // Three auth headers go with every request: the stored auth name, the login type as a
            // string, and the member id.
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        /**
         * The form body carries only MemberId; the pool is chosen by the URL path, not by a
         * parameter.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    /**
     * The team list screen receives only the row's levelId, under the extra "id", and not the pool
     * key.
     */
    fun openTeamList(royaltyStatData: RoyaltyStatData) {
        val id =royaltyStatData.levelId
        val intent = Intent(context,AutopoolTeamListActivity::class.java)
        intent.putExtra("id",id)
        startActivity(intent)
    }


    /**
     * Only tag 1 has any effect; any other tag leaves the label, poolId and the open dialog
     * unchanged.
     */
    fun onPoolSelected(tag:Int ,id: String, name: String) {
        if(tag==1){
            tvShowGlobalAutoPoolName.text =name
            poolId=id
            poolDialog?.dismiss()
            fetchStats(tag,poolId)
        }

    }
    // bottom sheet 1
    fun showStatDetail(stat: RoyaltyStatData) {

        // A new sheet is made on every call, opened fully expanded, and filled from the given row
        // alone, with no network call.
        statDialog = BottomSheetDialog(this)

        statDialog!!.setContentView(R.layout.bottom_sheet_stat_detail)
        statDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val tvTitleStat: TextView? = statDialog?.findViewById(R.id.tv_title_stat)
        val tvTurnOverStat: TextView? = statDialog?.findViewById(R.id.tv_turn_over_stat)
        val tvAutoUpgradeStat: TextView? = statDialog?.findViewById(R.id.tv_auto_upgrade_stat)
        val tvIncomeStat: TextView? = statDialog?.findViewById(R.id.tv_income_stat)
        val btnClose :TextView? =statDialog?.findViewById(R.id.btn_close)

        // Doubles print with a decimal part, so a row with levelName "Level 1" and perMember 100
        // gives "Level 1 X", then the currency symbol, then "100.0".
        val title = stat.levelName + " "+"X"+" "+ getString(R.string.rupes_symbol)+" "+ stat.perMember
        val turnOver =getString(R.string.rupes_symbol)+" "+ stat.turnOver
        val autoUpgrade =getString(R.string.rupes_symbol)+" "+ stat.autoUpgrade
        val income =getString(R.string.rupes_symbol)+" "+ stat.income

        tvTitleStat?.text=title
        tvTurnOverStat?.text=turnOver
        tvAutoUpgradeStat?.text=autoUpgrade
        tvIncomeStat?.text=income

        Log.d("asd.perMember",stat.perMember.toString())
        Log.d("asd.turnOver",stat.turnOver.toString())
        Log.d("asd.autoUpgrade",stat.autoUpgrade.toString())
        Log.d("asd.income",stat.income.toString())


        statDialog?.show()

        // The close listener is attached after show; this works because the button view was
        // already looked up from the inflated sheet.
        btnClose?.setOnClickListener {
            statDialog?.dismiss()
        }

    }

    // bottom sheet 2
    private fun showGlobalPoolDialog(tag:Int) {
         // Uses a bottom_sheet_options layout; the !! on the optionList lookup throws if that
         // layout has no view with that id.
         poolDialog = BottomSheetDialog(this)
        poolDialog!!.setContentView(R.layout.bottom_sheet_options)
        poolDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val etSearch : EditText? =poolDialog?.findViewById(R.id.et_searchbox)

        bottomRecycler_globalAutoPool =poolDialog?.findViewById(R.id.optionList)!!

        poolDialog?.show()

        poolDialog?.setOnDismissListener {  }

    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
