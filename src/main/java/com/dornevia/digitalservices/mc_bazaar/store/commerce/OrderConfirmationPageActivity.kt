/*
 * Runs the order checkout screen. On creation it reads a points value from the launching intent,
 * wires the click handlers and sends three separate POST requests: order coupons, wallet usage
 * rules and the main wallet balance. The wallet-usage response leads to a second balance lookup
 * through Retrofit, and only then does updateWalletViews set totalAmount, which the coupon request
 * later sends as the purchasing amount. The address and time-slot pickers share one Dialog field:
 * showSelectionDialog creates it, a loader fills and shows it, and the public on...Selected
 * callbacks store the choice and dismiss it. Confirming runs validateAndConfirm, then a
 * MaterialDialog, then placeOrder, which posts the collected ids and wallet flags.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import app.shop.adapter.AddressAdapter
import app.shop.adapter.CouponAdapter
import app.shop.adapter.KeyValueAdapter
import app.shop.adapter.TimeSlotAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.RetrofitClient
import app.ui.binding.FormScreenBinding2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.lantetor.m2cbazaar.store.pojos.AddressData
import com.lantetor.m2cbazaar.store.pojos.CouponData
import com.lantetor.m2cbazaar.store.pojos.TimeSlotData
import com.lantetor.m2cbazaar.store.pojos.WalletUsagesOrderModel
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlin.math.abs
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import java.util.HashMap

/**
 * Network callbacks and picker callbacks write the checkout state into fields, and placeOrder
 * reads them. The defaults decide what validateAndConfirm treats as chosen: deliveryAddressId -1
 * means no address yet, and couponId 0 means no coupon.
 */
class OrderConfirmationPageActivity : AppCompatActivity() {
    /**
     * Both lazies return the activity itself, so requests, dialogs and adapters can take whichever
     * type they need without a cast.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    /**
     * One picker dialog shared by the address and time-slot flows. Every showSelectionDialog call
     * replaces it, and it stays non-null after that, which the loaders and on...Selected callbacks
     * rely on through !!.
     */
    private var dialog: Dialog? = null

    lateinit var tvDisplayPayment: RadioButton
    lateinit var tvConfirmPayment: TextView
    lateinit var tvSelectAddress: TextView
    lateinit var tvSelectPayment: TextView
    lateinit var addNewAddress: TextView

    lateinit var tvSelectSlot: TextView
    lateinit var tvDisplayTimeSlot: TextView

    lateinit var recycler: RecyclerView

    lateinit var couponCodeInput: EditText
    lateinit var confirmButton: Button
    lateinit var relativeCoupon: RelativeLayout
    lateinit var tvCouponDiscount: TextView
    lateinit var imgDiscountCancel: ImageView
    lateinit var tvDiscountDisplayAmount: TextView
    lateinit var tvPurchaseDisplayAmount: TextView

    lateinit var tvDisplayAddress: TextView

    /**
     * Coin wallet balance delivered by fetchWalletBalance. updateWalletViews caps usablePoint to
     * this value, so it must be stored before that method runs.
     */
    private var walletBalance : Double = 0.0
    /**
     * Absolute gap between SubTotal and the applicable product or purchase wallet usage, written
     * in updateWalletViews. The purchase branch runs second, so when both wallets apply its value
     * wins.
     */
    private var remainingAmount : Double = 0.0

    /**
     * Each list gets a fresh ArrayList at the start of its loader's success listener, so it stays
     * uninitialised until that response arrives, and reading it earlier throws.
     */
    lateinit var couponList: ArrayList<CouponData>
    lateinit var timeSlotList: ArrayList<TimeSlotData>
    lateinit var addressList: ArrayList<AddressData>
    lateinit var paymodeList: ArrayList<KeyValue>

    /**
     * Defaults to 1, so the time-slot check in validateAndConfirm passes before any slot is
     * picked; only an id of 0 fails it.
     */
    private var timeSlotId: Int = 1
    /**
     * -1 means no choice yet and fails validation. 0 is set when the second delivery option is
     * checked. Any other value is a server address id stored by onAddressSelected.
     */
    var deliveryAddressId: Int = -1
        private set
    /**
     * Held as text because loadPaymodes turns paymode ids into strings. The default "1" passes the
     * "0" check in validateAndConfirm.
     */
    private var payModeId = "1"
    /**
     * 0 means no coupon. onCouponSelected sets it, onDiscountCancelClicked clears it, and
     * placeOrder sends it as CouponId.
     */
    private var couponId: Int = 0

    /**
     * First row of the wallet-usage response, mapped by Gson. It stays null until loadWalletUsage
     * succeeds; while it is null, placeOrder sends the text "null" for every wallet field.
     */
    var walletUsage : WalletUsagesOrderModel? = null
        private set
    /**
     * Sent as IsBvApplicable. updateWalletViews sets it to 0 when the product wallet applies and
     * to 1 otherwise.
     */
    var bvApplicable : Int = 1
        private set

