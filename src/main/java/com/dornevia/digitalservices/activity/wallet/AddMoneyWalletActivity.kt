/*
 * Runs the wallet top-up flow on one screen. An amount that passes validateAmount is posted as an
 * order, and a reply with Code "200" opens UPICheckoutActivity with the returned OrderId and
 * SessionId. When that screen returns under payRequestCode, the order is posted again for
 * validation, and the reply swaps the animated image and message to success or failure. Starting
 * with extras skips the form and validates the passed orderId at once. loadDashboard fetches the
 * saving balance on every resume, and each request class reads this activity's context, and for
 * the order its amount field, when Volley builds headers and body.
 */
package com.dornevia.digitalservices.activity.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import app.ui.binding.WebViewScreenBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import im.delight.android.webview.AdvancedWebView
import org.json.JSONException
import org.json.JSONObject
import pl.droidsonroids.gif.GifImageView

class AddMoneyWalletActivity : AppCompatActivity()  {
    /**
     * Not private, because DashboardRequest, PaymentOrderRequest and PaymentValidateRequest read
     * PreferenceStore through it while Volley builds each request.
     */
    val activityContext: Context by lazy { this }
    private val activityInstance: AddMoneyWalletActivity by lazy { this }
    lateinit var binding: WebViewScreenBinding
lateinit var webView :AdvancedWebView
/**
 * Same view as binding.inputSearch. PaymentOrderRequest reads its text when the order body is
 * built, so the amount sent is the field's content at that moment, not at the tap.
 */
lateinit var etAmount:EditText
lateinit var gifImageLoader: GifImageView
    private var razorPayKey = ""
    private var razorPayAppName = ""
    private var razorPayDescription = ""
    private var razorPayCurrency = ""
    /**
     * Passed to startActivityForResult for the checkout screen and matched in onActivityResult;
     * results under any other code are only logged.
     */
    private val payRequestCode = 101
    lateinit var tvProcessingMsg:TextView
    /**
     * Set only when onCreate finds extras. A later tap on imageIcon then finishes the activity
     * instead of reloading the balance and showing the entry form again.
     */
    private var openedFromOrder = false



/**
 * Accepts whole rupee amounts of at least 50 that divide by 50; e.g. 250 passes, 40 fails the
 * minimum and 275 fails the multiple check. Text that is not a whole number is rejected.
 */
private fun validateAmount(): Boolean {
    // Reads binding.inputSearch, the view also held in etAmount, so the check and the request see
    // the same text.
    val amountString = binding.inputSearch.text.toString().trim()
    // toIntOrNull gives null for non-digit text or a value past Int range, and false is then
    // returned without touching textHeader; "-50" parses and falls into the minimum branch.
    val amount =   amountString .toIntOrNull() ?: return false
    if (amount < 50) {
        binding.textHeader.text = "minimum amount should be Rs. 50"
        binding.textHeader.visibility = View.VISIBLE
        return false
    }
    else if (amountString.toInt() % 50 == 0|| amountString .toInt() % 100 == 0 ) {
        binding.textHeader.visibility = View.INVISIBLE
        return true
    }
 else {
        binding.textHeader.text = "amount should be multiple of 50 or 100 Rupee"
        binding.textHeader.visibility = View.VISIBLE
        return false
    }
}

