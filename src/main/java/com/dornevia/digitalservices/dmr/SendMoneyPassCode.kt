/*
 * Lets the user send wallet money either to a member or to a shop, choosing the mode from the
 * "payeeCode" intent extra. onCreate shows one of two cards and starts a lookup: the referral
 * lookup for a member, the shop-details lookup for a shop. Each response stores the receiver id in
 * shopId, and both send buttons refuse to go on while it is 0. The member path runs a confirm
 * dialog, then PasswordInputActivity for an MPIN, then onActivityResult, and ends in an encrypted
 * coroutine call. The shop path posts a Volley transfer straight after its field checks. When the
 * passcode preference is 1, text watchers keep each send button disabled until a matching
 * 4-character passcode is typed.
 */
package com.dornevia.digitalservices.dmr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.avatarfirst.avatargenlib.AvatarGenerator
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared state flows through fields. The lookup responses write shopId and userCode, and the send
 * handlers and request builders read them back later, so the lookups must finish before either
 * transfer can be sent.
 */
class SendMoneyPassCode : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var parentLayout: RelativeLayout


    lateinit var tvPersonName: TextView
    lateinit var etPersonAmount: EditText
    lateinit var btnSendMoney: Button


    lateinit var tvShopName: TextView
    lateinit var etShopAmount: EditText
    lateinit var etShopBillNumber: EditText
    lateinit var btnShopSendMoney: Button

    lateinit var tvAvailableBal : TextView
    lateinit var tvAvailableBal1 : TextView

    /**
     * 1 selects member mode and 2 selects shop mode. Any other value, including the 0 default when
     * no extras arrive, leaves both cards hidden and sends no lookup.
     */
    private var payeeType: Int = 0
    /**
     * This is the receiver id for both modes, despite the name. onReferralResponse fills it from
     * ReferralId and onShopDetailsResponse fills it from ShopId. Zero means no receiver is
     * resolved. Other classes can read it, but only this activity can set it.
     */
    var shopId: Int = 0
        private set

    // Card views holding the member and shop transfer forms.

    lateinit var memberCard: CardView
    lateinit var shopCard: CardView

    lateinit var memberPasscode: EditText

    lateinit var shopPasscode: EditText

    /**
     * onActivityResult matches this value to recognise the result coming back from
     * PasswordInputActivity.
     */
    private  val passcodeRequestCode = 1

    /**
     * Starts as the code passed in by the intent and is used for the lookup. In shop mode, the
     * shop-details response overwrites it with the ShopCode returned by the server.
     */
    private var userCode: String = ""

    /**
     * Keeps the generator from the last beep so it can be released before the next beep and again
     * in onDestroy.
     */
    private var toneGenerator: ToneGenerator? = null



    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.person)
        context = this
        activity = this

        // --- Initialize all the Views ---
        backIcon = findViewById(R.id.iv_back_arrow)
        parentLayout = findViewById(R.id.parent_layout)


        // Initialize views specific to the person-to-person section.
        tvPersonName = findViewById(R.id.tv_name)
        etPersonAmount = findViewById(R.id.et_amount)
        btnSendMoney = findViewById(R.id.btn_send_money)
        memberCard = findViewById(R.id.member_card)
        shopCard = findViewById(R.id.shop_card)

        // Initialize views specific to the person-to-shop section.
        tvShopName = findViewById(R.id.tv_shop_name)
        etShopAmount = findViewById(R.id.et_shop_amount)
        etShopBillNumber = findViewById(R.id.et_bill_number)
        btnShopSendMoney = findViewById(R.id.btn_shop_send_money)
        memberPasscode = findViewById(R.id.et_member_passcode)
        shopPasscode = findViewById(R.id.et_shop_passcode)
        tvAvailableBal = findViewById(R.id.tv_available_bal)
        tvAvailableBal1 = findViewById(R.id.tv_available_bal1)


        // Built once at creation from the stored saving balance. The member card and the shop card
        // show the same text.
        val tvHeading = "Wallet Balance : " +context.resources.getString(R.string.RupeeSymbol)+" "+PreferenceStore.getSavingBalance(context)

        tvAvailableBal.setText(tvHeading)
        tvAvailableBal1.setText(tvHeading)

        // Hide both card views by default.
        memberCard.visibility = View.GONE
        shopCard.visibility = View.GONE

        // --- Get data passed from the previous screen ---
        intent.extras?.let {
            // "payeeCode" overwrites the value read from "userId".

            payeeType = it.getInt("userId", 0)
            payeeType = it.getInt("payeeCode", 0)
            // If the "userCode" extra is missing, the null becomes the text "null" through
            // toString, and that text is what the lookup sends.
            userCode = it.getString("userCode").toString()
        }

        // Set the appropriate card visible and trigger data loading based on payee type.
        if (payeeType == 1) { // --- Member mode ---
            memberCard.visibility = View.VISIBLE
            shopCard.visibility = View.GONE
            // The lookup runs asynchronously. Until its response arrives, shopId stays 0, and a
            // send tap in that window shows "Receiver not found".
            requestReferral(userCode)

        } else if (payeeType == 2) { // --- Shop mode ---
            memberCard.visibility = View.GONE
            shopCard.visibility = View.VISIBLE
            requestShopDetails(userCode)
        }

        // --- Set up OnClick Listeners ---
        btnSendMoney.setOnClickListener { v -> onSendPersonClick(v) }
        btnShopSendMoney.setOnClickListener { v -> onSendShopClick(v) }
        backIcon.setOnClickListener { v -> onBackClick(v) }

        Log.d("pass", PreferenceStore.getPasscodeEnabled(context).toString())
        memberPasscode.visibility = View.GONE
        // With the preference at 1, the member send button starts disabled, and only
        // PersonPasscodeWatcher can enable it again. With any other value, the passcode field
        // stays hidden and the button stays enabled.
        if (PreferenceStore.getPasscodeEnabled(context) == 1)
        {
            memberPasscode.visibility = View.VISIBLE

            btnSendMoney.isEnabled = false
            val userPasscode = PreferenceStore.getSendMoneySecurityPin(context)
            memberPasscode.addTextChangedListener(
                PersonPasscodeWatcher(// Listener for the member card mode.
                    userPasscode,this
                )
            )
        }

        shopPasscode.visibility = View.GONE
        // This repeats the member gating for the shop card, using its own field and
        // ShopPasscodeWatcher. Both watchers compare against the same stored pin.
        if (PreferenceStore.getPasscodeEnabled(context) == 1)
        {
            shopPasscode.visibility = View.VISIBLE

            btnShopSendMoney.isEnabled = false
            val userPasscode = PreferenceStore.getSendMoneySecurityPin(context)
            shopPasscode.addTextChangedListener(
                ShopPasscodeWatcher(// Listener for the shop card mode.
                    userPasscode,this
                )
            )
        }

        // Assigning a new array replaces any filters already on these fields, so both amount
        // fields use only this decimal filter.
        etPersonAmount.filters = arrayOf<InputFilter>(FundTransferActivity.DecimalInputFilter(7,2))

        etShopAmount.filters = arrayOf<InputFilter>(FundTransferActivity.DecimalInputFilter(7,2))
    }

    /**
     * Hides the loading overlay first, so every caller also clears the spinner. Tag 1 gives
     * Confirm/Cancel, tag 2 gives Ok and go home, tag 3 gives Ok and finish, and tag 4 gives a
     * cancellable Ok that only dismisses. Any other tag returns without a dialog, but the overlay
     * is still hidden.
     */
    private fun showDialog(tag: Int, tvHead: String, tvMsg: String) {
        LoadingOverlay.hideLoading(activity)

        val builder = when (tag) {
            1 -> MaterialDialog.Builder(this)
                .setTitle(tvHead)
                .setMessage(tvMsg)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_tick) { handle, which -> onConfirmTransfer(handle, which) }
                .setNegativeButton("Cancel", R.drawable.cancel) { handle, which -> onCancelTransfer(handle, which) }

            2 -> MaterialDialog.Builder(this)
                .setTitle(tvHead)
                .setMessage(tvMsg)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_tick) { handle, which -> onOkNavigateHome(handle, which) }

            3 -> MaterialDialog.Builder(this)
                .setTitle(tvHead)
                .setMessage(tvMsg)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_tick) { handle, which -> onOkFinish(handle, which) }

            4 -> MaterialDialog.Builder(this)
                .setTitle(tvHead)
                .setMessage(tvMsg)
                .setCancelable(true)
                .setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_tick) { handle, which -> dismissOnly(handle, which) }

            else -> return
        }

        val dialog = builder.build()
        dialog.show()
    }

    /**
     * This is the only route into MPIN entry. Confirming the member dialog opens
     * PasswordInputActivity, and the transfer itself waits for onActivityResult.
     */
    private fun onConfirmTransfer(handle : DialogInterface, i : Int) {


        launchPasswordInput()


        handle.dismiss()
    }
    private fun onCancelTransfer(handle : DialogInterface, i : Int) {

        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        handle.dismiss()
    }
    /**
     * Used by the tag 2 success dialog. It opens MainActivity and closes this screen, so the back
     * button does not return to the finished transfer.
     */
    private fun onOkNavigateHome(handle : DialogInterface, i : Int) {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
        handle.dismiss()
    }
    /**
     * Does the same as onOkNavigateHome, except that it dismisses the dialog before navigating.
     */
    private fun onOkFinish(handle : DialogInterface, i : Int) {
        handle.dismiss()
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }
    private fun dismissOnly(handle : DialogInterface, i : Int) {
        handle.dismiss()
    }
    /**
     * Anchored to parentLayout. The passcode watchers call it when a full-length passcode does not
     * match.
     */
    private fun showSnackbar(msg: String) {
        // Create the Snackbar
        val snackbar = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { onSnackbarAction(it) }
            .setActionTextColor(ContextCompat.getColor(context,android.R.color.holo_red_light))

        // Show the Snackbar
        snackbar.show()
    }

    // ---- onSendPersonClick ----
    private fun onSendPersonClick(v: View) {
        // Worked example: "abc" or "0" parses to 0.0, and 0.0 minus the 0.0 balance is at most 0,
        // which gives "Enter valid amount". "150.50" is positive, so it shows the confirm dialog
        // when shopId is non-zero, and otherwise "Receiver not found".
        val amount = etPersonAmount.text.toString().trim()

        if (amount.isEmpty())
        {
            etPersonAmount.error = "Required"
            etPersonAmount.requestFocus()
            return
        }
        etPersonAmount.error = null
        val enteredAmount = amount.toDoubleOrNull() ?: 0.0
        val availableBalance = 0.0

        // The pair feeds only the tag 4 dialog at the end. The confirm branch shows its own dialog
        // and returns early, so it never produces a pair.
        val (tvHead, tvMsg) = if (enteredAmount - availableBalance <= 0) {
            "Info" to "Enter valid amount"
        } else {
            if (shopId != 0) {
                showDialog(1, "Confirm", "Send Money $amount to ${tvPersonName.text}")
                return // exit after showing Confirm dialog
            } else {
                "Error" to "Receiver not found"
            }
        }
        showDialog(4,tvHead, tvMsg)
    }

    /**
     * Checks run in this order: amount present, amount positive, bill number present, receiver
     * resolved. The first failure stops the flow. When all pass, the shop transfer is posted at
     * once, with no confirm dialog and no MPIN step.
     */
    private fun onSendShopClick(v: View) {
        val amount = etShopAmount.text.toString().trim()
        val billNumber = etShopBillNumber.text.toString().trim()

        // Validate amount
        if (amount.isEmpty()) {
            etShopAmount.error = "Required"
            etShopAmount.requestFocus()
            return     // exit immediately
        }
        // Clears a "Required" error left from an earlier empty submit, once the amount is present.
        if (etShopAmount.getError() != null) {
            etShopAmount.setError(null)
        }


        val enteredAmount = amount.toDoubleOrNull() ?: 0.0
        val availableBalance = 0.0

        if (enteredAmount - availableBalance <= 0) {
            showDialog(4, "info", "Enter valid amount")
            return
        }

        // Validate bill number
        if (billNumber.isEmpty()) {
            etShopBillNumber.error = "Required"
            etShopBillNumber.requestFocus()
            return
        }
        etShopBillNumber.error = null

        // transfer money
        if (shopId == 0) {
            showDialog(4, "Error", "Receiver not found")
            return
        }
        requestShopTransfer()
    }

    /**
     * Goes through the dispatcher, which ends in the onBackPressed override below, so the toolbar
     * arrow and the system back both just finish the activity.
     */
    private fun onBackClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onBackPressed() {
        finish()
    }

    // --- API Calls & Responses ---
    @SuppressLint("DefaultLocale")
    private fun requestReferral(MemberCode: String) {
        val url = "https://api.wallet-services.example/api/Masters/GetReferralId"
        Log.d("ReferralUrl", url)

        // The success and failure callbacks go to onReferralResponse and onReferralError, which
        // Volley runs on the main thread.
        val successListener = Response.Listener { response: String -> this.onReferralResponse(response) }
        val errorListener = Response.ErrorListener { error: VolleyError -> this.onReferralError(error) }

        val json = object : StringRequest(
            Request.Method.POST,
            url,
            successListener,
            errorListener
        ) {
            // Headers come from SessionHeaders here. The shop requests instead build their three
            // headers inline from PreferenceStore.
            override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }

            // Volley sends these params as a form-encoded POST body, and MemberCode is the only
            // field.
            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberCode"] = MemberCode
                return params
            }
        }

        // Uses a 10-second timeout with Volley's default retry count and backoff multiplier.
        json.retryPolicy = DefaultRetryPolicy(1000 * 10, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(json)
    }

    /**
     * Shows the raw Volley error as a toast. shopId stays 0, so any later send shows "Receiver not
     * found".
     */
    private fun onReferralError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Expects an object with a "Table" array and reads only its first row. A member counts as
     * found only when MessageType is 1 and ReferralId is not "0". Any other row closes the
     * activity.
     */
    private fun onReferralResponse(response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("UrlReferral", response)
        try {
            val responseJsonObj = JSONObject(response)
            val jsonArry = responseJsonObj.getJSONArray("Table")
            // An empty or missing Table throws JSONException here. The catch block handles it
            // without showing anything and leaves shopId at 0.
            val first = jsonArry.getJSONObject(0)

            val messageType = first.optInt("MessageType")
            val message = first.optString("Message")
            val referralId = first.optString("ReferralId")
            val personName = first.optString("RefraralName")
            Log.d("ReferralID", referralId.toString())
            if (messageType == 1 && referralId != "0") {
                Log.d("fetchResponse", "Member Found")
                // Example: the row {"MessageType":1,"ReferralId":"57"} sets shopId to 57.
                // requestTransfer later sends 57 as ToMemberId.
                shopId = referralId.toInt()
                tvPersonName.text = personName
                // The avatar label uses the first two characters of the name, or fewer if the name
                // is shorter. An empty name gives an empty label.
                val drawable = AvatarGenerator.AvatarBuilder(context).setLabel(personName.take(2)).build()
                val image: ImageView = findViewById(R.id.iv_member)
                image.setImageDrawable(drawable)
            } else {
                finish()
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * Sends the logged-in MemberId along with the shop code. The headers are built inline from
     * PreferenceStore rather than from SessionHeaders.
     */
    private fun requestShopDetails(shopCode: String) {
        val url = "https://api.wallet-services.example/api/Masters/GetShopCode_Details"
        val successListener = Response.Listener { response: String -> this.onShopDetailsResponse(response) }
        val errorListener = Response.ErrorListener { error: VolleyError -> this.onShopDetailsError(error) }

        val json = object : StringRequest(
            Request.Method.POST,
            url,
            successListener,
            errorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["ShopCode"] = shopCode
                return params
            }
        }
        json.retryPolicy = DefaultRetryPolicy(1000 * 10, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(json)
    }

    /**
     * A failed lookup shows a dismissible tag 4 error. shopId stays 0, so the shop send stays
     * blocked.
     */
    private fun onShopDetailsError(error: VolleyError) {
        showDialog(4,"Error", "Unable to fetch server data")
    }

    /**
     * The response here is a top-level JSON array, not an object holding "Table". Only the first
     * element is read.
     */
    private fun onShopDetailsResponse(response: String) {
        Log.d("virtual account Detail", response)
        try {
            val responseJsonArray = JSONArray(response)
            val first = responseJsonArray.getJSONObject(0)
            // optInt returns 0 when ShopId is missing or not numeric. That keeps shopId at 0, so
            // the shop send stays blocked.
            shopId = first.optInt("ShopId")
            val shopName = first.optString("ShopName")
            // Replaces the code from the intent with the server's ShopCode. Nothing later in this
            // activity reads userCode again.
            userCode = first.optString("ShopCode")
            tvShopName.text = shopName
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }
    /**
     * The bill number and amount are not captured here. getParams reads them from the fields when
     * Volley builds the body, so that body holds whatever the fields contain at that moment.
     */
    private fun requestShopTransfer() {
        Log.d("MemberId",PreferenceStore.getMemberId(context))
        Log.d("BillNo",etShopBillNumber.text.toString().trim())
        Log.d("ShopId",shopId.toString())
        Log.d("Amount",etShopAmount.text.toString().trim())
        // The overlay shown here is cleared by showDialog or showMessageDialog on each response
        // and error path.
        LoadingOverlay.showLoading(activity)
        val url = "https://api.wallet-services.example/api/Masters/Transfer_UserToShop"
        val successListener = Response.Listener { response: String -> this.onShopTransferResponse(response) }
        val errorListener = Response.ErrorListener { error: VolleyError -> this.onShopTransferError(error) }

        val json: StringRequest = object : StringRequest(
            Request.Method.POST,
            url,
            successListener,
            errorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers

            }

            @Throws(AuthFailureError::class)
            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["BillNo"] = etShopBillNumber.text.toString().trim()
                params["ShopId"] = shopId.toString()
                params["Amount"] = etShopAmount.text.toString().trim()
                return params
            }
        }
        // Uses a 20-second timeout with zero retries, so Volley does not resend this transfer POST
        // after a timeout.
        json.retryPolicy = DefaultRetryPolicy(1000 * 20, 0, 1.0f)
        RequestQueueManager.getInstance(context).addToRequestQueue(json)
    }

    /**
     * ResponseType 1 shows the tag 2 dialog, which leads home, and plays the beep. Any other type
     * shows the server's Response text in a tag 4 dialog. An empty array or unparsable text shows
     * a generic message instead.
     */
    private fun onShopTransferResponse(response: String) {
        Log.d("virtual account Detail", response)
        var tvHead = "" // Dialog header text
        var tvMsg = ""  // Dialog message text
        var loginBoolean = false // Whether the transfer succeeded
        try {
            // Parse the JSON response received from the API
            val responseJsonArray = JSONArray(response)
            // An empty array skips the parsing and goes straight to the generic retry message.
            if (responseJsonArray.length() > 0) {
                val first = responseJsonArray.getJSONObject(0)
                val responseType = first.optInt("ResponseType")
                val sResponse = first.optString("Response")

                // Determine the message and dialog header based on response type
                when (responseType) {
                    1 -> { // Success
                        tvHead = "Confirm"
                        loginBoolean = true
                        tvMsg = sResponse
                    }
                    else -> { // Error or invalid response
                        tvHead = "Error"
                        tvMsg = sResponse
                    }
                }
                // If success, show confirmation dialog and play sound
                if (loginBoolean) {
                    showDialog(2,tvHead, tvMsg)
                    playBeep()
                } else {
                    showDialog(4,tvHead, tvMsg)
                }
            } else {
                showMessageDialog(4,"Something went wrong...try after some time")
            }

        } catch (e: JSONException) {
            // Handle JSON parsing exceptions and show message dialog to user
            LoadingOverlay.hideLoading(activity)
            showMessageDialog(4,"Something went wrong...try after some time")
            e.printStackTrace()
        }
    }

    /**
     * This covers timeouts too. With zero retries configured, a single timeout ends up here.
     */
    private fun onShopTransferError(error: VolleyError) {
        showMessageDialog(4,"Unable to fetch data...try after some time")
    }

    /**
     * Displays an AlertDialog with the given message.
     *
     * @param type The dialog type (1 = Yes/No, 2 = OK then home screen, 3 = OK then finish, 4 = OK only)
     * @param message The message text to display inside the dialog.
     */
    fun showMessageDialog(type: Int, message: String) {
        // Every call hides the loading overlay first, the same way showDialog does.
        LoadingOverlay.hideLoading(activity)
        // Create a dialog builder instance tied to this context
        val builder = AlertDialog.Builder(context)

        // Display dialog based on requested type
        when (type) {
            1 -> {
                builder.setMessage(message)
                    .setTitle(R.string.str_info)
                    .setIcon(R.drawable.ic_tick)
                    .setPositiveButton("Yes") { _, _ -> ignoreDialogClick() }
                    .setNegativeButton("No", null)
                // The dialog returned by create() is thrown away. builder.show() at the end builds
                // and shows a new one, so setCancelable(false) still takes effect even though it
                // comes after create() in the branches below.
                builder.create()
            }
            2 -> {
                builder.setMessage(message)
                    .setTitle(R.string.str_info)
                    .setIcon(R.drawable.ic_tick)
                    .setPositiveButton("OK") { _, _ -> goHomeFromDialog() }
                builder.create()
                builder.setCancelable(false)
            }
            3 -> {
                builder.setMessage(message)
                    .setTitle(R.string.str_info)
                    .setIcon(R.drawable.ic_warning)
                    .setPositiveButton("OK") { _, _ -> finishFromDialog() }
                builder.create()
                builder.setCancelable(false)
            }
            4 -> {
                builder.setMessage(message)
                    .setTitle(R.string.str_info)
                    .setIcon(R.drawable.ic_warning)
                    .setPositiveButton("OK", null)
                builder.create()
                builder.setCancelable(false)
            }
        }
        // Show the dialog on screen
        builder.show()
    }

    private fun ignoreDialogClick() {
        // This function does nothing, effectively dismissing the dialog.
    }

    /**
     * Used by type 2. It opens MainActivity and closes this screen.
     */
    private fun goHomeFromDialog() {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun finishFromDialog() {
        finish()
    }

    /**
     * Opens PasswordInputActivity to collect the MPIN.
     * The entered value is delivered to [onActivityResult].
     */
    private fun launchPasswordInput() {
        // PasswordInputActivity reads the "tvHead" heading and the "key" value of 0 as extras.
        val i = Intent(
            context,
            PasswordInputActivity::class.java
        )

        // Pass heading to PasswordInputActivity
        i.putExtra("tvHead", "Enter Your MPIN")
        i.putExtra("key",0)

        // The result comes back to onActivityResult under passcodeRequestCode.
        startActivityForResult(i, passcodeRequestCode)

    }

    /**
     * Only results tagged with passcodeRequestCode are handled. Any other request code passes
     * through to the superclass and nothing else happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == passcodeRequestCode) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK, the data intent must be non-null, because the non-null assertion
                // throws otherwise. If the "keyName" extra is missing, toString turns the null
                // into the text "null", and that text is what gets sent as the password.
                val passKey = data!!.getStringExtra("keyName")
                requestTransfer(passKey.toString())
            } else {
                // No result - user may have cancelled
                showDialog(4,"Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the call is cancelled if the activity is destroyed. The receiver
     * is shopId from the referral lookup, and the amount is read from the field at send time,
     * after the confirm and MPIN steps.
     */
    private fun requestTransfer(passcode: String) {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val encryptedBody = RequestEncryptor.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context),
                        "ToMemberId" to shopId.toString(),
                        "TransferAmount" to etPersonAmount.text.toString().trim(),
                        "TransactionPassword" to passcode
                    )
                )
                // RequestEncryptor builds the body, and the call is a suspend function on the
                // shared ApiClient service.
                val response = ApiClient.memberService.transferWalletToWallet(encryptedBody)
                // The overlay is hidden before the status is checked, so every branch below
                // already has the spinner cleared.
                LoadingOverlay.hideLoading(activity)

                // A response outside the 2xx range shows only its HTTP status code as a toast, and
                // no dialog appears.
                if (!response.isSuccessful) {
                    ToastHelper.showAppToast("${response.code()}")
                    return@launch
                }

                val responseText = response.body()?.string().orEmpty()
                if (responseText.isEmpty()) {
                    ToastHelper.showAppToast("something wrong...try after sometime")
                    return@launch
                }
                try {
                    val jsonParser = JSONObject(responseText)
                    val code = jsonParser.optString("Code")
                    val message = jsonParser.optString("Message")
                    // Success is the string "200" in the body's Code field, separate from the HTTP
                    // status. Any other Code shows the server Message as an error.
                    if (code == "200") {
                        showDialog(2, "Confirm", message)
                        playBeep()
                    } else {
                        showDialog(4, "Error", message)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    showMessageDialog(4, "Something went wrong...try after some time")
                    e.printStackTrace()
                }
            } catch (e : Exception){
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Plays a short beep sound when a transfer is completed.
     */
    private fun playBeep() {
        // Generate a system-level beep sound
        toneGenerator?.release()
        // The tone plays on the notification stream at volume 100, the top of ToneGenerator's
        // 0–100 range.
        val tg = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100)
        toneGenerator = tg
        tg.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD)
    }

    /**
     * Frees the generator from the last beep when the activity ends.
     */
    override fun onDestroy() {
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroy()
    }

    /**
     * Holds the activity itself so it can toggle btnSendMoney and call the private showSnackbar.
     */
    private class PersonPasscodeWatcher(
        private val expectedPasscode: String,
        private val code: SendMoneyPassCode
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * Example with a stored pin of "1234". Typing "12" disables the button. "1234" enables it.
         * "1235" shows "Invalid Passcode" and disables it. A fifth character disables it silently,
         * because only a length of exactly 4 is checked.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val enteredPasscode = s.toString()
            if (enteredPasscode.length == 4) {
                if (enteredPasscode == expectedPasscode) {
                    code.btnSendMoney.isEnabled = true
                    return
                } else {
                    code.showSnackbar("Invalid Passcode")
                }
            }
            code.btnSendMoney.isEnabled = false
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Same logic as PersonPasscodeWatcher, but it drives btnShopSendMoney, so each card's button
     * depends only on its own passcode field.
     */
    private class ShopPasscodeWatcher(
        private val expectedPasscode: String,
        private val code: SendMoneyPassCode
    ) : TextWatcher {


        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        /**
         * Any length other than 4, or a 4-character mismatch, leaves the shop send button
         * disabled.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val enteredPasscode = s.toString()
            if (enteredPasscode.length == 4) {
                if (enteredPasscode == expectedPasscode) {
                    code.btnShopSendMoney.isEnabled = true
                    return
                } else {
                    code.showSnackbar("Invalid Passcode")
                }
            }
            code.btnShopSendMoney.isEnabled = false
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private fun onSnackbarAction(v: View?) {
        // No action needed; the Snackbar dismisses itself.

    }

}
