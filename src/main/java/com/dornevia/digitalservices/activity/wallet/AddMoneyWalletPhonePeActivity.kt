/*
 * Lets a member add money to a wallet through the PhonePe payment app, then asks the backend
 * whether the order went through. Submitting a valid amount posts an order, stores the returned
 * orderId and hands the signed payload to the PhonePe SDK. When that app returns, onActivityResult
 * calls startPayment, which switches to the processing panel and calls createOrder to check the
 * order and show a tick or cross. If the activity is opened with an "orderId" extra, it skips the
 * order step and goes straight to that check. The member's saving balance is refreshed over Volley
 * on every resume.
 */
package com.dornevia.digitalservices.activity.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.LoginFormBinding3
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.phonepe.intent.sdk.api.B2BPGRequestBuilder
import com.phonepe.intent.sdk.api.PhonePe
import com.phonepe.intent.sdk.api.PhonePeInitException
import com.phonepe.intent.sdk.api.models.PhonePeEnvironment
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import im.delight.android.webview.AdvancedWebView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.RequestBodyFactory
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

/**
 * The orderId and paymentStarted fields carry state across the async callbacks and the round trip
 * to the PhonePe app.
 */
class AddMoneyWalletPhonePeActivity : AppCompatActivity() {

    /**
     * Sets paymentStarted before the check begins, so a tap on iconImage from this point finishes
     * the activity instead of going back to the amount form.
     */
    private fun startPayment(checkOrderId: String) {
        paymentStarted = true

        Log.d("REQUEST_CODE_ID", checkOrderId)
        showProcessing()
        createOrder(checkOrderId)
    }

    lateinit var binding: LoginFormBinding3

    /**
     * Read only by the iconImage click handler to choose between closing and resetting the form.
     */
    private var paymentStarted = false

    /**
     * Passed to startActivityForResult for the PhonePe intent and matched in onActivityResult to
     * tell that return apart from others.
     */
    private val paymentRequestCode = 777

    /**
     * Results with this code are read for the "orderID", "result" and "paymentStatus" extras, and
     * that orderID is then validated.
     */
    private val statusRequestCode = 101

    lateinit var webView: AdvancedWebView
    lateinit var etAmount: EditText

    lateinit var gifImageLoader: GifImageView
    lateinit var tvProcessingMsg: TextView
    private var pendingValueN = ""
    private var pendingValueO = ""
    private var pendingValueP = ""
    private var pendingValueQ = ""
    /**
     * Filled by requestOrderAmount only when the server answers Code "200", then read when the
     * PhonePe app returns, so the check targets the order just created.
     */
    var orderId = ""

    /**
     * Besides returning a result, this getter shows or hides the error text under the input. For
     * example, "50" shows the minimum message, "150" passes the minimum but 150 % 100 = 50 gives
     * the multiple message, and "300" hides the text and returns true. Non-numeric or
     * Int-overflowing input makes toIntOrNull null and returns false without a message.
     */
    private val validateAmount: Boolean
        get() {
            val num = binding.inputText.text.toString().trim()
            val amount = num.toIntOrNull() ?: return false
            val text: String
            return if (amount < 100) {
                text = "minimum amount should be Rs. 100"
                binding.forgotText.setText(text)
                binding.forgotText.setVisibility(View.VISIBLE)
                false
            } else {
                // toInt cannot throw here because toIntOrNull has already parsed the same text.
                if (num.toInt() % 100 == 0) {
                    binding.forgotText.setVisibility(View.INVISIBLE)
                    return true
                } else {
                    text = "amount should be multiple of 100 Rupees"
                    binding.forgotText.setText(text)
                    binding.forgotText.setVisibility(View.VISIBLE)
                    false
                }
            }
        }

