/*
 * Shows a screen of phone recharge plans grouped into category tabs, and returns the amount the
 * user picks to the screen that opened it. At creation, plan categories are parsed from a JSON
 * string passed in the intent. Each category present fills its own list and makes its tab visible.
 * An offers request for the given mobile number and operator is then sent over Volley, and its
 * reply fills the offer list and selects that tab. Tab clicks and both data paths share showPlans,
 * which swaps a new PlanAdapter into the one RecyclerView, and updateTabStyles, which highlights
 * the tab passed first.
 */
package com.dornevia.digitalservices.helpers.constant

import adapters.PlanAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData
import app.ui.binding.LayoutDetailBinding
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

class OperatorPlansActivity : AppCompatActivity(), View.OnClickListener {

    // ======================== VARIABLES ========================
    lateinit var binding: LayoutDetailBinding
    /**
     * Replaced by a new PlanAdapter on every showPlans call, so it always points at the list
     * currently on screen.
     */
    lateinit var adapter: PlanAdapter
    /**
     * Both fields hold this activity; context is used for resources and layout managers, and
     * activity is what the companion handlers pass to LoadingOverlay.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    // TextView tab variables
    lateinit var tv_rOffer: TextView
    /**
     * Tab views looked up by id in initViews; setTabClickListeners and parsePlans both read them,
     * so they must run after initViews.
     */
    lateinit var tv_fullT: TextView
    lateinit var tv_topUp: TextView
    lateinit var tv_data: TextView
    lateinit var tv_roaming: TextView
    lateinit var tv_rateCutter: TextView
    lateinit var tv_2G: TextView
    lateinit var tv_sms: TextView
    lateinit var tv_combo: TextView

    // Data lists for each plan category
    lateinit var comboList: ArrayList<PlanChooseData>
    /**
     * These category lists are only assigned at the start of parsePlans's try block, before any
     * JSON is read. Even when parsing fails, a later tab click finds an empty list rather than an
     * uninitialised property.
     */
    lateinit var data2gList: ArrayList<PlanChooseData>
    lateinit var dataList: ArrayList<PlanChooseData>
    lateinit var fullTtList: ArrayList<PlanChooseData>
    /**
     * Created eagerly, unlike the other lists, so the offers tab can be clicked before the network
     * reply arrives; handleOffersResponse replaces it with a fresh list.
     */
    var rOfferList: ArrayList<PlanChooseData> = ArrayList()
    lateinit var rateCutterList: ArrayList<PlanChooseData>
    lateinit var roamingList: ArrayList<PlanChooseData>
    lateinit var smsList: ArrayList<PlanChooseData>
    lateinit var topUpList: ArrayList<PlanChooseData>

    // Raw data received from intent
    private var planJson = ""
    /**
     * Each holds the extra's text, or the four letters "null" when the extra was absent, because a
     * null inside a string template prints that way.
     */
    private var mobileNumber = ""
    private var operatorName = ""

    // Views hidden when the screen opens
    private lateinit var tvList: List<TextView>

    // ======================== LIFECYCLE ========================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate main layout
        binding = LayoutDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stored before any helper runs, because the companion handlers and updateTabStyles reach
        // the screen only through these fields.
        context = this
        activity = this

        // The order matters: views first, since the listeners and parsePlans touch the tab fields.
        // Extras are read before parsing and the request, which use planJson, mobileNumber and
        // operatorName.
        initViews()          // Setup UI elements
        setTabClickListeners() // Attach click listeners