    /**
     * Points from the "bp" intent extra. updateWalletViews lowers the value to walletBalance when
     * it is higher, then subtracts it from SubTotal.
     */
    private var usablePoint = 0.0
    /**
     * SubTotal minus usablePoint, set in updateWalletViews and 0.0 until that runs. applyCoupon
     * sends it as PurchasingAmount, and the coupon-failure and cancel paths display it.
     */
    var totalAmount = 0.0
        private set
    /**
     * Post-coupon payable amount, totalAmount minus couponAmount, set only when a coupon response
     * succeeds.
     */
    private var netAmount: Double = 0.0
    private var couponAmount: Double = 0.0

    lateinit var tvPaymentSummary: TextView
    lateinit var binding: FormScreenBinding2

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Order matters here: the binding is inflated and every lateinit view is assigned before any
     * request is queued, and the "bp" extra is read before the wallet chain that caps it can run.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Routes the card tap through the back dispatcher, so it behaves like the system back
        // button.
        binding.cardView1.setOnClickListener { onBackButtonClicked(it) }

        val intent = intent
        if (intent.hasExtra("bp")) {
            val point = intent.getStringExtra("bp")
            usablePoint = point?.toDoubleOrNull() ?: 0.0
        }

        // Switching delivery option shows or hides the address section. The second option also
        // forces deliveryAddressId to 0.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId -> onPaymentOptionChanged(group, checkedId) }

        // These views must be assigned before the loads below start, because the coupon success
        // listener writes to relativeCoupon and recycler, and the pickers write to the display
        // labels.
        tvSelectAddress = findViewById(R.id.tvSelectAddress)
        tvDisplayAddress = findViewById(R.id.tvDisplayAddress)
        addNewAddress = findViewById(R.id.addNewAddress)

        tvSelectPayment = findViewById(R.id.tvSelectPayment)
        tvDisplayPayment = findViewById(R.id.radioPayment)
        tvConfirmPayment = findViewById(R.id.tvConfirmPayment)

        tvSelectSlot = findViewById(R.id.tvSelectSlot)
        tvDisplayTimeSlot = findViewById(R.id.tvDisplayTimeSlot)

        tvPaymentSummary = findViewById(R.id.tvPaymentSummary)

        couponCodeInput = findViewById(R.id.etCoupon)
        confirmButton = findViewById(R.id.btnConfirm)
        recycler = findViewById(R.id.recyclerViewCoupon)
        relativeCoupon = findViewById(R.id.relativeCoupon)
        tvCouponDiscount = findViewById(R.id.tvCouponDiscount)
        imgDiscountCancel = findViewById(R.id.imgDiscountCancel)
        tvDiscountDisplayAmount = findViewById(R.id.tvDiscountDisplayAmount)
        tvPurchaseDisplayAmount = findViewById(R.id.tvPurchaseDisplayAmount)

        tvSelectSlot.setOnClickListener { onSlotSelectClicked(it) }
        // The slot label stays hidden until onTimeSlotSelected fills it in and shows it.
        tvDisplayTimeSlot.visibility = View.INVISIBLE
        tvConfirmPayment.setOnClickListener { onConfirmPaymentClicked(it) }
        addNewAddress.setOnClickListener { onAddAddressClicked(it) }
        tvSelectAddress.setOnClickListener { onSelectAddressClicked(it) }
        tvSelectPayment.setOnClickListener { onPaymentSelectClicked(it) }
        // The three loads run at the same time. Here only loadOrderCoupons shows the loading
        // overlay; the other two hide it only on their error or parse-failure paths.
        loadOrderCoupons()
        imgDiscountCancel.setOnClickListener { onDiscountCancelClicked(it) }
        loadWalletUsage()
        loadMainWallet()
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onPaymentOptionChanged(group: RadioGroup, checkedId: Int) {
        // Other checked ids are ignored. Going back to the first option shows the address section
        // but leaves deliveryAddressId unchanged, so a 0 left by the second option makes
        // validation ask for an address.
        when (checkedId) {
            R.id.radioButton1 -> {
                binding.linearLayout4.visibility = View.VISIBLE
            }
            R.id.radioButton2 -> {
                binding.linearLayout4.visibility = View.GONE
                deliveryAddressId = 0
            }
        }
    }

