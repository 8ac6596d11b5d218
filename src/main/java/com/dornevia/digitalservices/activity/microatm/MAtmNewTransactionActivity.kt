/*
 * Runs a micro-ATM screen that first looks up the member's MATM code, then asks the server for
 * transaction credentials for a balance enquiry or a cash withdrawal and passes them to the
 * Hostnew activity. onCreate fetches member info, and both buttons stay disabled until that lookup
 * returns a non-empty merchantCode. Each button posts to the transaction endpoint through its own
 * StringRequest subclass. On a "200" Code, the response's data fields are copied into this
 * activity's fields and Hostnew is started for a result with requestCode. onActivityResult reads
 * the extras that come back, shows a toast and, for a non-zero response, forwards them to
 * MAtmNewTransResponseActivity. The nested request classes read context and merchantCode from the
 * activity when Volley builds the request, so context must be set before any request is queued.
 */
package com.dornevia.digitalservices.activity.microatm

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.service.finopayment.Hostnew
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener for both buttons, and onClick tells them apart by
 * comparing the clicked view's identity.
 */
class MAtmNewTransactionActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Both buttons start disabled in initViews. handleMemberInfoResponse enables them only when
     * the member lookup yields a non-empty merchantCode.
     */
    internal lateinit var btnSubmit: Button
    internal lateinit var btnWithdraw: Button
    internal lateinit var edAmount: EditText
    internal lateinit var toolbar: Toolbar
    /**
     * Assigned to this in onCreate before fetchMemberInfo runs. The nested request classes reach
     * it through activity.context to read preferences, so it must be set before the first request
     * is sent.
     */
    lateinit var context: Context

    /**
     * Both startActivityForResult calls use 999, and onActivityResult handles a result only when
     * it carries this same code.
     */
    private var requestCode = 999
    /**
     * Written only by handleMemberInfoResponse. Both transaction request classes read it in
     * getParams when the request is built, and both Hostnew intents send it twice, as merchantCode
     * and as subMerchantId.
     */
    var merchantCode = ""     // MATM member code from the member info response
        private set

    /**
     * The fields from here down stay empty strings until a transaction response with Code "200"
     * arrives. The balance and withdraw handlers overwrite the same fields, so the most recent
     * successful response decides what Hostnew receives.
     */
    private var partnerId = ""
    private var apiKey = ""
    private var responseMerchantCode = ""        // merchant code from the transaction response (not used)
    private var transactionType = ""
    private var amount = ""
    private var remarks = ""
    private var mobileNumber = ""
    private var clientTxnId = ""
    private var referenceNumber = ""
    private var latitude = ""
    private var longitude = ""
    private var subMerchantId = ""
    private var deviceManufacturerId = ""

    /**
     * Runs only after startHostActivity; the withdraw path logs nothing here. The apiKey value is
     * masked, and every other value is logged as held.
     */
    private fun logRequestParams() {
        Log.d("bal_partnerId", partnerId)
        Log.d("bal_apiKey", "****")
        Log.d("bal_merchantCode", merchantCode)
        Log.d("bal_transactionType", transactionType)
        Log.d("bal_amount", amount)
        Log.d("bal_remarks", remarks)
        Log.d("bal_mobileNumber", mobileNumber)
        Log.d("bal_referenceNumber", referenceNumber)
        Log.d("bal_latitude", latitude)
        Log.d("bal_longitude", longitude)
        Log.d("bal_subMerchantId", merchantCode)             // logged as subMerchantId
    }

    //------------------------------------------------Start Host Activity----------------------------------------------

    // Starts Hostnew; its result comes back in onActivityResult.
    private fun startHostActivity() {
        // The transaction type passed on is the one the server returned in
        // handleBalanceTransactionResponse, not the "BE" code the button sent.
        val intent = Intent(applicationContext, Hostnew::class.java)
        intent.putExtra("partnerId", partnerId)
        intent.putExtra("apiKey", apiKey)
        intent.putExtra("merchantCode", merchantCode)
        intent.putExtra("transactionType", transactionType)
        intent.putExtra("amount", amount)
        intent.putExtra("remarks", remarks)
        intent.putExtra("mobileNumber", mobileNumber)
        intent.putExtra("referenceNumber", referenceNumber)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("subMerchantId", merchantCode)           // subMerchantId is sent as merchantCode
        intent.putExtra("deviceManufacturerId", deviceManufacturerId)
        // The activity is launched first and the extras are logged afterwards. Logging has no
        // effect on what Hostnew receives.
        startActivityForResult(intent, requestCode)

        logRequestParams()
    }

    /**
     * Builds the same extras as startHostActivity, except that transactionType is always "ATMCW",
     * whatever the server returned. This path does not log.
     */
    private fun startHostActivityForWithdraw() {
        val intent = Intent(applicationContext, Hostnew::class.java)
        intent.putExtra("partnerId", partnerId)
        intent.putExtra("apiKey", apiKey)
        intent.putExtra("merchantCode", merchantCode)
        intent.putExtra("transactionType", "ATMCW")
        intent.putExtra("amount", amount)
        intent.putExtra("remarks", remarks)
        intent.putExtra("mobileNumber", mobileNumber)
        intent.putExtra("referenceNumber", referenceNumber)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("subMerchantId", merchantCode)           // subMerchantId is sent as merchantCode
        intent.putExtra("deviceManufacturerId", deviceManufacturerId)
        startActivityForResult(intent, requestCode)
    }

    //-------------------------------------------------Member Info Request---------------------------------------------

    internal class MemberInfoRequest(
        url: String,
        private val activity: MAtmNewTransactionActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Volley form-encodes this map as the POST body. The member lookup sends only the stored
         * member id.
         */
        override fun getParams(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return header
        }

        /**
         * All three request classes send these same three headers: the stored auth name, the login
         * type converted to text, and the member id.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            header["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            header["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return header
        }
    }

    /**
     * Called once from onCreate. Its result either unlocks the buttons or closes the screen.
     */
    private fun fetchMemberInfo() {
        val listener = Response.Listener<String> { response -> handleMemberInfoResponse(response) }

        val errorListener = Response.ErrorListener { error -> handleMemberInfoError(error) }

        val request = MemberInfoRequest(
            "https://api.payments-portal.example/api/Masters/GetMemberInfo?",
            this,
            listener,
            errorListener
        )
        // In Volley's DefaultRetryPolicy, each retry grows the timeout by timeout × multiplier.
        // With 30000 ms, the default single retry and a multiplier of 1, the first attempt waits
        // 30 s and the one retry waits 60 s before the error listener runs.
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f
        )

        // Queued on the shared RequestQueueManager instance. The listeners above run when Volley
        // delivers the reply.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * The "Authentication Failed" check runs on the raw text before any parsing, so any response
     * containing that phrase clears the stored login and leaves the screen.
     */
    private fun handleMemberInfoResponse(response: String) {
        Log.d("MemberInfo", response)
        if (response.contains("Authentication Failed")) {
            Toast.makeText(context, "Login Again", Toast.LENGTH_SHORT).show()
            logoutToSplash()
        } else {
            try {
                // The reply must be a JSON array, and only its first object is read. A non-array
                // body or an empty array throws JSONException, which the catch turns into a toast
                // and finish().
                val jsonData = JSONArray(response)
                val jsonDataObj = jsonData.getJSONObject(0)
                jsonDataObj.optString("Message")
                // optString yields "" when the key is absent or null, so a response without
                // MATM_MemberCode takes the "Member Not Found" branch.
                merchantCode = jsonDataObj.optString("MATM_MemberCode")
                if (merchantCode.isNotEmpty()) {
                    btnSubmit.isEnabled = true
                    btnWithdraw.isEnabled = true
                } else {

                    btnSubmit.isEnabled = false
                    btnWithdraw.isEnabled = false
                    Toast.makeText(context, "Member Not Found", Toast.LENGTH_SHORT).show()
                    // The screen closes, since neither transaction can be built without a merchant
                    // code.
                    finish()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                Toast.makeText(context, "ArrayError :$e", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Any network failure, including a timeout after the retry, ends the screen as well. The user
     * has to reopen it to try again.
     */
    private fun handleMemberInfoError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        finish()
    }

    //-------------------------------------------------Balance Request MATMTxn------------------------------------------

    internal class BalanceTransactionRequest(
        url: String,
        private val activity: MAtmNewTransactionActivity,
        private val tt: String,
        private val amt: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Sends the type and amount given by the caller, the stored phone number and fixed
         * latitude and longitude strings. merchantCode is read when Volley builds the body, not
         * when this object is created.
         */
        override fun getParams(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["MemberId"] = PreferenceStore.getMemberId(activity.context)
            header["merchantCode"] = activity.merchantCode
            header["transactionType"] = tt
            header["amount"] = amt
            header["mobileNumber"] = PreferenceStore.getMemberPhone(activity.context)
            header["latitude"] = "25.4125415"
            header["longitude"] = "27.589986"
            return header
        }

        override fun getHeaders(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            header["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            header["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return header
        }
    }

    /**
     * Called from onClick with "BE" and "0". Logs the outgoing values, then posts them to the
     * transaction endpoint.
     */
    private fun requestBalanceTransaction(tt: String, amt: String) {
        logRequestDetails(tt, amt)

        Log.d("url_MATMTransaction", "https://api.payments-portal.example/api/Masters/MATM_Txn")
        val success =
            Response.Listener<String> { response -> handleBalanceTransactionResponse(response) }
        val error = Response.ErrorListener { error -> logBalanceErrorBody(error) }
        val r = BalanceTransactionRequest(
            "https://api.payments-portal.example/api/Masters/MATM_Txn", this,
            tt, amt, success, error
        )

        // With 0 retries, a request that gets no reply within 20 s goes straight to the error
        // listener and is never sent a second time.
        r.retryPolicy = DefaultRetryPolicy(
            20000,
            0, 1f
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(r)
    }

    /**
     * Expects a JSON object. Only its "Code" field decides success, and the "success" and "status"
     * values are read but play no part in the branch.
     */
    private fun handleBalanceTransactionResponse(response: String) {
        Log.d("Txn Credential", "response received")
        try {
            val jsonData = JSONObject(response)
            val status = jsonData.optString("success")
            val message = jsonData.optString("message")
            val errorCode = jsonData.optString("status")
            val responseCode = jsonData.optString("Code")
            // The comparison is on text: a string "200" matches, and so does a numeric 200,
            // because optString turns it into "200".
            if (responseCode == "200") {
                // getJSONObject throws if "data" is missing. The catch below prints it and shows
                // an error to the user.
                val jsonDataObj = jsonData.getJSONObject("data")
                // Each field falls back to "" when absent, so a partial data object still launches
                // Hostnew, with empty extras.
                partnerId = jsonDataObj.optString("partnerId")
                apiKey = jsonDataObj.optString("apiKey")
                responseMerchantCode = jsonDataObj.optString("merchantCode")
                transactionType = jsonDataObj.optString("transactionType")
                amount = jsonDataObj.optString("amount")
                remarks = jsonDataObj.optString("remarks")
                mobileNumber = jsonDataObj.optString("mobileNumber")
                clientTxnId = jsonDataObj.optString("clientTxnId")
                referenceNumber = jsonDataObj.optString("referenceNumber")
                latitude = jsonDataObj.optString("latitude")
                longitude = jsonDataObj.optString("longitude")
                subMerchantId = jsonDataObj.optString("subMerchantId")
                deviceManufacturerId = jsonDataObj.optString("deviceManufacturerId")
                startHostActivity()
            } else {
                // When "message" is absent, optString gives "", so the toast shows empty text.
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Failures are logged and shown to the user. The body is decoded as UTF-8 when a
     * network response exists.
     */
    private fun logBalanceErrorBody(error: VolleyError) {
        // An error with no network response, such as a timeout or no connection, shows only this
        // toast and logs no body.
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        val body: String
        val data = error.networkResponse?.data
        if (data != null) {
            try {
                body = String(data, Charset.forName("UTF-8"))
                Log.d("body1", body)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    //-------------------------------------------Cash Withdraw Request MATMTxn-------------------------------------------

    internal class CashWithdrawRequest(
        url: String,
        private val activity: MAtmNewTransactionActivity,
        private val tt: String,
        private val amt: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Builds the same parameters and headers as BalanceTransactionRequest. The two differ only
         * in the tt and amt their callers pass, here "CW" and the typed amount.
         */
        override fun getParams(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["MemberId"] = PreferenceStore.getMemberId(activity.context)
            header["merchantCode"] = activity.merchantCode
            header["transactionType"] = tt
            header["amount"] = amt
            header["mobileNumber"] = PreferenceStore.getMemberPhone(activity.context)
            header["latitude"] = "25.4125415"
            header["longitude"] = "27.589986"
            return header
        }

        override fun getHeaders(): MutableMap<String, String> {
            val header = HashMap<String, String>()
            header["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            header["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            header["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return header
        }
    }

    /**
     * Posts to the same endpoint with the same 20 s timeout and no retry as the balance path. Only
     * the success handler differs: it launches Hostnew with the withdraw type.
     */
    private fun requestCashWithdraw(tt: String, amt: String) {
        logRequestDetails(tt, amt)

        Log.d("url_aepsTransaction", "https://api.payments-portal.example/api/Masters/MATM_Txn")
        val success =
            Response.Listener<String> { response -> handleCashWithdrawResponse(response) }
        val error = Response.ErrorListener { error -> logCashWithdrawErrorBody(error) }
        val r = CashWithdrawRequest(
            "https://api.payments-portal.example/api/Masters/MATM_Txn", this,
            tt, amt, success, error
        )

        r.retryPolicy = DefaultRetryPolicy(
            20000,
            0, 1f
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(r)
    }

    private fun handleCashWithdrawResponse(response: String) {
        Log.d("Txn Credential", "response received")
        try {
            val jsonData = JSONObject(response)
            val status = jsonData.optString("success")
            val message = jsonData.optString("message")
            val errorCode = jsonData.optString("status")
            val responseCode = jsonData.optString("Code")
            if (responseCode == "200") {
                // getJSONObject throws JSONException when "data" is missing or is not an object.
                // The catch below shows that exception in a toast.
                val jsonDataObj = jsonData.getJSONObject("data")
                partnerId = jsonDataObj.optString("partnerId")
                apiKey = jsonDataObj.optString("apiKey")
                responseMerchantCode = jsonDataObj.optString("merchantCode")
                transactionType = jsonDataObj.optString("transactionType")
                amount = jsonDataObj.optString("amount")
                remarks = jsonDataObj.optString("remarks")
                mobileNumber = jsonDataObj.optString("mobileNumber")
                clientTxnId = jsonDataObj.optString("clientTxnId")
                referenceNumber = jsonDataObj.optString("referenceNumber")
                latitude = jsonDataObj.optString("latitude")
                longitude = jsonDataObj.optString("longitude")
                subMerchantId = jsonDataObj.optString("subMerchantId")
                deviceManufacturerId = jsonDataObj.optString("deviceManufacturerId")
                // Hostnew gets "ATMCW" as the type even though the server's transactionType was
                // just stored.
                startHostActivityForWithdraw()
            } else {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Behaves the same as logBalanceErrorBody: a toast always, and a UTF-8 body log only when the
     * error carries response bytes.
     */
    private fun logCashWithdrawErrorBody(error: VolleyError) {
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        val body: String
        val data = error.networkResponse?.data
        if (data != null) {
            try {
                body = String(data, Charset.forName("UTF-8"))
                Log.d("body1", body)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    //----------------------------------------------Initialization------------------------------------------------------

    private fun initViews() {
        // These lateinit views must be bound before setListeners and before any member-info reply
        // touches the buttons. Reading them earlier would throw
        // UninitializedPropertyAccessException.
        btnSubmit = findViewById(R.id.btnSubmit)
        btnWithdraw = findViewById(R.id.btnWithdraw)
        edAmount = findViewById(R.id.edAmount)

        toolbar = findViewById(R.id.toolbar)
        // Installs the toolbar as the action bar so the up arrow can show. Its tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Locks both actions until handleMemberInfoResponse confirms a merchant code.
        btnSubmit.isEnabled = false
        btnWithdraw.isEnabled = false
    }

    /**
     * Logs the same values the request classes put in the POST body, including the fixed
     * coordinates, under tags ending in "1".
     */
    private fun logRequestDetails(tt: String, amt: String) {

        Log.d("MemberId1", PreferenceStore.getMemberId(context))
        Log.d("merchantCode1", merchantCode)
        Log.d("transactionType1", tt)
        Log.d("amount1", amt)
        Log.d("mobileNumber1", PreferenceStore.getMemberPhone(context))
        Log.d("latitude1", "25.4125415")
        Log.d("longitude1", "27.589986")
    }

    //--------------------------------------------Permissions & Listeners-----------------------------------------------

    fun checkPermissions() {
        // If any one of the three permissions is not granted, all three are requested together
        // with request code 200. The call does not wait for the user's answer, and onCreate goes
        // on to initViews at once.
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            || checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.INTERNET
                ),
                200
            )
        }
    }

    private fun setListeners() {
        btnSubmit.setOnClickListener(this)
        btnWithdraw.setOnClickListener(this)
    }

    //--------------------------------------------------onClick Override------------------------------------------------

    override fun onClick(v: View) {
        // A balance enquiry ignores the amount field and always sends type "BE" with amount "0".
        if (v == btnSubmit) {
            val tt = "BE"
            val amt = "0"
            requestBalanceTransaction(tt, amt)

        } else if (v == btnWithdraw) {

            // The trimmed text is sent, not the parsed number. The field must hold only digits
            // within Int range (up to 2147483647), otherwise it is rejected as an invalid
            // amount.
            val amt = edAmount.text.toString().trim()
            // Worked cases for the trimmed text: " 500 " becomes "500" and is sent. "0" or "000"
            // parses to 0 and gets "Amount can't be 0". "12.5", "abc", "" or "3000000000" (beyond
            // Int range) give null and get "Enter the valid amount". toIntOrNull also accepts a
            // leading sign, so "-5" passes both checks.
            if (amt.toIntOrNull() != null) {
                // This cannot throw, because toIntOrNull has already shown that the text parses as
                // an Int.
                if (Integer.parseInt(amt) != 0) {
                    requestCashWithdraw("CW", amt)
                } else {
                    Toast.makeText(context, "Amount can't be 0", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Enter the valid amount", Toast.LENGTH_SHORT).show()
            }
        }
    }

    //-------------------------------------------------Logout To SplashScreen--------------------------------------------

    private fun logoutToSplash() {
        // Clears every stored preference, including the member id and auth name, before opening
        // the splash screen. finish() removes this screen from the back stack.
        PreferenceStore.clearAll(this)
        val i = Intent(context, SplashScreenActivity::class.java)
        startActivity(i)
        finish()
    }

    //-----------------------------------------------onActivityResult Override-------------------------------------------

    // Result from Hostnew; a non-zero response opens the response details screen.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, a different request code or a null Intent is ignored without any
        // message to the user.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val status = data.getBooleanExtra("status", false)
            // Defaults to 0 when Hostnew returns no "response" extra. In that case only the toast
            // below is shown and the details screen is not opened.
            val response = data.getIntExtra("response", 0)
            val message = data.getStringExtra("message")
            val dataResponse = data.getStringExtra("data:response")
            val dataTransAmount = data.getStringExtra("data:transAmount")
            val dataBalAmount = data.getStringExtra("data:balAmount")
            val dataBalRrn = data.getStringExtra("data:bankRrn")
            val dataTxnId = data.getStringExtra("data:txnid")
            val dataTransType = data.getStringExtra("data:transType")
            val dataType = data.getStringExtra("data:type")
            val dataCardNumber = data.getStringExtra("data:cardNumber")
            val dataCardType = data.getStringExtra("data:cardType")
            val dataTerminalId = data.getStringExtra("data:terminalId")
            val dataBankName = data.getStringExtra("data:bankName")
            val timeStamp = data.getStringExtra("data:timestamp")
            val timeStamp1 = data.getStringExtra("data:TimeStamp")
            val timeStamp2 = data.getStringExtra("data:timeStamp")
            val timeStamp3 = data.getStringExtra("data:timestamp")

            Log.d("Response", data.toString())
            Log.d("status", status.toString())
            Log.d("response", response.toString())
            if (message != null) {
                Log.d("message", message.toString())
            }
            if (dataResponse != null) {
                Log.d("dataResponse", dataResponse.toString())
            }
            if (dataTransAmount != null) {
                Log.d("dataTransAmount", dataTransAmount.toString())
            }
            if (dataBalAmount != null) {
                Log.d("dataBalAmount", dataBalAmount.toString())
            }
            if (dataBalRrn != null) {
                Log.d("dataBalRrn", dataBalRrn.toString())
            }
            if (dataTxnId != null) {
                Log.d("dataTxnId", dataTxnId.toString())
            }
            if (dataTransType != null) {
                Log.d("dataTransType", dataTransType.toString())
            }
            if (dataType != null) {
                Log.d("dataType", dataType.toString())
            }
            if (dataCardNumber != null) {
                Log.d("dataCardNumber", dataCardNumber.toString())
            }
            if (dataCardType != null) {
                Log.d("dataCardType", dataCardType.toString())
            }
            if (dataTerminalId != null) {
                Log.d("dataTerminalId", dataTerminalId.toString())
            }
            if (dataBankName != null) {
                Log.d("dataBankName", dataBankName.toString())
            }
            if (timeStamp != null) {
                Log.d("timeStamp", timeStamp.toString())
            }
            if (timeStamp1 != null) {
                Log.d("timeStamp1", timeStamp1.toString())
            }
            if (timeStamp2 != null) {
                Log.d("timeStamp2", timeStamp2.toString())
            }
            if (timeStamp3 != null) {
                Log.d("timeStamp3", timeStamp3.toString())
            }

            // A string template renders null as "null", so a missing message or balance shows up
            // literally as "null" in this toast.
            Toast.makeText(applicationContext, "$message Balance:$dataBalAmount", Toast.LENGTH_SHORT)
                .show()

            // Only the status, response code, message and the data fields listed here are
            // forwarded. The timestamp values read above are logged but not passed on.
            if (response != 0) {
                val i = Intent(this, MAtmNewTransResponseActivity::class.java)
                i.putExtra("status", status)
                i.putExtra("response", response)
                i.putExtra("message", message)
                i.putExtra("dataResponse", dataResponse)
                i.putExtra("dataTransAmount", dataTransAmount)
                i.putExtra("dataBalAmount", dataBalAmount)
                i.putExtra("dataBalRrn", dataBalRrn)
                i.putExtra("dataTxnId", dataTxnId)
                i.putExtra("dataTransType", dataTransType)
                i.putExtra("dataType", dataType)
                i.putExtra("dataCardNumber", dataCardNumber)
                i.putExtra("dataCardType", dataCardType)
                i.putExtra("dataTerminalId", dataTerminalId)
                i.putExtra("dataBankName", dataBankName)
                startActivity(i)
            }
        }
    }

    //----------------------------------------------------onCreate------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_atm_new_transaction)
        // Must be set before checkPermissions, fetchMemberInfo and any click handler use context.
        context = this

        // The order matters. Views must exist before listeners are attached, and before the
        // member-info reply enables or disables the buttons.
        checkPermissions()
        initViews()
        setListeners()
        fetchMemberInfo()
    }

    /**
     * Only delegates to the default behaviour, which closes this screen.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The toolbar's up arrow acts like the back button. The superclass result is still returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