    /**
     * Sends no amount itself, because PaymentOrderRequest pulls MemberId and OrderAmount. The
     * reply is first checked by plain substring match for an authentication-failure marker, which
     * sends the user to SplashScreenActivity and closes this screen.
     */
    private fun requestPaymentOrder() {
        val url = "https://api.umcasuvidhakendra.com/api/Masters/Payment_GateWayOrder"
        Log.d("MemberId", PreferenceStore.getMemberId(activityContext))
        Log.d("OrderAmount",etAmount!!.text.toString())
        Log.d("HeaderAuthName", PreferenceStore.getAuthName(activityContext))
        Log.d("LoginType", PreferenceStore.getLoginAs(activityContext).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(activityContext))
        val request = PaymentOrderRequest(
            url,
            this,
            Response.Listener<String> { response ->
                Log.d("MemberInfo", response + "\n" + url)
                if (response.contains("Authantication Failed")) {
                    Toast.makeText(activityContext, "Login First", Toast.LENGTH_SHORT).show()
                    val intent = Intent(activityContext, SplashScreenActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {

                    // Malformed JSON is printed here and the user is shown a message.
                    try {
                        val jsonObject: JSONObject = JSONObject(response)

                        val Success: String = jsonObject.optString("success")
                        val Message: String = jsonObject.optString("Message")
                        val Code: String = jsonObject.optString("Code")
                        val status: String = jsonObject.optString("status")
                        val OrderId: String = jsonObject.optString("OrderId")
                        val SessionId: String = jsonObject.optString("SessionId")
                        val Amount: String = jsonObject.optString("Amount")
                        val orderstatus: String = jsonObject.optString("orderstatus")

                        // Code is compared as text, so a numeric 200 read through optString still
                        // matches. OrderId and SessionId go to the checkout as orderId and token,
                        // and the outcome returns through onActivityResult. A reply with no Code
                        // yields an empty string and toasts Message.
                        if (Code == "200") {
                            val intent:Intent= Intent(activityContext, UPICheckoutActivity::class.java)
                            intent.putExtra("orderId", OrderId)
                            intent.putExtra("token", SessionId)
                            startActivityForResult(intent, payRequestCode)
                        }
                        else {
                            Toast.makeText(activityContext, Message, Toast.LENGTH_SHORT).show()
                        }

                    } catch (e: Exception) {

                        e.printStackTrace()
                        Toast.makeText(activityContext, "Unable to create order, please try again", Toast.LENGTH_SHORT).show()
                    }


                }


            },
            Response.ErrorListener { error ->
                Log.d("Volley Error ", error.toString())
                Toast.makeText(
                    activityContext,
                    "Error : " + error.toString(),
                    Toast.LENGTH_SHORT
                )
                    .show()

            })
       RequestQueueManager.getInstance(activityContext).addToRequestQueue(request)
    }
    /**
     * Asks the server whether orderID was paid and shows the outcome in place of the entry form.
     * It is called after checkout and from onCreate for an order passed in extras, and the same
     * authentication substring check runs first.
     */
    private fun requestPaymentValidation(orderID: String?) {
        Log.d("MemberId", PreferenceStore.getMemberId(activityContext))
        Log.d("orderID",orderID.toString())
        Log.d("HeaderAuthName", PreferenceStore.getAuthName(activityContext))
        Log.d("LoginType", PreferenceStore.getLoginAs(activityContext).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(activityContext))
        val url = "https://api.umcasuvidhakendra.com/api/Masters/Payment_GateWayOrder_Validate"
        val request = PaymentValidateRequest(
            url,
            this,
            orderID,
            Response.Listener<String> { response ->
                Log.d("paymentStatus", "$url\n$response")
                if (response.contains("Authantication Failed")) {
                    Toast.makeText(activityContext, "Login First", Toast.LENGTH_SHORT).show()
                    val intent = Intent(activityContext, SplashScreenActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    // A body that is not JSON becomes an empty object, so every optString below
                    // yields an empty string and the failure branch is shown.
                    val jsonContent = try { JSONObject(response) } catch (e: JSONException) { e.printStackTrace(); JSONObject() }
                    val Success: String = jsonContent.optString("success")
                    val Message: String = jsonContent.optString("Message")
                    val Code: String = jsonContent.optString("Code")
                    val status: String = jsonContent.optString("status")
                    val OrderId: String = jsonContent.optString("OrderId")
                    val SessionId: String = jsonContent.optString("SessionId")
                    val Amount: String = jsonContent.optString("Amount")
                    val orderstatus: String = jsonContent.optString("orderstatus")
                    if (Code=="200"){
                        gifImageLoader.setImageResource(R.raw.ic_success)
                        tvProcessingMsg.setVisibility(View.VISIBLE)
                        tvProcessingMsg.setText("Congratulations...Payment added to wallet !")
                    }
                    else{
                        gifImageLoader.setImageResource(R.raw.ic_failed)
                        tvProcessingMsg.setVisibility(View.VISIBLE)
                        tvProcessingMsg.setText("Oops...Payment not added to wallet !")
                    }
                    // showProcessingView hid these two controls. Revealing them here, on either
                    // outcome, gives the user a way out of the result view.
                    binding.textActionThree.setVisibility(View.VISIBLE)
                    binding.imageIcon.setVisibility(View.VISIBLE)
                }
            },
            Response.ErrorListener { error ->
                Log.d("Volley Error ", error.toString())
                Toast.makeText(
                    activityContext,
                    "Error : " + error.toString(),
                    Toast.LENGTH_SHORT
                )
                    .show()
                // The failure image and text are set, and then finish() closes the activity,
                // returning to the previous screen.
                gifImageLoader.setImageResource(R.raw.ic_failed)
                tvProcessingMsg.setVisibility(View.VISIBLE)
                tvProcessingMsg.setText("Oops...Payment not added to wallet \n If money has been debited from your account kinldy contact with admin!")
                finish()
            })
        // 30000 ms timeout with zero retries, so Volley sends the validation POST once and a slow
        // reply ends in this error listener.
        request.setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
       RequestQueueManager.getInstance(activityContext).addToRequestQueue(request)

    }



  /**
   * Posts DashboardRequest and reads the first row of the Table array in the reply.
   */
  fun loadDashboard(i: Int) {
        val url = "https://api.umcasuvidhakendra.com/api/Masters/GetMemberMLMDashBoard"
        val request = DashboardRequest(
            url,
            this@AddMoneyWalletActivity,
            Response.Listener<String> { response ->
                Log.d("GetMemberMLMDashBoard", response)
                try {
                    val jsonObject = JSONObject(response)

                    // An empty object {} skips the update. A missing Table key or an empty array
                    // makes getJSONArray or getJSONObject throw JSONException, which is caught
                    // below.
                    if (jsonObject.length() != 0) {
                        val innerObj = jsonObject.getJSONArray("Table").getJSONObject(0)
                        val BonusWallet = innerObj.optDouble("BonusWallet")
                        val MainWallet = innerObj.optDouble("MainWallet")
                        val IncomeWallet = innerObj.optDouble("IncomeWallet")
                        val ServiceWallet = innerObj.optDouble("ServiceWallet")
                        // optDouble gives NaN for a missing or non-numeric key, which would appear
                        // as "₹ NaN". A SavingBalance of 1250 becomes "1250.0" through
                        // Double.toString and is shown as "  ₹ 1250.0".
                        val SavingBalance = innerObj.optDouble("SavingBalance")
                        val TotalWalletBalance = innerObj.optDouble("SavingBalance")
                        val WalletAmount = SavingBalance.toString()
                        val BonusWalletAmount = BonusWallet.toString()
                        val premiumAmount = innerObj.optDouble("PremiumAmount").toString()
                        // The premium and saving balance are kept in PreferenceStore as strings in
                        // that same Double text form.
                        PreferenceStore.setPremiumAmount(activityContext, premiumAmount)
                        binding.textBodyTwo.text = "  ₹ $WalletAmount"
                        PreferenceStore.setSavingBalance(
                            activityContext, SavingBalance.toString()
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("Volley Error ", error.toString())
                Toast.makeText(
                    activityContext, "Error : " + error.toString(), Toast.LENGTH_SHORT
                ).show()
            })
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(activityContext).addToRequestQueue(request)
    }

    /**
     * textActionThree and imageIcon stay hidden until requestPaymentValidation handles a reply and
     * shows them again.
     */
    private fun showProcessingView() {
        // show header, hide normal top content and action controls
        binding.layoutHeader.visibility = View.VISIBLE
        binding.layoutTop.visibility = View.GONE
        tvProcessingMsg.visibility = View.VISIBLE
        binding.textActionThree.visibility = View.GONE
        binding.imageIcon.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return under payRequestCode starts validation, including one with no data. In that
        // case orderID is null and PaymentValidateRequest sends it as the text null.
        if(requestCode == payRequestCode ){
            val orderID = data?.getStringExtra("orderID")
            val result = data?.getStringExtra("result")
            // Without a paymentStatus extra this is 0. It and result are only logged; the server's
            // validation reply decides what is shown.
            val pStatus = data?.getIntExtra("paymentStatus", 0)
            Log.d("moneyStatus","${orderID}\n${result}\n${pStatus}")
            showProcessingView()
            requestPaymentValidation(orderID)
        }
        else {
            Log.d("MoneyAdd","No data found")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // findViewById for tvProcessingMsg below only finds the view once binding.root is the
        // content view.
        binding = WebViewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webContent
        etAmount = binding.inputSearch
        gifImageLoader = binding.imageAnimated
        tvProcessingMsg = findViewById(R.id.tvProcessingMsg)
// get passed extras (if any)
        val extras = intent.extras
        // Any extras at all are taken as a pending order. They must carry orderId, since the !! on
        // the next log throws when it is missing.
        if (extras != null) {
            val orderIdFromPending = extras.getString("orderId")
            openedFromOrder = true
            Log.d("laterOrderId", orderIdFromPending!!)
            // immediately show processing UI and validate
            showProcessingView()
            requestPaymentValidation(orderIdFromPending)
        }
        binding.imageClose.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.textHeader.visibility = View.INVISIBLE
        binding.buttonAction.setOnClickListener {
            val enterAmount = etAmount.text.toString().trim()
            if (enterAmount.length > 0) {
                val amount = enterAmount.toIntOrNull()
                if (validateAmount()) {
                    // The button is re-enabled 2000 ms later whether or not the order reply has
                    // arrived, so taps inside that window cannot send a second order.
                    binding.buttonAction.isEnabled = false
                    requestPaymentOrder()
                    // Delay the enabling/resetting of the button for 2 seconds
                    Handler(Looper.getMainLooper()).postDelayed({
                       binding.buttonAction.isEnabled = true

                        Log.d("TAG","resend1")
                    }, 2000) // Timer set to 2000 milliseconds (2 seconds)

                } else {
                    Toast.makeText(
                        activityContext,
                        "Amount is not allowed to add",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(activityContext, "Amount can't be empty", Toast.LENGTH_SHORT).show()
            }
        }

        binding.imageIcon.setOnClickListener {
            // if opened from order, simply close activity; otherwise load dashboard
            if (openedFromOrder) {
                finish()
            } else {
                // Restores the entry form hidden by showProcessingView and refreshes the balance
                // in textBodyTwo.
                loadDashboard(0)
                binding.layoutHeader.visibility = View.GONE
                binding.layoutTop.visibility = View.VISIBLE


            }
        }

        binding.textActionThree.setOnClickListener {
            finish()
        }
        binding.textEmpty.setOnClickListener {
            val intent = Intent(activityContext, WalletPaymentGatewayHistory::class.java)
            startActivity(intent)
        }
    }


  override fun onResume() {
      super.onResume()
      // Also runs after onActivityResult when returning from checkout. The balance request then
      // goes out alongside the validation request, and its reply may arrive first.
      loadDashboard(0)
  }

}
