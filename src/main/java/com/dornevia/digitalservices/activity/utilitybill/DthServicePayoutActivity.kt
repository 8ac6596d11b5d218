/*
 * Screen for recharging a DTH account. It shows the customer id and operator passed in the
 * launching intent, lets the user build an amount with quick-add chips, and runs an auto-advancing
 * banner slider fed by a Volley request. Tapping proceed checks the amount and opens a confirm
 * dialog, which starts the PIN screen for a result. Only an OK result carrying the password
 * triggers the recharge call, which runs in lifecycleScope behind a loading overlay. A non-empty
 * response is parsed and forwarded to the confirmation page before this screen finishes.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.adapter.SliderAdapter2
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.ui.binding.PagerScreenBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.reports.ConfirmationPageActivity
import com.dornevia.digitalservices.moshi.RechargeResponseModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.dornevia.digitalservices.pojos.SliderItem
import api.ApiUrls
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.google.gson.Gson
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class DthServicePayoutActivity : AppCompatActivity() {
    lateinit var binding: PagerScreenBinding
    /**
     * Set to this in onCreate before loadBanners runs, because BannerStringRequest reads it
     * through the activity reference for headers and the member id.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var tvEdit: TextView
    lateinit var tvDthNumber: TextView
    lateinit var tvDthOperator: TextView
    lateinit var proceed: RelativeLayout
    lateinit var imgOperator: ImageView

    lateinit var tv100: TextView
    lateinit var tv200: TextView
    lateinit var tv500: TextView
    lateinit var tv1000: TextView

    /**
     * Rebuilt on every banner response by parseBanners and handed to the slider adapter.
     */
    lateinit var sliderImageList: ArrayList<SliderItem>
    lateinit var viewPager2: ViewPager2
    /**
     * Matched in onActivityResult to pick out the PIN screen's result.
     */
    private val passwordRequestCode = 1

    /**
     * Readable from outside but assigned only here, from the "cusId" extra; it is sent as MobileNo
     * and forwarded to the confirmation page.
     */
    var mobileNumber: String = ""
        private set
    private var operatorName: String = ""
    /**
     * Taken from the KeyValue extra's id and sent as OperatorId; it stays empty if the activity
     * starts without extras.
     */
    private var operatorId: String = ""

    // tag 1 asks to confirm the recharge, tag 3 returns to the main screen on Ok
    private fun showDialog(tag: Int, title: String, message: String) {
        // when yields one configured builder per tag, and any other tag returns without showing a
        // dialog.
        val dialog = when (tag) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_dialog_result) { dialog, _ ->
                        openPasswordInput()
                        // The recharge does not start here; it continues only when
                        // onActivityResult receives the PIN screen's result.
                        dialog.dismiss()
                    }
                    .setNegativeButton(
                        "Cancel",
                        R.drawable.ic_dialog_right_status
                    ) { dialog, _ ->
                        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
            }

            // Tags 2 and 4 build the same error dialog except that 4 passes true to setCancelable
            // instead of false.
            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_dialog_result) { dialog, _ ->
                        dialog.dismiss()
                    }
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_dialog_result) { dialog, _ ->
                        dialog.dismiss()
                        startActivity(Intent(context, MainActivity::class.java))
                        finish()
                    }
            }

            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_dialog_result) { dialog, _ ->
                        dialog.dismiss()
                    }
            }

            else -> {
                return
            }
        }
        // Built and shown only after the chosen builder is fully configured.
        dialog.build().show()
    }

    /**
     * Adds the chip value to what is already typed: with "200" in the field, tapping 500 writes
     * 700, and with an empty field it writes just the chip value.
     */
    private fun addAmount(amount: Int) {
        val prevString = binding.editField.text.toString()
        var prevAmount = amount
        if (prevString.isNotEmpty()) {
            // Assumes the field holds digits only, since toInt throws on any other text.
            val num = prevString.toInt()
            prevAmount += num
        }
        binding.editField.setText("$prevAmount")
    }

    private fun onProceedClicked() {
        val amount = binding.editField.text.toString().trim()
        // Checks the text's length, not its numeric value: "50" has two characters and gets the
        // error dialog, while "100" has three and gets the confirm dialog.
        if (amount.length > 2) {
            showDialog(
                1,
                "Confirm",
                "Recharge Dth with Rs $amount"
            )
        } else {
            showDialog(
                4,
                "Error",
                "Amount Should Be greater than Rs. 99"
            )
        }
    }

    /**
     * Sends the recharge with the PIN returned by the PIN screen; the amount is read again from
     * the field at send time.
     */
    private fun rechargeDth(transP: String) {
        // CircleId is always "10"; the other values come from the stored member id, the intent
        // extras, the amount field and the PIN.
        val jsonParams = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "MobileNo" to mobileNumber,
            "OperatorId" to operatorId,
            "CircleId" to "10",
            "Amount" to binding.editField.text.toString().trim(),
            "TransactionPassword" to transP
        )
        val requestBody = RequestBodyFactory.toRequestBody(jsonParams)
        // lifecycleScope cancels this coroutine if the activity is destroyed while the call is
        // running.
        lifecycleScope.launch {
            // The overlay stays up until execute returns, then it is hidden after the call.
            LoadingOverlay.showLoading(activity)
            ResponseHandler.execute(
                apiCall = {
                    ApiClient.memberService
                        .postToEndpoint(ApiUrls.rechargeUserMobile, requestBody)
                },
                onSuccess = { responseBody: ResponseBody ->
                    val bodyString = responseBody.string()
                    if (bodyString.isNotEmpty()) {
                        // The text is kept in bodyString because OkHttp's ResponseBody.string()
                        // consumes the stream and can be read only once.
                        Log.d("rechargeUserMobile", bodyString.toString())
                        val rechargeResponse = Gson().fromJson(
                            bodyString,
                            RechargeResponseModel::class.java
                        )
                        // A missing Code falls back to "400", so the confirmation page always
                        // receives a code string.
                        val code: String = rechargeResponse.Code ?: "400"
                        // The confirmation page gets code, amount, message, mobile_number and a
                        // type of "dth" as extras.
                        val intent = Intent(context, ConfirmationPageActivity::class.java)
                        intent.putExtra("code", code)
                        intent.putExtra(
                            "amount",
                            binding.editField.text.toString().trim()
                        )
                        intent.putExtra("message", rechargeResponse.message)
                        intent.putExtra("mobile_number", mobileNumber)
                        intent.putExtra("type", "dth")
                        startActivity(intent)
                        // Finishing takes this screen off the back stack, so going back from the
                        // confirmation page does not return here.
                        activity.finish()
                    } else {
                        ToastHelper.showAppToast("No data found")
                    }
                },
                onError = { error ->
                    ToastHelper.showAppToast(error)
                }
            )
            LoadingOverlay.hideLoading(activity)
        }
    }

    /**
     * Queues the banner request on the shared Volley queue; Volley delivers the response on the
     * main thread, where parseBanners fills the slider.
     */
    private fun loadBanners() {
        val mBannerRequest: Request<String>
        val mBannerUrl: String = "https://api.service.example/api/Masters/GetRechargeBanner"
        Log.d("BannerUrl", mBannerUrl)
        mBannerRequest =
            BannerStringRequest(mBannerUrl, this, Response.Listener<String> { response ->
                parseBanners(response)
            }, Response.ErrorListener { error ->
                Toast.makeText(
                    context,
                    "Error $error",
                    Toast.LENGTH_SHORT
                ).show()
            })
        // DefaultRetryPolicy takes the timeout in milliseconds, so 20000 gives each attempt 20
        // seconds, with Volley's default retry count and backoff.
        mBannerRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(mBannerRequest)
    }

    /**
     * Expects a JSON object with a "Table" array whose items carry bannerId and bannerUrl; a
     * missing field becomes 0 or an empty string through optInt and optString.
     */
    private fun parseBanners(response: String) {
        sliderImageList = ArrayList()
        try {
            Log.d("MiddleBanner", response)
            val jsonObject = JSONObject(response)
            // getJSONArray throws if "Table" is absent, and the catch then leaves the slider
            // without an adapter.
            val jsonArray = jsonObject.getJSONArray("Table")

            for (i in 0 until jsonArray.length()) {
                val slider = jsonArray.getJSONObject(i)
                val bannerId = slider.optInt("bannerId")
                // Each banner's file name is appended to a fixed base path to form its image URL.
                val bannerUrl =
                    "http://service.example/MobileRechargeBanner/" + slider.optString("bannerUrl")
                slider.optString("Remark")

                sliderImageList.add(
                    SliderItem(bannerId, bannerUrl)
                )
            }
            // The slider is set up only after the whole array has been read.
            setupSlider(sliderImageList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a two-letter operator code to a bundled icon; a null or unlisted code leaves
     * imgOperator unchanged.
     */
    private fun setOperatorIcon(op: String?) {
        when (op) {
            "SD" -> {
                Glide.with(context).load(R.drawable.airtel_icon)
                    .into(imgOperator)
            }

            "VD" -> {
                Glide.with(context).load(R.drawable.vodafone_icon)
                    .into(imgOperator)
            }

            "RB" -> {
                Glide.with(context).load(R.drawable.jio_icon)
                    .into(imgOperator)
            }

            "TS" -> {
                Glide.with(context).load(R.drawable.idea_icon)
                    .into(imgOperator)
            }

            "AH" -> {
                Glide.with(context).load(R.drawable.bsnl_icon)
                    .into(imgOperator)
            }

            "DT" -> {
                Glide.with(context).load(R.drawable.docomo_icon)
                    .into(imgOperator)
            }
        }
    }

    /**
     * Created with the activity on the main thread, so the slider runnable runs there; its pending
     * callbacks are cleared in onDestroy.
     */
    private val handler = Handler()
    // Moves the banner slider to the next page
    private val sliderRunnable =
        Runnable { viewPager2.setCurrentItem(viewPager2.currentItem + 1) }

    /**
     * Auto-advance is driven by page changes: each selected page cancels any pending advance and
     * schedules the next one 3 seconds later, so a manual swipe restarts the timer instead of
     * queuing a second advance.
     */
    private fun setupSlider(sliderImageList: ArrayList<SliderItem>) {
        viewPager2.setAdapter(SliderAdapter2(context, sliderImageList, viewPager2))

        viewPager2.setClipToPadding(false)
        viewPager2.setClipChildren(false)
        // Keeps up to three pages on each side laid out in advance; with clipping turned off,
        // neighbouring pages can draw outside the padding.
        viewPager2.setOffscreenPageLimit(3)
        // Child 0 of a ViewPager2 is its internal RecyclerView, and turning off over-scroll there
        // removes the edge glow.
        viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handler.removeCallbacks(sliderRunnable)
                handler.postDelayed(sliderRunnable, 3000)
            }
        })
    }

    /**
     * Starts the PIN screen for a result under passwordRequestCode, passing a heading and a key of
     * 0 as extras.
     */
    private fun openPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, passwordRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == passwordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The transaction password comes back in the "keyName" extra.
                val transP = data?.getStringExtra("keyName").toString()
                rechargeDth(transP)
            } else {
                // Any result other than OK, such as backing out of the PIN screen, shows the
                // cancellable error dialog and sends nothing.
                showDialog(
                    4,
                    "Error",
                    "Please enter Transaction Password"
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops a pending advance from touching viewPager2 after the activity is gone.
        handler.removeCallbacks(sliderRunnable)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // context and activity both point at this screen and are used elsewhere for intents,
        // Glide, Volley and the loading overlay.
        context = this
        activity = this
        backIcon = findViewById(R.id.img_back)
        backIcon.setOnClickListener { onBackPressed() }
        tvEdit = findViewById(R.id.tvEdit)
        tvDthNumber = findViewById(R.id.tvDthNumber)
        tvDthOperator = findViewById(R.id.tvDthOpName)
        proceed = findViewById(R.id.layoutProceed)
        imgOperator = findViewById(R.id.imgOperatorIcon)
        tv100 = findViewById(R.id.tv100)
        tv200 = findViewById(R.id.tv200)
        tv500 = findViewById(R.id.tv500)
        tv1000 = findViewById(R.id.tv1000)
        viewPager2 = findViewById(R.id.viewPager2)
        // The banner request is queued before the extras are read, and its response arrives later.
        loadBanners()
        tvEdit.setOnClickListener { onBackPressed() }
        // Without extras, the number, operator name and icon stay unset, and mobileNumber and
        // operatorId remain empty.
        if (intent.extras != null) {
            val kv = intent.getSerializableExtra("kv") as KeyValue
            mobileNumber = intent.getStringExtra("cusId").toString()
            operatorName = intent.getStringExtra("op").toString()
            val opCode = kv.code
            operatorId = kv.id
            // Loads kv.id into the icon first; for a known code, setOperatorIcon then starts a
            // second Glide load into the same view, and Glide cancels the earlier request for that
            // target.
            Glide.with(context).load(kv.id).into(imgOperator)
            tvDthNumber.text = mobileNumber
            tvDthOperator.text = operatorName
            setOperatorIcon(opCode)
        }
        proceed.setOnClickListener {
            onProceedClicked()
        }
        // Each chip adds its value to the current amount rather than replacing it.
        tv100.setOnClickListener { addAmount(100) }
        tv200.setOnClickListener { addAmount(200) }
        tv500.setOnClickListener { addAmount(500) }
        tv1000.setOnClickListener { addAmount(1000) }
    }
}
