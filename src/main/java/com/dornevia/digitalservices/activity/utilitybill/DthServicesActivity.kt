/*
 * Shows a screen that lists DTH operators from a server, runs an auto-advancing banner slider, and
 * opens a bottom sheet that collects a customer ID before it starts DthServicePayoutActivity.
 * onCreate queues two independent Volley requests. The banner response becomes SliderItems bound
 * to the ViewPager2, and the operator response becomes KeyValue rows bound to the RecyclerView
 * through OperatorAdapter. A loading overlay covers the operator fetch and is hidden on success,
 * on a parse failure or on a network error. onOperatorSelected with type 0 opens the sheet, whose
 * operator code picks a logo and a label; the label is kept in selectedOperator and sent along
 * with the entered ID.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.adapter.SliderAdapter
import app.adapter.SliderAdapter2
import app.adapter2.OperatorAdapter
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import app.ui.binding.ActivityDthServicesBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.dornevia.digitalservices.pojos.SliderItem
import org.json.JSONException
import org.json.JSONObject

class DthServicesActivity : AppCompatActivity() {
    lateinit var binding: ActivityDthServicesBinding
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    lateinit var operatorList: ArrayList<KeyValue>
    private val sliderItems = ArrayList<SliderItem>()
    lateinit var sliderAdapter: SliderAdapter
    lateinit var sliderImageList: ArrayList<SliderItem>
    /**
     * Used only to schedule slideRunnable, and onDestroy removes any pending post; the no-argument
     * constructor binds it to the looper of the thread that builds the activity.
     */
    private val handler = Handler()
    /**
     * Label of the operator in the most recently shown sheet; onProceedClicked reads it when
     * Proceed is tapped.
     */
    private var selectedOperator: String = ""
    /**
     * Reassigned each time a sheet is shown, so loadLogo must only run after showRechargeSheet has
     * set it.
     */
    lateinit var img : ImageView
    private val slideRunnable = Runnable {
        // Changing the page fires onPageSelected, which posts this runnable again 3 s later, so
        // the slider keeps moving forward one page at a time.
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDthServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The banner and operator requests are queued separately; each callback binds only its own
        // view, so the order in which they arrive does not matter.
        fetchBanners()
        sliderItems.add(SliderItem("check all", R.drawable.screen4bg))
        sliderItems.add(SliderItem("for you", R.drawable.screen5bg))
        sliderAdapter = SliderAdapter(this, sliderItems)

        // Type 0 travels through OperatorAdapter and comes back to onOperatorSelected, where 0 is
        // the case that opens the recharge sheet.
        fetchOperators(0)
        binding.btnBack.setOnClickListener { goBack(it) }
    }

    override fun onDestroy() {
        // Drops any queued slide so the runnable cannot touch binding after the activity is gone.
        handler.removeCallbacks(slideRunnable)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The action-bar home button is treated the same as back.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchBanners() {
        val url = "https://api.service.example/api/Masters/GetRechargeBanner"
        Log.d("BannerUrl", url)

        // Uses a 20 000 ms initial timeout with Volley's default retry count and backoff
        // multiplier; success goes to parseBannerResponse and failure to showBannerError.
        val request = BannerRequest(
            url,
            this,
            { response -> parseBannerResponse(response) },
            { error -> showBannerError(error) }
        ).apply { retryPolicy = DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) }

        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun parseBannerResponse(response: String) {
        // A fresh list is built for each response; if parsing throws, setupSlider is never called
        // and the slider keeps its previous state.
        sliderImageList = ArrayList()
        Log.d("MiddleBanner", response)
        try {
            // Expects a top-level object holding a "Table" array; a missing key or a non-object
            // body throws JSONException, which is only logged.
            val jsonArray = JSONObject(response).getJSONArray("Table")
            repeat(jsonArray.length()) { index ->
                val banner = jsonArray.getJSONObject(index)
                val bannerId = banner.optInt("bannerId")
                // optString returns "" for a missing key, so the URL falls back to the bare base
                // path, and optInt gives 0 for a missing id; "a.png" becomes the base path
                // followed by "a.png".
                val imageUrl = "https://service.example/MobileRechargeBanner/" + banner.optString("bannerUrl")
                val remark = banner.optString("Remark")
                sliderImageList.add(SliderItem(bannerId, imageUrl))
            }
            setupSlider(sliderImageList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showBannerError(error: VolleyError) {
        Toast.makeText(context, "Error $error", Toast.LENGTH_SHORT).show()
    }

    private fun fetchOperators(typ : Int) {
        LoadingOverlay.showLoading(activity)
        val url = "https://service.example/Android.asmx/FillDTHOperator"
        Log.d("Dth Operator", url)

        // The 30 000 ms timeout is longer than the banner's, and typ is carried through to the
        // parser and then to the adapter.
        val request = OperatorRequest(url, this, { response -> parseOperatorResponse(typ,response) }, { error -> showOperatorError(error) })
            .apply { retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) }

        RequestQueueManager.getInstance(this@DthServicesActivity).addToRequestQueue(request)
    }

    /**
     * The loading overlay shown in fetchOperators is hidden in setupOperatorList, after the list
     * is bound, or when the request or parsing fails.
     */
    private fun parseOperatorResponse(tag:Int, response: String) {
        operatorList = ArrayList()
        Log.d("Dth Response", response)
        try {
            val jsonArray = JSONObject(response).getJSONArray("Table")
            repeat(jsonArray.length()) { index ->
                val operator = jsonArray.getJSONObject(index)
                // A missing ID becomes "0"; KeyValue takes name, id and code in that order.
                val id = operator.optInt("ID").toString()
                val name = operator.optString("OperatorName")
                val code = operator.optString("OperatorCode")
                operatorList.add(KeyValue(name, id, code))
            }
            setupOperatorList(operatorList ,tag)
        } catch (e : JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context,"Unable to Proceed",Toast.LENGTH_SHORT).show()
        }
    }

    private fun showOperatorError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Operator Server Down", Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps a two-letter operator code to a drawable and a display label, returning null for any
     * code not in the table; the map is rebuilt on every call.
     */
    private fun findOperatorInfo(op: String): Pair<Int, String>? {
        // Define all operator mappings in one place
        val operators = mapOf(
            "DT" to Pair(R.drawable.dth_dish_tv, "Dish Tv"),
            "TS" to Pair(R.drawable.dth_tata_sky, "Tata Sky"),
            "RB" to Pair(R.drawable.dth_big_tv, "Big Tv"),
            "VD" to Pair(R.drawable.dth_videocon_d2h, "Videocon D2H"),
            "SD" to Pair(R.drawable.dth_sun_tv, "Sun Tv"),
            "AH" to Pair(R.drawable.dth_airtel_digital, "Airtel Digital")
        )
        return operators[op]
    }

    private fun setupSlider(sliderImageList: ArrayList<SliderItem>) {
        binding.viewPager.apply {
            // With padding and child clipping disabled, neighbouring pages can show at the edges,
            // and offscreenPageLimit 3 keeps three pages on each side bound.
            adapter = SliderAdapter2(context, sliderImageList,binding.viewPager)
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // ViewPager2's first child is its internal RecyclerView, so this turns off the
            // overscroll glow.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Removing before posting keeps at most one slide pending, so a manual swipe
                    // restarts the 3 s countdown instead of adding a second timer.
                    this@DthServicesActivity.handler.removeCallbacks(slideRunnable)
                    this@DthServicesActivity.handler.postDelayed(slideRunnable, 3000L)
                }
            })
        }
    }

    private fun loadLogo(res: Int) {
        Glide.with(context).load(res).into(img)
    }


    private fun goBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    fun onOperatorSelected(typ:Int, keyValue: KeyValue) {
        // Only type 0 is handled; any other type is ignored.
        when(typ){
            0-> showRechargeSheet(keyValue)
        }
    }

    private fun setupOperatorList(operatorList: ArrayList<KeyValue>,tag : Int) {
        val adapter = OperatorAdapter(context, operatorList,tag)
        binding.rvOperators.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            isNestedScrollingEnabled = false
        }
        // The overlay is hidden only after the adapter is attached, so the list is already
        // populated when it disappears.
        LoadingOverlay.hideLoading(activity)
    }

    private fun showRechargeSheet(keyValue: KeyValue) {
        val code = keyValue.code
        val name = keyValue.name

        val bottomSheet = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.layout_recharge_prepaid, null)

        // Asks for the soft keyboard to be visible when the sheet opens, ready for entering the
        // ID.
        bottomSheet.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        bottomSheet.setContentView(view)

        val tvHeading = bottomSheet.findViewById<TextView>(R.id.text3)
        // The !! throws if the inflated layout has no view with id im.
        img = bottomSheet.findViewById<ImageView>(R.id.im)!!
        val etMobileNum = bottomSheet.findViewById<EditText>(R.id.etPNumber)
        val tvError = bottomSheet.findViewById<TextView>(R.id.tvError)
        val tvProceed = bottomSheet.findViewById<TextView>(R.id.tvProceed)

        tvHeading?.text = name

        // The listener reads selectedOperator at click time, and the lines below set it before the
        // sheet is shown.
        tvProceed?.setOnClickListener { onProceedClicked(etMobileNum, tvError, keyValue) }
        // For a code with no match, selectedOperator is reset to empty.
        val operatorInfo = findOperatorInfo(code!!)
        // A matched code loads its drawable into img and stores its label; for example, "DT"
        // yields the first entry in the map.
        if (operatorInfo != null) {
            val iconRes = operatorInfo.first
            val label = operatorInfo.second
            loadLogo(iconRes)
            selectedOperator = label
        } else {
            selectedOperator = ""
            println("Operator information not found for code: $code")
        }

        bottomSheet.setOnDismissListener { onSheetDismissed(it) }
        bottomSheet.show()
    }

    private fun onProceedClicked(
        etMobileNum: EditText?,
        tvError: TextView?,
        keyValue: KeyValue
    ) {
        // Input is trimmed, so whitespace alone counts as empty; the !! throws if the sheet has no
        // etPNumber view.
        val cusId = etMobileNum!!.text.toString().trim()

        if (cusId.isNotEmpty()) {
            tvError!!.visibility = View.GONE

            val intent = Intent(context, DthServicePayoutActivity::class.java)
            // Sends the whole KeyValue, the trimmed ID and the operator label, which is "" when
            // the code was not found.
            intent.putExtra("kv", keyValue)
            intent.putExtra("cusId",cusId)
            intent.putExtra("op",selectedOperator)
            startActivity(intent)
        } else {
            // The error is shown and the sheet stays open for another try.
            tvError!!.visibility = View.VISIBLE
        }
    }



    /**
     * Registered on every sheet at show time, but it takes no action when the sheet is dismissed.
     */
    private fun onSheetDismissed(dialogInterface: DialogInterface) {
    }
}