    /**
     * Called only from showSelectionDialog type 1, which has already shown the overlay and created
     * the dialog that the success path shows through !!.
     */
    private fun loadDeliveryAddresses() {
        val url = ApiConfig.baseUrl() + "View_DeliveryAddress"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                addressList = ArrayList()
                try {
                    Log.d("cartItem", "$url\n$response")
                    val reader = JSONObject(response)
                    val statusMessage = reader.optString("status")
                    val message = reader.optString("message")
                    // Code is compared as text. optString converts a numeric 200 to "200", so both
                    // a string and a number match.
                    if (reader.optString("Code") == "200") {
                        // data is read as text and parsed again. With org.json this works whether
                        // the server sends a JSON string or a nested object, because optString
                        // returns an object's JSON text.
                        val jsonData = JSONObject(reader.optString("data"))
                        val jsonArray = jsonData.getJSONArray("Table")
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val addressId = jsonObject.optInt("DeliveryAddressId")
                            val name = jsonObject.optString("FullName")
                            val mobileNo = jsonObject.optString("mobileno")
                            val pinCode = jsonObject.optString("Pincode")
                            val addr1 = jsonObject.optString("Address1")
                            val addr2 = jsonObject.optString("Address2")
                            val landmark = jsonObject.optString("Landmark")
                            val state = jsonObject.optString("StateName")
                            val city = jsonObject.optString("CityName")
                            val address = AddressData(addressId, name, mobileNo, pinCode, addr1, addr2, landmark, state, city)
                            addressList.add(address)
                        }
                        LoadingOverlay.hideLoading(activity)
                        // The dialog is shown before its list is bound; showAddressList then fills
                        // the recycler inside it.
                        dialog!!.show()
                        showAddressList(addressList)
                    } else {
                        // showDialog hides the overlay itself, so this branch needs no separate
                        // hide call.
                        showDialog(2, statusMessage, message)
                    }
                } catch (e: JSONException) {
                    // A parse failure only hides the overlay and logs, so the picker dialog never
                    // appears.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                LoadingOverlay.hideLoading(activity)
                showDialog(4, "Error", "Server Error")
            }
        ) {
            // Every request in this screen takes its headers from SessionHeaders and posts the
            // stored MemberId as a form field.
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                return params
            }
        }
        // Volley policy of a 30 second timeout, zero retries and a backoff multiplier of 1. A slow
        // server gives one error instead of a resent POST.
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        // getInstance is nullable; when it returns null, the request is never queued and no
        // listener runs.
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Loads the coupons shown inline in the activity layout, not in the picker dialog. The coupon
     * section is visible only when at least one row comes back.
     */
    private fun loadOrderCoupons() {
        LoadingOverlay.showLoading(activity)
        val url = ApiConfig.baseUrl() + "Get_OrderCoupon"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                couponList = ArrayList()
                Log.d("OrderCoupon", response)
                try {
                    // Unlike the address response, coupon rows sit in a top-level Table array, and
                    // no Code is checked.
                    val jsonArray = JSONObject(response).getJSONArray("Table")
                    if (jsonArray.length() > 0) {
                        relativeCoupon.visibility = View.VISIBLE
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val couponId = jsonObject.optInt("CouponId")
                            val couponCode = jsonObject.optString("CouponCode")
                            val fromDate = jsonObject.optString("EffectFromDate")
                            val expiryDate = jsonObject.optString("ExpiryDate")
                            // optDouble yields NaN when a key is missing or not numeric, so such
                            // coupon amounts arrive as NaN.
                            val amount = jsonObject.optDouble("DiscountAmount")
                            val isFlat = jsonObject.optInt("isflat")
                            val discountType = jsonObject.optString("Discount_Type")
                            val discountTo = jsonObject.optDouble("Discount_UpTo")
                            val couponData = CouponData(couponId, couponCode, fromDate, expiryDate, amount, isFlat, discountType, discountTo)
                            couponList.add(couponData)
                        }
                        LoadingOverlay.hideLoading(activity)
                        showCouponList(couponList, 4)
                    } else {
                        relativeCoupon.visibility = View.GONE
                        LoadingOverlay.hideLoading(activity)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                // An error only shows a toast and hides the overlay; relativeCoupon keeps its
                // current visibility.
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
                LoadingOverlay.hideLoading(activity)
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Unlike the other loaders, this response root is a bare JSON array and no MemberId is posted.
     */
    private fun loadPaymodes() {
        LoadingOverlay.showLoading(activity)
        val url = ApiConfig.baseUrl() + "Get_PaymodeList"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                paymodeList = ArrayList()
                Log.d("payMode List", response)
                try {
                    val jsonArray = JSONArray(response)
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // The integer id becomes text to match the string type of payModeId.
                        val paymodeId = jsonObject.optInt("id").toString()
                        val paymodeName = jsonObject.optString("Name")
                        paymodeList.add(KeyValue(paymodeName, paymodeId))
                    }
                    LoadingOverlay.hideLoading(activity)
                    // As in the other pickers, the dialog appears even when the parsed list is
                    // empty.
                    dialog!!.show()
                    showPickerList(paymodeList, 1)
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
                LoadingOverlay.hideLoading(activity)
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> = HashMap()
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Called only from showSelectionDialog type 3, after the dialog has been created and the
     * overlay shown. The dialog appears once the slots parse, even if none came back.
     */
    private fun loadTimeSlots() {
        LoadingOverlay.showLoading(activity)
        val url = ApiConfig.baseUrl() + "Get_OrderTimeSlot"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response ->
                timeSlotList = ArrayList()
                Log.d("OrderTimeSlot", response)
                try {
                    // A missing Table throws JSONException here, which the catch turns into an
                    // overlay hide and a stack trace.
                    val jsonArray = JSONObject(response).getJSONArray("Table")
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val id = jsonObject.optInt("Id")
                        val name = jsonObject.optString("Name")
                        val entryFrom = jsonObject.optString("EntryFrom")
                        val entryTo = jsonObject.optString("EntryTo")
                        val timeSlotData = TimeSlotData(id, name, entryFrom, entryTo)
                        timeSlotList.add(timeSlotData)
                    }
                    LoadingOverlay.hideLoading(activity)
                    dialog!!.show()
                    showTimeSlotList(timeSlotList, 3)
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
                LoadingOverlay.hideLoading(activity)
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Coin balance step of the wallet chain. walletBalance is stored before updateWalletViews runs
     * because that method caps usablePoint against it. Nothing here runs unless fetchWalletBalance
     * calls its callback.
     */
    private fun fetchCoinWallet(w: WalletUsagesOrderModel) {
        fetchWalletBalance("GetCoinWallet", "CoinWallet") { balance ->
            walletBalance = balance
            binding.textView7.text = "Balance : $balance"
            updateWalletViews(w)
        }
    }

    /**
     * Renders the four wallet rows from w, sets the checkbox states, then fixes the payable
     * amount. It is called with the same object already stored in walletUsage, so the field checks
     * below agree with the w values. Example: SubTotal 500, usablePoint 150 and walletBalance 100
     * give usablePoint 100, totalAmount 400, and 400 in both total labels.
     */
    @SuppressLint("SetTextI18n")
    private fun updateWalletViews(w: WalletUsagesOrderModel) {
        val rs = getString(R.string.app_rs)

        // Balances
        binding.apply {
            textView27.text = "Balance : $rs  ${w.ProductWallet}"
            textView31.text = "Balance : $rs ${w.PurchaseWallet}"
            textView10.text = "Balance : $rs ${w.CashbackWallet}"
            textView34.text = "Balance : $rs ${w.RedeemWallet}"

            // A null cashback or redeem limit displays as 0.0. A null product or purchase limit is
            // printed by the template as "null".
            val maxUsableCashback = w.CashbackWalletUsage ?: 0.0
            val maxUsableRedeem = w.RedeemWalletUsage ?: 0.0

            textView28.text = "Max Usable : $rs ${w.ProductWalletUsage}"
            textView32.text = "Max Usable : $rs ${w.PurchaseWalletUsage}"
            textView11.text = "Max Usable : $rs $maxUsableCashback"
            textView35.text = "Max Usable : $rs $maxUsableRedeem"
        }

        // Logic: Product Wallet
        if (walletUsage != null && walletUsage!!.IsProductWalletApplicable == 1) {
            binding.checkBox3.isEnabled = false
            binding.checkBox3.isChecked = true
            binding.textView26.visibility = View.GONE
            binding.textView5.visibility = View.VISIBLE

            // abs keeps the gap positive either way: SubTotal 500 with ProductWalletUsage 600
            // gives 100, and so does usage 400. The !! throws if either value is null.
            remainingAmount = abs((w.SubTotal!! - w.ProductWalletUsage!!))
            // Using the product wallet turns BV off, which placeOrder sends as IsBvApplicable 0.
            bvApplicable = 0
        } else {
            binding.checkBox3.isEnabled = false
            binding.checkBox3.isSelected = false
            bvApplicable = 1
            binding.textView26.visibility = View.VISIBLE
            binding.textView5.visibility = View.GONE
        }

        // Logic: Purchase Wallet
        if (walletUsage != null && walletUsage!!.IsPurchaseWalletApplicable == 1) {
            binding.checkBox4.isEnabled = false
            binding.checkBox4.isChecked = true
            binding.textView30.visibility = View.GONE
            // Overwrites the product-wallet result when both wallets apply.
            remainingAmount = abs((w.SubTotal!! - w.PurchaseWalletUsage!!))
        } else {
            binding.checkBox4.isEnabled = false
            binding.checkBox4.isSelected = false
            binding.textView30.visibility = View.VISIBLE
        }

        // Logic: Cashback Wallet
        if (walletUsage != null && walletUsage!!.IsCashbackWalletApplicable == 1) {
            binding.checkBox2.isEnabled = false
            binding.checkBox2.isChecked = true
            binding.textView9.visibility = View.GONE
        } else {
            binding.checkBox2.isEnabled = false
            binding.checkBox2.isSelected = false
            binding.textView9.visibility = View.VISIBLE
        }

        // Logic: Redeem Wallet
        if (walletUsage != null && walletUsage!!.IsRedeemWalletApplicable == 1) {
            binding.checkBox5.isEnabled = false
            binding.checkBox5.isChecked = true
            binding.textView33.visibility = View.GONE
        } else {
            binding.checkBox5.isEnabled = false
            binding.checkBox5.isSelected = false
            binding.textView33.visibility = View.VISIBLE
        }

        // --- Final Displays ---
        binding.textView29.text = "$rs ${w.SubTotal}"

        Log.d("usablePoint", "u: $usablePoint\n a: $walletBalance")

        // Caps the points at the coin balance: 150 requested with 100 available becomes 100. A
        // lower request stays as it is.
        if (usablePoint > walletBalance) {
            usablePoint = walletBalance
        }

        binding.textView8.text = "Usable: $usablePoint"
        binding.textView13.text = usablePoint.toString()

        // A local, separate from the netAmount field. A null SubTotal makes it null, so
        // totalAmount falls back to 0.0 while both labels print "null".
        val netAmount = w.SubTotal?.minus(usablePoint)
        totalAmount = netAmount ?: 0.0

        // Both labels start with the same value; a successful coupon later changes only textView1.
        binding.textView25.text = "$rs $netAmount"
        binding.textView1.text = "$rs $netAmount"
    }

    //Address

    private fun onAddAddressClicked(view: View) {
        // The new address is not passed back to this screen. The address list is fetched again
        // each time the picker opens.
        startActivity(Intent(context, AddAddressActivity::class.java))
    }

    private fun onSelectAddressClicked(view: View) {
        // Type 1 loads delivery addresses; type 3 loads time slots.
        showSelectionDialog(1)
    }

    private fun onSlotSelectClicked(view: View) {
        showSelectionDialog(3)
    }

    private fun onPaymentSelectClicked(view: View) {
        // Intentionally left empty
    }

    private fun onConfirmPaymentClicked(view: View) {
        validateAndConfirm()
    }

    /**
     * Creates a new Dialog on every call, replacing the previous one, and only starts the matching
     * load; each loader shows the dialog once its data parses. For a type other than 1, 2 or 3,
     * the dialog is created but nothing is loaded or shown.
     */
    private fun showSelectionDialog(type: Int) {
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.layout_paymode)
        dialog!!.setCanceledOnTouchOutside(false)

        when (type) {
            1 -> {
                LoadingOverlay.showLoading(activity)
                loadDeliveryAddresses()
            }
            2 -> {
                LoadingOverlay.showLoading(activity)
                loadPaymodes()
            }
            3 -> {
                LoadingOverlay.showLoading(activity)
                loadTimeSlots()
            }
        }
    }

    /**
     * Binds the list to the recycler inside the current dialog, so it must run after
     * showSelectionDialog has set dialog. type is passed to the adapter unchanged.
     */
    private fun showPickerList(paymodeList: List<KeyValue>, type: Int) {
        val recyclerView = dialog!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        val adapter = KeyValueAdapter(context, paymodeList, type)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Same pattern as showPickerList, using the address adapter with its mode argument fixed at 1.
     */
    private fun showAddressList(data: ArrayList<AddressData>) {
        val recyclerView = dialog!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        val adapter = AddressAdapter(context, data, 1)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Targets the recycler in the activity layout rather than the dialog, so it does not need the
     * picker dialog to exist.
     */
    private fun showCouponList(couponList: ArrayList<CouponData>, type: Int) {
        val adapter = CouponAdapter(context, couponList, type)
        val layoutManager = LinearLayoutManager(context)
        recycler.layoutManager = layoutManager
        val divider = DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL)
        recycler.addItemDecoration(divider)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * Same pattern as showPickerList for time slots; it reads the recycler from the dialog created
     * for type 3.
     */
    private fun showTimeSlotList(timeSlotList: ArrayList<TimeSlotData>, type: Int) {
        val recyclerView = dialog!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        val adapter = TimeSlotAdapter(context, timeSlotList, type)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Stores the slot id used by validation and placeOrder, shows the slot text, and closes the
     * picker. It needs the dialog created by showSelectionDialog.
     */
    fun onTimeSlotSelected(type: Int, id: Int, slotTime: String) {
        tvDisplayTimeSlot.text = slotTime
        timeSlotId = id
        tvDisplayTimeSlot.visibility = View.VISIBLE
        dialog!!.dismiss()
    }

    /**
     * Stores the paymode id as text for placeOrder, shows its name on the radio button, and closes
     * the picker; dialog must be non-null.
     */
    fun onPaymodeSelected(type: Int, id: String, paymodeName: String) {
        payModeId = id
        tvDisplayPayment.visibility = View.VISIBLE
        tvDisplayPayment.text = paymodeName
        Log.d("payModeId", payModeId.toString())
        dialog!!.dismiss()
    }

    /**
     * Replaces any earlier choice, including the 0 set by the second delivery option, with the
     * picked address's server id.
     */
    fun onAddressSelected(type: Int, address: AddressData, localAddress: String) {
        deliveryAddressId = address.addressId
        tvDisplayAddress.text = localAddress
        Log.d("DeliveryId", deliveryAddressId.toString())
        dialog!!.dismiss()
    }

    /**
     * couponId is kept whether or not the server accepts the coupon; only onDiscountCancelClicked
     * resets it to 0.
     */
    fun onCouponSelected(couponData: CouponData) {
        Log.d("CouponId", couponData.couponId.toString())
        couponId = couponData.couponId
        applyCoupon(couponId)
    }

    /**
     * Hides the loading overlay first, then builds one of four MaterialDialogs: 1 asks for
     * confirmation and places the order, 2 is a non-cancelable info box, 3 returns to the main
     * screen, 4 is a cancelable notice. Any other type hides the overlay and returns without
     * showing anything.
     */
    private fun showDialog(result: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val builder: AbstractDialog.Builder<MaterialDialog>
        when (result) {
            1 -> builder = MaterialDialog.Builder(this)
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_done_white) { dialog, which -> onConfirmDialogClicked(dialog, which) }
                .setNegativeButton("Cancel", R.drawable.ic_fail_white) { dialog, which -> onCancelDialogClicked(dialog, which) }
            2 -> builder = MaterialDialog.Builder(this)
                .setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_fail_white) { dialog, which -> onOkDialogClicked(dialog, which) }
            3 -> builder = MaterialDialog.Builder(this)
                .setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_done_white) { dialog, which -> onGoToHomeClicked(dialog, which) }
            4 -> builder = MaterialDialog.Builder(this)
                .setTitle(title).setMessage(message).setCancelable(true).setAnimation(R.raw.dialog_animation)
                .setPositiveButton("Ok", R.drawable.ic_done_white) { dialog, which -> onDismissDialogClicked(dialog, which) }
            else -> return
        }
        // This local dialog is separate from the picker field of the same name.
        val dialog = builder.build()
        dialog.show()
    }

    private fun onConfirmDialogClicked(dialog: DialogInterface, which: Int) {
        // placeOrder only queues the request, so this dialog closes at once while the order is
        // still in flight.
        placeOrder()
        dialog.dismiss()
    }

    private fun onCancelDialogClicked(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onOkDialogClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onGoToHomeClicked(dialog: DialogInterface, which: Int) {
        // finish removes this screen, so back navigation from the main screen does not land on the
        // checkout.
        dialog.dismiss()
        startActivity(Intent(context, M2cMainActivity::class.java))
        finish()
    }

    private fun onDismissDialogClicked(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Sends the current totalAmount as PurchasingAmount. If the wallet chain has not finished yet,
     * that value is still 0.0.
     */
    private fun applyCoupon(couponId: Int) {
        val url = ApiConfig.baseUrl() + "ValidateAndApplyCoupon"
        val request = object : StringRequest(Request.Method.POST, url,
            Response.Listener { response -> onApplyCouponResponse(url, response) },
            Response.ErrorListener { onApplyCouponError() }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                params["CouponId"] = couponId.toString()
                params["PurchasingAmount"] = totalAmount.toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * On Code 200 it reads CouponAmount and derives netAmount from totalAmount: a total of 400
     * with a 50 coupon shows "50.0 off" and a payable 350.0. On any other code it shows the server
     * message, and the payable label reverts to plain totalAmount.
     */
    @SuppressLint("SetTextI18n")
    private fun onApplyCouponResponse(url: String, response: String?) {
        Log.d("applyCoupon", "$url\n$response")
        try {
            val jsonObject = JSONObject(response)
            jsonObject.optString("status")
            // This response carries its text under Message with a capital M.
            val message = jsonObject.optString("Message")
            if (jsonObject.optString("Code") == "200") {
                couponAmount = jsonObject.optDouble("CouponAmount")
                tvCouponDiscount.text = "$couponAmount off (Coupon Applied)"
                netAmount = totalAmount - couponAmount
                binding.textView1.text = "${getString(R.string.app_rs)} $netAmount"
                tvDiscountDisplayAmount.text = "${getString(R.string.app_rs)} $couponAmount"
                tvPurchaseDisplayAmount.text = "${getString(R.string.app_rs)} $totalAmount"
            } else {
                showDialog(2, "Info", message)
                binding.textView1.text = totalAmount.toString()
            }
        } catch (e: JSONException) {
            // Malformed JSON leaves every label and amount as it was.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    private fun onApplyCouponError() {
        LoadingOverlay.hideLoading(activity)
        showDialog(4, "Error", "Network Issue")
    }

    /**
     * Resets only the payable label and couponId; couponAmount, netAmount and the discount labels
     * are not touched.
     */
    @SuppressLint("SetTextI18n")
    private fun onDiscountCancelClicked(view: View) {
        binding.textView1.text = totalAmount.toString()
        couponId = 0
    }

    /**
     * Checks run in order and the first failure wins. With the defaults only the address check can
     * fail: deliveryAddressId -1 gives "Select a delivery address", while checking the second
     * option sets it to 0 and passes. The last check catches the first option together with a 0
     * id.
     */
    private fun validateAndConfirm() {
        val message = when {
            deliveryAddressId == -1 -> "Select a delivery address"
            payModeId == "0" -> "Select a PayMode Method"
            timeSlotId == 0 -> "Select a Time for Delivery"
            binding.radioButton1.isChecked && deliveryAddressId == 0 -> "Select address for Delivery"
            else -> null
        }

        if (message == null) {
            // The amount shown is whatever textView1 holds now, with or without a coupon applied.
            showDialog(1, "Confirm", "Complete order purchase ?\nPayable Amount : ${binding.textView1.text}")
        } else {
            showDialog(4, "Required", message)
        }
    }

    //WALLET

    private fun loadWalletUsage() {
        // Loads the wallet-usage rules. Only the first Table row is used, and success continues
        // into fetchCoinWallet, which in the end sets totalAmount.
        val url = ApiConfig.baseUrl() + "View_WalletUsage_order"
        val request = object : StringRequest(Request.Method.POST, url,
            { response ->
                Log.d("checkWallet", "$url\n$response")
                try {
                    val gson = Gson()
                    val jsonObject = JSONObject(response)
                    if (jsonObject.optString("Code") == "200") {
                        val jsonArray = jsonObject.getJSONObject("data").getJSONArray("Table")
                        if (jsonArray.length() > 0) {
                            // Gson maps the row's keys onto the model's fields by name and ignores
                            // keys the model does not declare.
                            val data = gson.fromJson(jsonArray.getJSONObject(0).toString(), WalletUsagesOrderModel::class.java)
                            // walletUsage is set before fetchCoinWallet so that updateWalletViews
                            // sees the same object in both the field and its parameter.
                            walletUsage = data
                            fetchCoinWallet(data)
                        } else {
                            ToastHelper.showToast(context, "No Wallet Exists")
                        }
                    } else {
                        val message = jsonObject.optString("message")
                        showDialog(4, "Error", message)
                    }
                } catch (ex: Exception) {
                    // Every exception here, including a Gson mapping error, is only logged, so the
                    // wallet rows keep their layout values and totalAmount stays 0.0.
                    Log.d("PARSING_ERROR", ex.toString())
                }
            },
            { error ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Error", error.toString())
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    private fun loadMainWallet() {
        // Logs the current order fields, which still hold their defaults at this point in
        // onCreate.
        logOrderParams()
        val url = ApiConfig.baseUrl() + "Getm2cMainWallet"
        val request = object : StringRequest(Request.Method.POST, url,
            { response ->
                try {
                    Log.d("Getm2cMainWallet", "$url\n$response")
                    val jsonArray = JSONObject(response).getJSONArray("Table")
                    // An empty Table throws JSONException here, and the catch hides the overlay
                    // and prints the stack trace.
                    val jsonObject = jsonArray.getJSONObject(0)
                    // optDouble gives NaN when MainWallet is missing, and the label prints it as
                    // is.
                    val balance = jsonObject?.optDouble("MainWallet")
                    Log.d("OrderNumber", balance.toString())

                    val wallet = "${getString(R.string.app_rs)} $balance"
                    binding.textView24.text = wallet

                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            { error ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Error", error.toString())
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Posts every collected id and wallet flag. Each wallet value goes through toString on a
     * nullable, so a missing walletUsage or field is sent as the text "null".
     */
    private fun placeOrder() {
        logOrderParams()
        val url = ApiConfig.baseUrl() + "Add_PlaceOrder"
        val request = object : StringRequest(Request.Method.POST, url,
            { response ->
                try {
                    Log.d("confirmPurchase", "$url\n$response")
                    val jsonObject = JSONObject(response)
                    val statusMessage = jsonObject.optString("status")
                    val message = jsonObject.optString("Message")
                    if (jsonObject.optString("Code") == "200") {
                        val data = jsonObject.optString("data")
                        // data is parsed as an array only to log the first order number;
                        // ThankYouActivity receives the raw string.
                        val jsonArray = JSONArray(data)
                        Log.d("OrderNumber", jsonArray.getJSONObject(0)?.optString("OrderNo").toString())
                        val intent = Intent(context, ThankYouActivity::class.java)
                        intent.putExtra("data", data)
                        // This activity is not finished, so going back from the thank-you screen
                        // returns here.
                        startActivity(intent)
                    } else {
                        showDialog(2, statusMessage, message)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            { error ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Error", error.toString())
            }
        ) {
            override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(context)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                params["DeliveryAddressId"] = deliveryAddressId.toString()
                params["PaymodeId"] = payModeId
                params["TimeSlotId"] = timeSlotId.toString()
                params["CouponId"] = couponId.toString()
                params["IsProductWalletUse"] = walletUsage?.IsProductWalletApplicable.toString()
                params["ProductWalletAmount"] = walletUsage?.ProductWalletUsage.toString()
                params["IsPurchaseWalletUse"] = walletUsage?.IsPurchaseWalletApplicable.toString()
                params["PurchaseWalletAmount"] = walletUsage?.PurchaseWalletUsage.toString()
                params["IsCashWalletUse"] = walletUsage?.IsCashbackWalletApplicable.toString()
                params["CashbackwalletAmount"] = walletUsage?.CashbackWalletUsage.toString()
                params["IsRedeemwalletUse"] = walletUsage?.IsRedeemWalletApplicable.toString()
                params["RedeemwalletAmount"] = walletUsage?.RedeemWalletUsage.toString()
                params["IsBvApplicable"] = bvApplicable.toString()
                params["BvAmount"] = walletUsage?.TotalBV.toString()
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        RequestQueueManager.getInstance(context)?.addToRequestQueue(request)
    }

    /**
     * Balance lookup through Retrofit: parameterName is passed to the service call, and dataKey
     * names the field read from the first Table row. The callback gets that balance, or 0.0 when
     * Table is missing. On a JSON error, a null body, an HTTP error or a network failure it is
     * never called.
     */
    private fun fetchWalletBalance(
        parameterName: String,
        dataKey: String,
        callback: (Double) -> Unit
    ) {
        val apiService = RetrofitClient.getApiService()
        val memberId = PreferenceStore.getMemberId(context)

        apiService.fetchDateRangeFromUrl(parameterName, memberId, "", "")
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            // ResponseBody.string() consumes the body, so it is read exactly once,
                            // into jsonResponse.
                            val jsonResponse = responseBody.string()
                            try {
                                val jsonObject = JSONObject(jsonResponse)
                                if (jsonObject.has("Table")) {
                                    // An empty Table throws JSONException at getJSONObject(0),
                                    // which skips the callback.
                                    val balance = jsonObject
                                        .getJSONArray("Table")
                                        .getJSONObject(0)
                                        .optDouble(dataKey)

                                    callback.invoke(balance)
                                } else {
                                    ToastHelper.showToast(context, "Unable to load balance")
                                    callback.invoke(0.0)
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else {
                            ToastHelper.showToast(context, "data not found")
                        }
                    } else {
                        Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("NETWORK_ERROR", "Network error: ${t.message}")
                }
            })
    }

    /**
     * Logs the same fields placeOrder sends, in the same order, using the parameter names as tags.
     */
    private fun logOrderParams() {
        Log.d("MemberId", PreferenceStore.getMemberId(context).toString())
        Log.d("DeliveryAddressId", deliveryAddressId.toString())
        Log.d("PaymodeId", payModeId)
        Log.d("TimeSlotId", timeSlotId.toString())
        Log.d("CouponId", couponId.toString())
        Log.d("IsProductWalletUse", walletUsage?.IsProductWalletApplicable.toString())
        Log.d("ProductWalletAmount", walletUsage?.ProductWalletUsage.toString())
        Log.d("IsPurchaseWalletUse", walletUsage?.IsPurchaseWalletApplicable.toString())
        Log.d("PurchaseWalletAmount", walletUsage?.PurchaseWalletUsage.toString())
        Log.d("IsCashWalletUse", walletUsage?.IsCashbackWalletApplicable.toString())
        Log.d("CashbackwalletAmount", walletUsage?.CashbackWalletUsage.toString())
        Log.d("IsRedeemwalletUse", walletUsage?.IsRedeemWalletApplicable.toString())
        Log.d("RedeemwalletAmount", walletUsage?.RedeemWalletUsage.toString())
        Log.d("IsBvApplicable", bvApplicable.toString())
        Log.d("BvAmount", walletUsage?.TotalBV.toString())
    }
}
