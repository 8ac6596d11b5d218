/*
 * Shows one of two level-progress lists in a single RecyclerView, chosen by the "service" intent
 * extra: "club" (or no intent at all) loads royalty-team stats, and "mbiz" loads MBiz reward
 * stats. Each fetch posts the stored member id from a lifecycleScope coroutine behind a loading
 * overlay, then passes the raw body to a parser. The parser treats an "Authantication Failed"
 * reply as a lost session and goes back to the splash screen; otherwise it turns the "Table" array
 * into model rows. The rows are sorted by level id and bound with a fresh adapter, and the MBiz
 * adapter gets a callback that opens a scratch-card dialog for the item it passes back. context
 * and activity are assigned in onCreate before either fetch starts, and both fetches and both
 * parsers depend on them.
 */
package com.dornevia.digitalservices.activity.club

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anupkumarpanwar.scratchview.ScratchView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.pojos.mbiz.MBizRewardsModel
import app.ui.binding.ListItemBinding3
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.mbiz.ui.RewardsAdapter
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import app.royalty.AchievementAdapter
import app.royalty.RoyaltyStatData

class ClubAchievementStatActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var binding: ListItemBinding3
    /**
     * Filled only by parseRoyaltyResponse; because it is lateinit, reading it before a royalty
     * response has been parsed throws.
     */
    lateinit var royaltyStatList: ArrayList<RoyaltyStatData>
    lateinit var recycler: RecyclerView
    lateinit var backIcon: ImageView
    /**
     * Default header text; onCreate swaps in the MBiz label before writing it to binding.textView.
     */
    private var pageTitle: String = "Club Achievement"

    /**
     * The member id is read and serialized into a one-entry "MemberId" body before the coroutine
     * starts, so the request uses the id stored at call time.
     */
    private fun fetchMBizStats() {
        val memberId = PreferenceStore.getMemberId(context)
        val params = mapOf("MemberId" to memberId)
        val body = RequestBodyFactory.toRequestBody(params)

        // The overlay is hidden only after ResponseHandler.execute returns, so it stays up through
        // either the success or the error callback.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            ResponseHandler.execute(
                apiCall = {
                    ApiClient.memberService.postToEndpoint(
                        endpoint = "V1_bizReward_Stats_Ver2",
                        request = body
                    )
                },
                onSuccess = { responseBody -> parseMBizResponse(responseBody) },
                onError = { error -> logMessage(error) }
            )
            LoadingOverlay.hideLoading(activity)
        }
    }

    private fun fetchRoyaltyStats() {
        val memberId = PreferenceStore.getMemberId(context)
        val params = mapOf("MemberId" to memberId)
        val body = RequestBodyFactory.toRequestBody(params)

        // Same flow as fetchMBizStats, but against the royalty-team endpoint, with results routed
        // to parseRoyaltyResponse.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            ResponseHandler.execute(
                apiCall = {
                    ApiClient.memberService.postToEndpoint(
                        endpoint = "V1_RoyaltyTeam_Stats_Ver2",
                        request = body
                    )
                },
                onSuccess = { responseBody -> parseRoyaltyResponse(responseBody) },
                onError = { error -> logMessage(error) }
            )
            LoadingOverlay.hideLoading(activity)
        }
    }


    private fun parseMBizResponse(body: ResponseBody) {
        // body.string() consumes the response body, so the body can be read only once; the raw
        // text is logged under a tag before any checks.
        val response = body.string()
        ToastHelper.logTagged("BalanceBookNew",response)
        // An empty body shows "No data found" and binds nothing, so any list already shown stays
        // in place.
        if (response.isNotEmpty()){
            // The session check is a substring match on the raw text done before JSON parsing, so
            // an auth-failure reply does not need to be valid JSON.
            if (response.contains("Authantication Failed")){
                Toast.makeText(context,"Login First",Toast.LENGTH_SHORT).show()
                val intent = Intent(context, SplashScreenActivity::class.java)
                startActivity(intent)
                // finish() removes this screen, so Back from the splash screen does not return
                // here.
                finish()
            }else{
                val mbizLeveModellist= ArrayList<MBizRewardsModel>()

                // getJSONArray throws JSONException when "Table" is absent or is not an array.
                val get = JSONObject(response).getJSONArray("Table")
                if (get.length() > 0) {
                    var index = 0
                    val length = get.length()
                    while (index < length) {
                        val jsonObject: JSONObject = get.getJSONObject(index)
                        // optString and optInt do not throw on missing keys; absent fields become
                        // "" and 0, so a row without "LevelId" sorts first as level 0.
                        val achievedOn = jsonObject.optString("AchievedON")
                        val memberId = jsonObject.optInt("MemberId")
                        val levelId = jsonObject.optInt("LevelId")
                        val levelName = jsonObject.optString("LevelName")
                        val totalMBiz = jsonObject.optInt("TotalMBiz")
                        val currentMBiz = jsonObject.optInt("CurrentMBiz")
                        val remainingMBiz = jsonObject.optInt("RemainingMBiz")
                        val isAchieved = jsonObject.optInt("IsAchieved")
                        val levelStatus = jsonObject.optString("LevelStatus")

                        // Arguments are passed by position, in a different order from the reads
                        // above, so reordering them would silently swap same-typed fields.
                        mbizLeveModellist.add(
                            MBizRewardsModel(
                                achievedOn,currentMBiz,isAchieved,levelId,levelName,levelStatus,memberId,remainingMBiz,totalMBiz
                            )
                        )
                        index++
                    }

                    // The MBiz list is bound with flag 2; the royalty list uses flag 1.
                    bindMBizList(mbizLeveModellist,2)
                } else {
                    // An empty "Table" array only shows a toast and leaves the RecyclerView
                    // untouched.
                    Toast.makeText(context,"No stat found",Toast.LENGTH_SHORT).show()
                }
            }
        }else{
            ToastHelper.showAppToast("No data found")
        }


    }

    private fun parseRoyaltyResponse(body: ResponseBody) {
        // Any exception from reading or parsing, such as a missing "Table" key, is caught here and
        // its message is shown as a toast.
        try {
            var response = body.string()
            if (response.contains("Authantication Failed")){
                Toast.makeText(context,"Login First",Toast.LENGTH_SHORT).show()
                val intent = Intent(context, SplashScreenActivity::class.java)
                startActivity(intent)
                finish()
            }else{
                // The field is replaced with a new list on each response rather than cleared.
                royaltyStatList= ArrayList()

                val get = JSONObject(response).getJSONArray("Table")
                if (get.length() > 0) {
                    var index = 0
                    val length = get.length()
                    while (index < length) {
                        val jsonObject: JSONObject = get.getJSONObject(index)
                        val srNo = jsonObject.optInt("SrNo")
                        val memberId = jsonObject.optInt("MemberId")
                        val levelId = jsonObject.optInt("LevelId")
                        val levelName = jsonObject.optString("LevelName")
                        val totalPremium = jsonObject.optInt("TotalPremium")
                        val currentPremium = jsonObject.optInt("CurrentPremium")
                        val remainingPremium = jsonObject.optInt("RemainingPremium")
                        val isAchieved = jsonObject.optInt("IsAchieved")
                        val levelStatus = jsonObject.optString("LevelStatus")
                        val achievedOn = jsonObject.optString("AchievedON")

                        // RoyaltyStatData receives its fields in the same order they are read
                        // above.
                        royaltyStatList.add(
                            RoyaltyStatData(srNo,memberId,levelId,levelName,totalPremium,currentPremium,remainingPremium,isAchieved,levelStatus,achievedOn)
                        )
                        index++
                    }

                    bindRoyaltyList(royaltyStatList,1)
                } else {
                    Toast.makeText(context,"No stat found",Toast.LENGTH_SHORT).show()
                }
            }


        } catch (e: Exception) {
            ToastHelper.showAppToast(e.message.toString())
        }
    }


    /**
     * Sorts a copy by levelId with RoyaltyStatComparator, then installs a new layout manager and
     * AchievementAdapter, replacing whatever the RecyclerView showed; the input list keeps server
     * order. For example, levels 3, 1, 2 are displayed as 1, 2, 3.
     */
    private fun bindRoyaltyList(list: ArrayList<RoyaltyStatData>,flag : Int) {

        val sortedData = list.sortedWith(RoyaltyStatComparator())
        val dataList = ArrayList(sortedData)
        val adapter =  AchievementAdapter(context, dataList,flag)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * Same binding steps as bindRoyaltyList, but with MBizLevelComparator and a RewardsAdapter
     * callback that opens the scratch dialog for the row it passes back.
     */
    private fun bindMBizList(list: ArrayList<MBizRewardsModel>, flag: Int) {
        val sortedData = list.sortedWith(MBizLevelComparator())
        val dataList = ArrayList(sortedData)

        val adapter =  RewardsAdapter(context, dataList,flag){ item ->
            showScratchDialog(item)
        }
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * Serves as the onError callback for both fetches; the error is only shown, and nothing is
     * retried.
     */
    private fun logMessage(message: String) {
        ToastHelper.showAppToast(message)
    }

    /**
     * Builds a full-screen, title-less dialog from R.layout.dialog_scratch with a transparent
     * window background; requestWindowFeature has to run before setContentView.
     */
    private fun showScratchDialog(item: MBizRewardsModel) {
        val dialog = Dialog(context, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_scratch)

        val window: Window? = dialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attr= window.attributes
            attr.windowAnimations= R.style.DialogAnimation
        }

        val scratchView: ScratchView = dialog.findViewById(R.id.scratch_view)
        val amount = dialog.findViewById<TextView>(R.id.amount)
        val close_img = dialog.findViewById<ImageView>(R.id.close_img)

        // The label depends only on LevelId: level 3 shows "₹11,000", and any id outside 1 to 8,
        // including the 0 from a missing field, shows "₹0".
        var rewardAmount = when (item.LevelId) {
            1 -> "₹500"
            2 -> "₹2,500"
            3 -> "₹11,000"
            4 -> "₹3 Lakh"
            5 -> "₹25 Lakh"
            6 -> "₹50 Lakh"
            7 -> "₹75 Lakh"
            8 -> "₹1.5 Crore"
            else -> "₹0"
        }
        amount.text=rewardAmount

        scratchView.setRevealListener(object : ScratchView.IRevealListener {
            override fun onRevealPercentChangedListener(scratchView: ScratchView, percent: Float,) {
                // Once the reported percent passes 0.4, reveal() uncovers the whole surface, so
                // the user does not have to scratch all of it.
                if (percent > 0.4) {
                    scratchView.reveal()
                }
            }

            override fun onRevealed(scratchView: ScratchView) {
                onRevealComplete()
            }
        })
         // Closing only dismisses the dialog; nothing about the reveal is recorded.
         close_img.setOnClickListener {
              dialog.dismiss()
         }
        dialog.show()
    }



    private fun handleBackClick(view: View) {
        onBackPressed()
    }

     /**
      * Starts RoyalTeamListActivity with the row's levelId under the "id" extra, which that screen
      * reads with getInt.
      */
     fun openRoyalTeamList(royaltyStatData: RoyaltyStatData) {
        var levelId=royaltyStatData.levelId
        var intent= Intent(context, RoyalTeamListActivity::class.java)
        intent.putExtra("id",levelId)
        startActivity(intent)
    }

    // No action is taken once the reward has been revealed
    private  fun onRevealComplete() {
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before the findViewById lookups below, which
        // need the views attached.
        binding= ListItemBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        context=this
        activity=this

        recycler=findViewById(R.id.recyclerView)

        backIcon = findViewById(R.id.backIcon)
        backIcon.setOnClickListener (::handleBackClick)


      // This extra selects the data source; for "club", the default "Club Achievement" title is
      // kept.
      val service= intent?.getStringExtra("service")


      when (service) {
          "club" -> {
              fetchRoyaltyStats()
          }
          "mbiz" -> {
              pageTitle = "MBiz Rewards"
              fetchMBizStats()
          }
          else -> {
              // Without an intent the club stats are shown; other services load nothing
              if (intent == null) {
                  fetchRoyaltyStats()
              }
          }
      }

        // The title is set after the when so the MBiz label chosen above is applied; the fetched
        // rows arrive later, asynchronously.
        binding.textView.setText(pageTitle)
    }

    /**
     * Holds no state, and a new instance is created on each bind; MBizLevelComparator below
     * follows the same pattern.
     */
    class RoyaltyStatComparator : Comparator<RoyaltyStatData> {
        override fun compare(lhs: RoyaltyStatData, rhs: RoyaltyStatData): Int {
            // Ascending by level
            return compareValues(lhs.levelId, rhs.levelId)
        }
    }

    class MBizLevelComparator : Comparator<MBizRewardsModel> {
        override fun compare(lhs: MBizRewardsModel, rhs: MBizRewardsModel): Int {
            // Ascending by level
            return compareValues(lhs.LevelId, rhs.LevelId)
        }
    }
}