        readIntentExtras()  // Read data from previous screen
        parsePlans()        // Parse plan JSON
        // The request runs asynchronously, so its reply lands after parsePlans has already shown a
        // category and then takes over the list and the tab highlight.
        requestRechargeOffers(mobileNumber, operatorName) // Fetch offers from API
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.getItemId() == android.R.id.home) {
            // The toolbar home button is routed through the back dispatcher, so it behaves like
            // the system back key; super is still called afterwards.
            onBackPressedDispatcher.onBackPressed() // Handle back press
        }
        return super.onOptionsItemSelected(item)
    }

    // ======================== UI INITIALIZATION ========================
    private fun initViews() {

        binding.bodyBinding.primaryText.text = "Choose Plan"
        binding.bodyBinding.leadingIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // These eight binding views are hidden at startup; the category tabs below are separate
        // views found by id.
        tvList = listOf(
            binding.text4, binding.text9, binding.text2,
            binding.text7, binding.text6, binding.text3,
            binding.text8, binding.text1
        )

        tvList.forEach { it.visibility = View.GONE }

        tv_rOffer = findViewById(R.id.tvROffer)
        tv_fullT = findViewById(R.id.tvFullT)
        tv_topUp = findViewById(R.id.tvTopUp)
        tv_data = findViewById(R.id.tvData)
        tv_roaming = findViewById(R.id.tvRoaming)
        tv_rateCutter = findViewById(R.id.tvRateCutter)
        tv_2G = findViewById(R.id.tv2G)
        tv_sms = findViewById(R.id.tvSms)
        tv_combo = findViewById(R.id.tvCombo)
    }

    // ======================== TAB CLICK HANDLER ========================
    private fun setTabClickListeners() {
        // Attach click listeners to all tabs
        tv_rOffer.setOnClickListener(this)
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
     * Each branch shows one category list and passes its own tab first to updateTabStyles,
     * followed by the other eight tabs in any order, since only the first is highlighted.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // Shows whatever rOfferList holds at click time: empty before the offers reply, or the
            // parsed offers after it.
            R.id.tvROffer -> {
                showPlans(rOfferList)
                updateTabStyles(
                    tv_rOffer,
                    tv_topUp,
                    tv_fullT,
                    tv_data,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo
                )
            }
            R.id.tvFullT -> {
                showPlans(fullTtList)
                updateTabStyles(
                    tv_fullT,
                    tv_topUp,
                    tv_data,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvTopUp -> {
                showPlans(topUpList)
                updateTabStyles(
                    tv_topUp,
                    tv_fullT,
                    tv_data,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvData -> {
                showPlans(dataList)
                updateTabStyles(
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvRoaming -> {
                showPlans(roamingList)
                updateTabStyles(
                    tv_roaming,
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvRateCutter -> {
                showPlans(rateCutterList)
                updateTabStyles(
                    tv_rateCutter,
                    tv_roaming,
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tv2G -> {
                showPlans(data2gList)
                updateTabStyles(
                    tv_2G,
                    tv_rateCutter,
                    tv_roaming,
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvSms -> {
                showPlans(smsList)
                updateTabStyles(
                    tv_sms,
                    tv_rateCutter,
                    tv_roaming,
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_2G,
                    tv_combo,
                    tv_rOffer
                )
            }
            R.id.tvCombo -> {
                showPlans(comboList)
                updateTabStyles(
                    tv_combo,
                    tv_rateCutter,
                    tv_roaming,
                    tv_data,
                    tv_topUp,
                    tv_fullT,
                    tv_2G,
                    tv_sms,
                    tv_rOffer
                )
            }
        }
    }

    // ======================== TAB STYLE MANAGER ========================
    private fun updateTabStyles(vararg textViews: TextView) {
        // The first view in the argument list is the selected tab; every later view gets the
        // unselected look. For example, updateTabStyles(tv_data, tv_topUp, …) gives tv_data the
        // btn_primary background and white text, and the other eight a transparent background with
        // colorTextPrimary text.
        var firstSelected = true

        textViews.forEach { textView ->
            textView.background = ContextCompat.getDrawable(
                context,
                if (firstSelected) R.drawable.btn_primary else android.R.color.transparent
            )

            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (firstSelected) R.color.white else R.color.colorTextPrimary
                )
            )

            // Cleared after the first pass so only index 0 is styled as selected.
            firstSelected = false
        }
    }

    // ======================== INITIAL DATA ========================
    private fun readIntentExtras() {
        val intent = intent
        // getStringExtra gives null for a missing key, which the template turns into the text
        // "null". That text is not a JSON object, so parsePlans's JSONObject constructor throws
        // and ends in its catch block.
        planJson = "${intent.getStringExtra("json")}"
        mobileNumber = "${intent.getStringExtra("mobile")}"
        operatorName = "${intent.getStringExtra("operator")}"
    }

    // ======================== PLAN PARSING ========================
    private fun parsePlans() {
        try {

            // All eight lists are reset before the JSON is touched, so a parse failure still
            // leaves them empty and usable by tab clicks.
            fullTtList = ArrayList()
            topUpList = ArrayList()
            dataList = ArrayList()
            roamingList = ArrayList()
            rateCutterList = ArrayList()
            data2gList = ArrayList()
            smsList = ArrayList()
            comboList = ArrayList()

            val root = JSONObject(planJson)
            // The reply must be an object whose "records" field is itself an object keyed by
            // category name. A missing or differently typed "records" throws JSONException, which
            // skips every category.
            val records = root.getJSONObject("records")

            // Top-up plans
            if (records.has("TOPUP")) {
                // A tab becomes visible only when its key is present; categories the JSON lacks
                // keep whatever visibility the layout gives them.
                tv_topUp.visibility = View.VISIBLE

                val arr = records.getJSONArray("TOPUP")

                for (i in 0 until arr.length()) {
                    // getJSONObject throws if an element is not an object, which aborts the rest
                    // of parsing. Missing fields inside an object become empty strings through
                    // optString.
                    val obj = arr.getJSONObject(i)
                    topUpList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }

                // Only TOPUP and FULLTT select themselves. When both keys exist, FULLTT is
                // processed second, so it ends up displayed and highlighted, until the offers
                // reply replaces both.
                showPlans(topUpList)
                updateTabStyles(
                    tv_topUp,
                    tv_fullT,
                    tv_data,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }

            // Full TT plans
            if (records.has("FULLTT")) {
                tv_fullT.visibility = View.VISIBLE

                val arr = records.getJSONArray("FULLTT")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    fullTtList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }

                showPlans(fullTtList)
                updateTabStyles(
                    tv_fullT,
                    tv_topUp,
                    tv_data,
                    tv_roaming,
                    tv_rateCutter,
                    tv_2G,
                    tv_sms,
                    tv_combo,
                    tv_rOffer
                )
            }

            // Data plans
            if (records.has("3G/4G")) {
                tv_data.visibility = View.VISIBLE
                // From here on, categories only fill their lists and show their tabs; nothing is
                // displayed until the user clicks one.
                val arr = records.getJSONArray("3G/4G")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    dataList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // Roaming
            if (records.has("Romaing")) {
                tv_roaming.visibility = View.VISIBLE
                val arr = records.getJSONArray("Romaing")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    roamingList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // Rate Cutter
            if (records.has("RATE CUTTER")) {
                tv_rateCutter.visibility = View.VISIBLE
                val arr = records.getJSONArray("RATE CUTTER")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    rateCutterList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            //2G plans
            if (records.has("2G")) {
                tv_2G.visibility = View.VISIBLE
                val arr = records.getJSONArray("2G")
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    data2gList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // SMS
            if (records.has("SMS")) {
                tv_sms.visibility = View.VISIBLE
                val arr = records.getJSONArray("SMS")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    smsList.add(
                        PlanChooseData(
                            obj.optString("rs"),
                            obj.optString("desc"),
                            obj.optString("validity"),
                            obj.optString("last_update")
                        )
                    )
                }
            }

            // Combo
            if (records.has("COMBO")) {
                tv_combo.visibility = View.VISIBLE
                val arr = records.getJSONArray("COMBO")

                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    comboList.add(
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
            // Failures are only printed; the screen keeps whatever tabs and list were set before
            // the bad element.
            e.printStackTrace()
        }
    }

    /**
     * Sends the chosen amount back under the key "result" with RESULT_OK and closes the screen.
     */
    fun finishWithResult(amount: String) {
        val intent = Intent()
        intent.putExtra("result", amount) // selected amount returned to the caller
        setResult(RESULT_OK, intent)
        finish()
    }

    // ======================== PLAN OFFERS (API CALL) ========================
    private fun requestRechargeOffers(number: String, operator: String) {
        // The overlay shown here is hidden by handleOffersResponse or by handleOffersError,
        // whichever Volley calls.
        LoadingOverlay.showLoading(activity)
        val url =
            "https://api.recharge.example/Recharge/ROffer?MobileNo=$number&Operator=${urlEncode(operator)}"
        val request = StringRequest(
            Request.Method.POST,
            url,
            { response ->
                handleOffersResponse(this, url, response)
            },
            { error -> handleOffersError(this, error) },
        )

        // Each attempt may take up to 30000 ms before timing out, with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }
    /**
     * The handlers receive the activity explicitly and work only through its public fields and its
     * own private methods.
     */
    companion object {
        private fun handleOffersResponse(
            activity: OperatorPlansActivity,
            url: String,
            response: String
        ) {
            LoadingOverlay.hideLoading(activity.activity)
            Log.d("ROfferPlan", "$url\n$response")

            // Reset before parsing, so a reply that fails partway leaves only the offers read up
            // to that point. In that case showPlans is not reached and the screen keeps its
            // previous list.
            activity.rOfferList = ArrayList()

            try {
                val root = JSONObject(response)
                // The reply's "records" must be an array of objects with "rs" and "desc"; validity
                // and update fields are filled with empty strings for offers.
                val records = root.getJSONArray("records")

                for (i in 0 until records.length()) {
                    val obj = records.getJSONObject(i)
                    activity.rOfferList.add(
                        PlanChooseData(obj.optString("rs"), obj.optString("desc"), "", "")
                    )
                }

                // A successful reply always ends with the offers list shown and its tab
                // highlighted, overriding the category chosen during parsePlans.
                activity.showPlans(activity.rOfferList)
                activity.updateTabStyles(
                    activity.tv_rOffer,
                    activity.tv_topUp,
                    activity.tv_fullT,
                    activity.tv_data,
                    activity.tv_roaming,
                    activity.tv_rateCutter,
                    activity.tv_2G,
                    activity.tv_sms,
                    activity.tv_combo
                )

            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity.activity)
                e.printStackTrace()
            }
        }

        /**
         * On any network or server error, the overlay is removed and the current list and tabs
         * stay as they are.
         */
        private fun handleOffersError(activity: OperatorPlansActivity, error: VolleyError) {
            LoadingOverlay.hideLoading(activity.activity)
        }
    }

    // ======================== URL ENCODER ========================
    private fun urlEncode(data: String): String {
        return try {
            // Uses form encoding, so spaces become plus signs; if the charset were rejected, the
            // raw text is returned unencoded.
            URLEncoder.encode(data, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            data
        }
    }

    // ======================== LOAD PLAN LIST ========================
    private fun showPlans(list: ArrayList<PlanChooseData>) {
        // The RecyclerView is looked up on each call, and each call installs a new layout manager
        // along with a new adapter wrapping the given list.
        val recycler = findViewById<RecyclerView>(R.id.plansRecycler)

        adapter = PlanAdapter(context, list)

        recycler.setLayoutManager(LinearLayoutManager(context))
        recycler.setAdapter(adapter)
        recycler.setNestedScrollingEnabled(true)
    }
}