    /**
     * Posts the amount and member id on lifecycleScope, so the call is cancelled if the activity
     * is destroyed. The amount is replaced by "0" when the text holds anything other than digits.
     */
    private fun requestOrderAmount() {
        val textAmount = etAmount.getText().toString().trim()

        val body = RequestBodyFactory.toRequestBody(mapOf(
            "OrderAmount" to if (TextUtils.isDigitsOnly(textAmount)) textAmount else "0",
            "MemberId" to PreferenceStore.getMemberId(appContext)
        ))

        Log.d("MemberId", PreferenceStore.getMemberId(appContext))
        Log.d("OrderAmount", etAmount.text.toString())

        lifecycleScope.launch {
            try {
                val response = ApiClient.memberService
                    .postToEndpoint("V1_Payment_GateWayOrder_PhonePay_2_Ver2", body)

                if (response.isSuccessful) {
                    val s = response.body()?.string().orEmpty()

                    // The server reports an expired session as text inside a successful body, so
                    // this check comes before JSON parsing and sends the user to the splash
                    // screen.
                    if (s.contains("Authantication Failed")) {
                        Toast.makeText(appContext, "Login First", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(appContext, SplashScreenActivity::class.java))
                        finish()
                    } else {
                        val jSONObject = JSONObject(s)
                        val success = jSONObject.optString("success")
                        val message = jSONObject.optString("Message")
                        val code = jSONObject.optString("Code")
                        val status = jSONObject.optString("status")

                        // Only Code "200" starts a payment. Json_Request is a JSON string nested
                        // inside the response, and its "request" field is the payload; X_VERIFY
                        // from the outer object is the checksum. If Json_Request is not valid
                        // JSON, JSONObject throws, and the catch below shows it as a toast.
                        if (code == "200") {
                            orderId = jSONObject.optString("OrderId")
                            val sessionId = jSONObject.optString("SessionId")
                            val amount = jSONObject.optString("Amount")
                            val orderStatus = jSONObject.optString("orderstatus")
                            val jsonRequest = jSONObject.optString("Json_Request")
                            val jsonObject1 = JSONObject(jsonRequest)
                            val xVerify = jSONObject.optString("X_VERIFY")
                            val data = jsonObject1.optString("request")

                            launchPhonePeSdk(data, xVerify)
                        } else {
                            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // A non-2xx status goes to showPaymentFailure, which also finishes the
                    // activity.
                    ToastHelper.logDebug("${response.code()}")
                    showPaymentFailure("${response.code()}")
                }
            } catch (e: Exception) {
                // Rethrows coroutine cancellation so leaving the screen mid-request does not
                // produce an error toast.
                if (e is CancellationException) throw e
                ToastHelper.logDebug("${e.message}")
                Toast.makeText(appContext, "Error : ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Asks the server whether the given order was credited and shows the outcome on the processing
     * panel. A null orderID becomes the text "null" through Kotlin's toString on a nullable
     * receiver.
     */
    private fun createOrder(orderID: String?) {
        val body = RequestBodyFactory.toRequestBody(mapOf(
            "OrderId" to orderID.toString(),
            "MemberId" to PreferenceStore.getMemberId(appContext)
        ))

        Log.d("MemberId", PreferenceStore.getMemberId(appContext))
        Log.d("orderID", orderID.toString())

        lifecycleScope.launch {
            try {
                val response = ApiClient.memberService
                    .postToEndpoint("V1_Payment_GateWayOrder_PhonePay_Validate_Ver2", body)

                if (response.isSuccessful) {
                    val s = response.body()?.string().orEmpty()

                    // An empty body is only logged, so the screen stays on the processing panel.
                    if (s.isNotEmpty()) {
                        if (s.contains("Authantication Failed")) {
                            Toast.makeText(appContext, "Login First", Toast.LENGTH_SHORT).show()
                            startActivity(Intent(appContext, SplashScreenActivity::class.java))
                            finish()
                        } else {
                            val jSONObject = JSONObject(s)
                            val success = jSONObject.optString("success")
                            val message = jSONObject.optString("Message")
                            val code = jSONObject.optString("Code")
                            val status = jSONObject.optString("status")
                            val orderId = jSONObject.optString("OrderId")
                            val sessionId = jSONObject.optString("SessionId")
                            val amount = jSONObject.optString("Amount")
                            val orderStatus = jSONObject.optString("orderstatus")

                            // Code "200" means the money reached the wallet. Any other code,
                            // including a missing one, shows the failure GIF and message.
                            if (code == "200") {
                                gifImageLoader.setImageResource(R.drawable.tickgif)
                                tvProcessingMsg.visibility = View.VISIBLE
                                tvProcessingMsg.text = "Congratulations...Payment added to wallet !"
                            } else {
                                gifImageLoader.setImageResource(R.drawable.failurecrossgif)
                                tvProcessingMsg.visibility = View.VISIBLE
                                tvProcessingMsg.text = "Oops...Payment not added to wallet !"
                            }

                            // Reveals both exits. Since paymentStarted is true on this path, the
                            // helpText and iconImage handlers both finish the activity.
                            binding.helpText.visibility = View.VISIBLE
                            binding.iconImage.visibility = View.VISIBLE
                        }
                    } else {
                        ToastHelper.logDebug("no response found")
                    }
                } else {
                    ToastHelper.logDebug("${response.code()}")
                    showPaymentFailure("${response.code()}")
                }
            } catch (e: Exception) {
                // Same cancellation rule as in requestOrderAmount. Other errors end in
                // showPaymentFailure, which closes the screen.
                if (e is CancellationException) throw e
                ToastHelper.logDebug("$e")
                showPaymentFailure("${e.message}")
            }
        }
    }

    /**
     * Builds a PhonePe B2B payment request for the "/pg/v1/pay" path from the server-signed data
     * and checksum, then opens the PhonePe app for a result. If the SDK was not initialised, the
     * exception is only logged and the screen stays unchanged.
     */
    private fun launchPhonePeSdk(data: String, checkSum: String) {

        Log.d("checkSumAPI", checkSum)

        val builder = B2BPGRequestBuilder()

        val request = builder.setData(data)
            .setChecksum(checkSum)
            .setUrl("/pg/v1/pay")
            .build()


        try {
            val newIntent = PhonePe.getImplicitIntent(this, request, "")
            startActivityForResult(newIntent, paymentRequestCode)
        }
        catch (e: PhonePeInitException) {
            Log.d("phonePeException", e.toString())
        }
    }


    /**
     * The resultCode is ignored: any return from the PhonePe app triggers a server check of the
     * stored orderId, so the backend decides the outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == paymentRequestCode) {
            // back from success / failure flow
            startPayment(orderId)

        } else if (requestCode == statusRequestCode) {
            // This local orderId shadows the field; on this path the order to check comes from the
            // returned Intent.
            val orderId = data?.getStringExtra("orderID")
            val status = data?.getStringExtra("result")
            val paymentStatus = data?.getIntExtra("paymentStatus", 0)

            Log.d("moneyStatus", "$orderId\n$status\n$paymentStatus")

            showProcessing()
            createOrder(orderId)
        } else {
            Log.d("MoneyAdd", "No data found")
        }
    }

    /**
     * Hides the amount entry panel and the exit controls while the server check runs; createOrder
     * shows the controls again when it finishes.
     */
    private fun showProcessing() {
        binding.buttonContainer.visibility = View.VISIBLE
        binding.firstPanel.visibility = View.GONE
        tvProcessingMsg.visibility = View.VISIBLE
        binding.helpText.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
    }

    /**
     * Ends with finish(), so after the toast the activity closes and returns to the previous
     * screen.
     */
    private fun showPaymentFailure(msg: String?) {
        Log.d("Volley Error ", msg.toString())
        Toast.makeText(appContext, "Error : " + msg, Toast.LENGTH_SHORT).show()
        gifImageLoader.setImageResource(R.drawable.failurecrossgif)
        tvProcessingMsg.visibility = View.VISIBLE
        tvProcessingMsg.text =
            "Oops...Payment not added to wallet \n If money has been debited from your account kindly contact with admin!"
        finish()
    }

    /**
     * The binding must be inflated and set as content before any view field is assigned, because
     * startPayment may run below and touch those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LoginFormBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge enabled, pads the root by the system bar insets so content is not
        // drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main_layout)) { v, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        webView = (binding.webView)
        etAmount = binding.inputText
        gifImageLoader = binding.loadingGif

        tvProcessingMsg = findViewById(R.id.tvProcessingMsg)



        val extras = intent.extras
        if (extras != null) {
            // A launch with extras is treated as a return to check an existing order.
            // getString(...).toString() turns a missing key into "null".
            startPayment(extras.getString("orderId").toString())
        }

        binding.rightImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Before a payment, this handler resets to the amount form and refreshes the balance.
        // After a payment, it closes the screen.
        binding.iconImage.setOnClickListener {
            if (paymentStarted) {
                finish()
            } else {
                fetchDashboard(active = 0)
                binding.buttonContainer.visibility = View.GONE
                binding.firstPanel.visibility = View.VISIBLE
            }
        }
        binding.helpText.setOnClickListener {
            finish()
        }
        binding.messageText.setOnClickListener {
            startActivity(Intent(appContext, WalletPaymentGatewayHistory::class.java))
        }
        // Must run before launchPhonePeSdk can produce an intent; the submit listener that leads
        // there is only attached after this call.
        PhonePe.init(appContext, PhonePeEnvironment.RELEASE, "YOUR_MERCHANT_ID", "YOUR_APP_ID")
        binding.submitButton.setOnClickListener(View.OnClickListener {
            // The empty check comes first, so validateAmount only judges non-empty text.
            if (etAmount.getText().toString().length > 0) {
                if (validateAmount) {
                     /* Prevents a double click on the submit add money button */
                        binding.submitButton.isEnabled = false
                   requestOrderAmount()
                    // Re-enables the button after 2000 ms whether or not the order request has
                    // finished.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({binding.submitButton.isEnabled = true }, 2000)
                } else {
                    Toast.makeText(appContext, "Amount is not allowed to add", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(appContext, "Amount can't be empty", Toast.LENGTH_SHORT)
                    .show()
            }
        })
        Log.d("signaturePhonePe", "onCreate: ${PhonePe.getPackageSignature()}")
    }

    override fun onResume() {
        super.onResume()
        // Runs on first start and again after returning from the PhonePe app, so the shown balance
        // follows any top-up.
        fetchDashboard(active = 0)
    }

    /**
     * Resolves to the activity itself; MemberDashboardRequest reads it to build headers and
     * parameters.
     */
    val appContext: Context by lazy {
        this@AddMoneyWalletPhonePeActivity
    }

    private val hostActivity: AddMoneyWalletPhonePeActivity by lazy {
        this@AddMoneyWalletPhonePeActivity
    }

    /**
     * Sends a Volley POST for the member dashboard and, on success, reads the first row of
     * "Table". It stores PremiumAmount and SavingBalance in preferences and shows SavingBalance in
     * termsText. For example, SavingBalance 250 becomes "  ₹ 250.0". A missing key gives NaN
     * through optDouble, which prints as "NaN".
     */
    private fun fetchDashboard(active: Int) {


        val listener = Response.Listener<String> { response ->
            Log.d("GetMemberMLMDashBoard", response)
            try {
                val jsonObject = JSONObject(response)

                // An empty object is skipped. A missing "Table" or an empty array throws
                // JSONException, which is only printed.
                if (jsonObject.length()!=0) {
                    // Get the first row of the array under the key "Table"
                    val table = jsonObject.getJSONArray("Table")
                    val item = table.getJSONObject(0)
                    val bonusWallet = item.optDouble("BonusWallet")
                    val mainWallet = item.optDouble("MainWallet")
                    val incomeWallet = item.optDouble("IncomeWallet")
                    val serviceWallet = item.optDouble("ServiceWallet")
                    val savingBalance = item.optDouble("SavingBalance")
                    val serviceBalance = item.optDouble("SavingBalance").toString()
                    val bonusAmount = item.optDouble("BonusWallet").toString()
                    val premiumAmount = item.optDouble("PremiumAmount").toString()

                    PreferenceStore.setPremiumAmount(appContext,premiumAmount)


                    binding.termsText.text = "  ₹ $serviceBalance"

                    PreferenceStore.setSavingBalance(appContext,savingBalance.toString())


                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }


        }

        val errorListener = Response.ErrorListener { error -> showVolleyError(error) }

        val request: Request<String> = MemberDashboardRequest(
            "https://dashboard-host.example/api/Masters/GetMemberMLMDashBoard",
            this,
            listener,
            errorListener
        )
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(appContext).addToRequestQueue(request)
    }

    private fun showVolleyError(error: VolleyError) {

        Log.d("Volley Error ", error.toString())

        Toast.makeText(appContext, "Error : $error", Toast.LENGTH_SHORT).show()

    }

    /**
     * Volley calls getHeaders and getParams when it sends the request, so the session headers and
     * MemberId are read at that moment through the held activity.
     */
    private class MemberDashboardRequest :
        StringRequest {
        private val activity: AddMoneyWalletPhonePeActivity

        internal constructor(
            url: String?,
            activity: AddMoneyWalletPhonePeActivity,
            listener: Response.Listener<String>,
            errorListener: Response.ErrorListener
        ) : super(
            Request.Method.POST, url, listener, errorListener
        ) {
            this.activity = activity
        }

        override fun getHeaders(): Map<String, String?> {
            return SessionHeaders.buildHeaders(activity.appContext)
        }

        /**
         * Volley form-encodes this map as the POST body; MemberId is the only field.
         */
        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.appContext)
            return params
        }


    }
}
