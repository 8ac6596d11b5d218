/*
 * Shows an operator's recharge plans grouped into tabbed categories, built from a JSON string
 * passed in the launching intent under "json". onCreate binds the toolbar and eight category tabs,
 * hides all of them, and registers the activity as their shared click listener. loadPlans then
 * reads the "records" object, fills one list per category, and reveals the tab for each category
 * key it finds. Tapping a tab rebuilds the RecyclerView adapter on that category's list and
 * restyles the tabs so only the tapped one is highlighted. finishWithResult returns a chosen
 * amount to the caller under the "result" extra.
 */
package com.dornevia.digitalservices.helpers.constant

import app.adapter2.OperatorPlanAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so a single onClick handles all eight tabs by view id
 * and can also be called directly from loadPlans.
 */
class OperatorPlansBetaActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The lateinit tab views are assigned in setupViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tv_fullT: TextView
    private var toolbar: Toolbar? = null
    lateinit var tv_topUp: TextView
    lateinit var tv_data: TextView
    lateinit var tv_rateCutter: TextView
    lateinit var tv_2G: TextView
    lateinit var tv_sms: TextView
    lateinit var context: Context

    /**
     * One list per category, all filled by loadPlans, which first replaces each with a new list so
     * a second load does not add plans twice.
     */
    private var fullTalkPlans: ArrayList<PlanChooseData> = ArrayList()
    private var topUpPlans: ArrayList<PlanChooseData> = ArrayList()
    private var data3g4gPlans: ArrayList<PlanChooseData> = ArrayList()
    private var rateCutterPlans: ArrayList<PlanChooseData> = ArrayList()
    private var twoGPlans: ArrayList<PlanChooseData> = ArrayList()
    private var smsPlans: ArrayList<PlanChooseData> = ArrayList()

    /**
     * Holds the raw intent extra "json"; it stays null when the extra is absent.
     */
    private var jsonResponse: String? = null

    /**
     * Each key must exactly match a property name under "records". A category whose key is missing
     * keeps its tab hidden.
     */
    private val fullTalkKey = "FULLTT"
    private val topUpKey = "TOPUP"
    private val data3g4gKey = "3G/4G"
    private val rateCutterKey = "RATE CUTTER"
    private val twoGKey = "2G"
    private val smsKey = "SMS"

    /**
     * Stays null until showPlans first runs; loadPlans checks for null to tell whether the top-up
     * or full-talk branch already displayed a list.
     */
    private var adapter: OperatorPlanAdapter? = null

    lateinit var tv_roaming: TextView
    private var roamingPlans: ArrayList<PlanChooseData> = ArrayList()
    /**
     * Compared exactly against the keys in "records", spelling included.
     */
    private val roamingKey = "Romaing"



    lateinit var tv_combo: TextView
    private var comboPlans: ArrayList<PlanChooseData> = ArrayList()
    private val comboKey = "COMBO"



    /**
     * Gives the active tab the border_rect background and white text, then clears each inactive
     * tab's background (resource 0) and resets its text colour. Callers pass the other seven tabs
     * so that a previously active tab loses its highlight.
     */
    private fun highlightTab(
        activeTab: TextView,
        vararg inactiveTabs: TextView
    ) {

        activeTab.background = resources.getDrawable(R.drawable.border_rect)
        activeTab.setTextColor(resources.getColor(R.color.white))

        inactiveTabs.forEach {
            it.setBackgroundResource(0)
            it.setTextColor(resources.getColor(R.color.primary_text_color))
        }
    }

    /**
     * Parses jsonResponse into the category lists and shows the matching tabs. If top-up or full
     * talk is present, it is displayed right away; otherwise the first visible tab among the rest
     * is opened.
     */
    private fun loadPlans() {
        try {

            fullTalkPlans = ArrayList()
            topUpPlans = ArrayList()
            data3g4gPlans = ArrayList()
            rateCutterPlans = ArrayList()
            twoGPlans = ArrayList()
            smsPlans = ArrayList()
            roamingPlans = ArrayList()
            comboPlans = ArrayList()


            // Malformed or missing JSON throws here and jumps to the catch, leaving every tab
            // hidden and every list empty.
            val root = JSONObject(jsonResponse)

            root.optString("status")
            root.optString("time")

            // Throws JSONException when "records" is absent or not an object; the categories are
            // then never parsed.
            val records = root.getJSONObject("records")

            // ---------------- TOP UP ----------------
            if (records.has(topUpKey)) {
                // Only the top-up and full-talk branches display their list immediately; the other
                // categories only fill their list and reveal their tab.
                tv_topUp.visibility = View.VISIBLE

                val arr = records.getJSONArray(topUpKey)
                for (i in 0 until arr.length()) {
                    // getJSONObject throws if an element is not an object, which stops all later
                    // parsing. Categories handled before that point keep their tabs and plans.
                    // optString gives "" for a missing field, so such a plan is still added.
                    val obj = arr.getJSONObject(i)
                    topUpPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
                // showPlans makes adapter non-null, which turns off the fallback selection at the
                // end of this method.
                showPlans(topUpPlans)
                highlightTab(tv_topUp, tv_fullT, tv_data, tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            // ---------------- FULL TT ----------------
            if (records.has(fullTalkKey)) {
                // Full talk is parsed after top-up. When both exist, the full-talk list replaces
                // the top-up list and takes the highlight, and the top-up tab stays visible but
                // inactive.
                tv_fullT.visibility = View.VISIBLE

                val arr = records.getJSONArray(fullTalkKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    fullTalkPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
                showPlans(fullTalkPlans)
                highlightTab(tv_fullT, tv_topUp, tv_data,tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            // ---------------- DATA ----------------
            if (records.has(data3g4gKey)) {
                // Visibility is set before the array is read, so the tab appears even if this
                // category's array turns out to be empty.
                tv_data.visibility = View.VISIBLE

                val arr = records.getJSONArray(data3g4gKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    data3g4gPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // ---------------- ROAMING ----------------
            if (records.has(roamingKey)) {
                tv_roaming.visibility = View.VISIBLE

                val arr = records.getJSONArray(roamingKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    roamingPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // ---------------- RATE CUTTER ----------------
            if (records.has(rateCutterKey)) {
                tv_rateCutter.visibility = View.VISIBLE

                val arr = records.getJSONArray(rateCutterKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    rateCutterPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // ---------------- 2G ----------------
            if (records.has(twoGKey)) {
                tv_2G.visibility = View.VISIBLE

                val arr = records.getJSONArray(twoGKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    twoGPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // ---------------- SMS ----------------
            if (records.has(smsKey)) {
                tv_sms.visibility = View.VISIBLE

                val arr = records.getJSONArray(smsKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    smsPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }


            // ---------------- COMBO ----------------
            if (records.has(comboKey)) {
                tv_combo.visibility = View.VISIBLE

                val arr = records.getJSONArray(comboKey)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    comboPlans.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Runs even after a caught JSONException. Example: if records holds only "SMS" and "2G",
        // adapter is still null and tv_2G comes before tv_sms in this list, so onClick(tv_2G)
        // shows the 2G plans. If no tab here is visible, nothing is selected and the list stays
        // empty.
        if (adapter == null) {
            listOf(tv_data, tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
                .firstOrNull { it.visibility == View.VISIBLE }
                ?.let { onClick(it) }
        }
    }

    /**
     * Each call looks up the RecyclerView and installs a new adapter and LinearLayoutManager
     * around the given list. The adapter field is updated as a side effect that loadPlans relies
     * on.
     */
    private fun showPlans(planList: ArrayList<PlanChooseData>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        adapter = OperatorPlanAdapter(context, planList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = true
    }

    /**
     * Must run after setContentView and before setClickListeners and loadPlans, because both use
     * the views bound here. All tabs start hidden so that only categories found in the JSON become
     * visible.
     */
    private fun setupViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setTitle("Choose Plan")
        // The non-null assertion depends on setSupportActionBar having just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        tv_fullT = findViewById(R.id.tv_fulltt)
        tv_topUp = findViewById(R.id.tv_topup)
        tv_data = findViewById(R.id.tv_3g4g)
        tv_roaming = findViewById(R.id.tv_roaming)
        tv_rateCutter = findViewById(R.id.tv_rateCutter)
        tv_2G = findViewById(R.id.tv_2g)
        tv_sms = findViewById(R.id.tv_sms)
        tv_combo = findViewById(R.id.tv_combo)

        tv_fullT.visibility = View.GONE
        tv_topUp.visibility = View.GONE
        tv_data.visibility = View.GONE
        tv_roaming.visibility = View.GONE
        tv_rateCutter.visibility = View.GONE
        tv_2G.visibility = View.GONE
        tv_sms.visibility = View.GONE
        tv_combo.visibility = View.GONE
    }

    /**
     * Routes every tab to this activity's onClick; the tabs are told apart by view id.
     */
    private fun setClickListeners() {
        tv_fullT.setOnClickListener(this)
        tv_topUp.setOnClickListener(this)
        tv_data.setOnClickListener(this)
        tv_roaming.setOnClickListener(this)
        tv_rateCutter.setOnClickListener(this)
        tv_2G.setOnClickListener(this)
        tv_sms.setOnClickListener(this)
        tv_combo.setOnClickListener(this)
    }

    /**
     * Public, so code outside this activity can call it. It sets RESULT_OK with the amount under
     * the "result" extra and then closes the activity, returning the value to whoever started it
     * for a result.
     */
    fun finishWithResult(amount: String) {
        val intent = Intent()
        intent.putExtra("result", amount)
        setResult(RESULT_OK, intent) // Set result
        finish() // Close activity
    }

    /**
     * Maps each tab id to its list and calls highlightTab with that tab active and the other seven
     * inactive. Any other view id falls through with no effect.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_topup -> {
                showPlans(topUpPlans)
                highlightTab(tv_topUp, tv_fullT, tv_data, tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            R.id.tv_fulltt -> {
                showPlans(fullTalkPlans)
                highlightTab(tv_fullT, tv_topUp, tv_data, tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            R.id.tv_3g4g -> {
                showPlans(data3g4gPlans)
                highlightTab(tv_data, tv_topUp, tv_fullT, tv_roaming, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            R.id.tv_roaming -> {
                showPlans(roamingPlans)
                highlightTab(tv_roaming, tv_data, tv_topUp, tv_fullT, tv_rateCutter, tv_2G, tv_sms, tv_combo)
            }

            R.id.tv_rateCutter -> {
                showPlans(rateCutterPlans)
                highlightTab(tv_rateCutter, tv_roaming, tv_data, tv_topUp, tv_fullT, tv_2G, tv_sms, tv_combo)
            }

            R.id.tv_2g -> {
                showPlans(twoGPlans)
                highlightTab(tv_2G, tv_rateCutter, tv_roaming, tv_data, tv_topUp, tv_fullT, tv_sms, tv_combo)
            }

            R.id.tv_sms -> {
                showPlans(smsPlans)
                highlightTab(tv_sms, tv_rateCutter, tv_roaming, tv_data, tv_topUp, tv_fullT, tv_2G, tv_combo)
            }

            R.id.tv_combo -> {
                showPlans(comboPlans)
                highlightTab(tv_combo, tv_rateCutter, tv_roaming, tv_data, tv_topUp, tv_fullT, tv_2G, tv_sms)
            }
        }
    }



    /**
     * The order matters: the layout must exist before findViewById, and context must be set before
     * showPlans passes it to the adapter and layout manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.art_plans_fragment)
        context = this

        setupViews()
        setClickListeners()

        // Read before loadPlans, which parses this string; a null value leads to no tabs being
        // shown.
        jsonResponse = intent.getStringExtra("json")
        loadPlans()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts as back. The item is then still passed to the
            // superclass, whose result is returned.
            android.R.id.home -> super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
