/*
 * Runs micro ATM balance enquiries and cash withdrawals for the logged-in member. On creation it
 * keeps both action buttons disabled and posts the member id to a member-info endpoint. A
 * non-empty MATM_MemberCode enables the buttons; an authentication failure clears stored
 * preferences and returns to the splash screen, and any other failure closes the screen. Each
 * button posts a request to the MATM_Txn endpoint, and a Code of "200" copies the returned data
 * block into the activity's fields before Hostnew is started for a result. That result returns
 * through onActivityResult under the same request code, is logged and toasted, and a non-zero
 * response is forwarded to MAtmNewTransResponseActivity.
 */
package com.dornevia.digitalservices.activity.microatm

import android.Manifest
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

class MAtmTransactionsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned to this activity in onCreate. Toasts, preference reads and the request queue in
     * every listener use it, so it must be set before any request is queued.
     */
    lateinit var context: Context
    /**
     * Passed to startActivityForResult by both launch methods. onActivityResult ignores results
     * carrying any other request code.
     */
    private var activityRequestCode = 999
    /**
     * Filled from MATM_MemberCode by fetchMemberInfo and empty until then. The private setter lets
     * other classes read it while only this activity changes it.
     */
    var merchantCode = ""
        private set
    /**
     * These fields hold the data block of the last MATM_Txn response with Code "200". The two
     * response listeners write them, and the launch methods and logBalanceParams read them, so
     * each launch sends whatever the latest successful request stored.
     */
    private var partnerId = ""
    private var apiKey = ""
    /**
     * Holds the merchantCode returned by the transaction endpoint. The launch intents send the
     * member-info merchantCode for both merchantCode and subMerchantId.
     */
    private var responseMerchantCode = ""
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

    lateinit var btnSubmit: Button

    lateinit var btnWithdraw: Button

    lateinit var edAmount: EditText

    lateinit var toolbar: Toolbar
    /**
     * initViews runs before fetchMemberInfo because that request's listener toggles the lateinit
     * buttons. They must already be assigned by findViewById by then. The permission request is
     * asynchronous, so the member-info request is queued without waiting for the user's answer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_atmtransaction)
        context = this@MAtmTransactionsActivity
        requestLocationPermissions()
        initViews()
        setClickListeners()
        fetchMemberInfo()
    }

    private fun initViews() {
        btnSubmit = findViewById(R.id.btnSubmit)
        btnWithdraw = findViewById(R.id.btnWithdraw)
        edAmount = findViewById(R.id.edAmount)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Both buttons stay disabled until fetchMemberInfo finds a non-empty member code. This way
        // no transaction request is posted with an empty merchantCode.
        btnSubmit.isEnabled = false
        btnWithdraw.isEnabled = false
    }

    private fun setClickListeners() {
        btnSubmit.setOnClickListener(this)
        btnWithdraw.setOnClickListener(this)
    }

    /**
     * When any one of the three permissions is missing, all three are requested together under
     * request code 200. Latitude and longitude sent to the server come from fixed strings or the
     * transaction response, not from this request.
     */
    fun requestLocationPermissions() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.INTERNET
                ), 200
            )
        }
    }

    /**
     * The toolbar's up arrow is handled as a back press, and the superclass result is still
     * returned in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only results with request code 999, RESULT_OK and non-null data are handled, so cancelled
     * results are dropped silently. Absent extras fall back to their defaults: status false,
     * response 0, and null for the strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == activityRequestCode && resultCode == RESULT_OK && data != null) {
            val status = data.getBooleanExtra("status", false)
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
            // Every value is written only to the debug log here. The timestamp extras are logged
            // but never forwarded.
            Log.d("Response", data.toString())
            Log.d("status", status.toString())
            Log.d("response", response.toString())
            if (message != null) {
                Log.d("message", message)
            }
            if (dataResponse != null) {
                Log.d("dataResponse", dataResponse)
            }
            if (dataTransAmount != null) {
                Log.d("dataTransAmount", dataTransAmount)
            }
            if (dataBalAmount != null) {
                Log.d("dataBalAmount", dataBalAmount)
            }
            if (dataBalRrn != null) {
                Log.d("dataBalRrn", dataBalRrn)
            }
            if (dataTxnId != null) {
                Log.d("dataTxnId", dataTxnId)
            }
            if (dataTransType != null) {
                Log.d("dataTransType", dataTransType)
            }
            if (dataType != null) {
                Log.d("dataType", dataType)
            }
            if (dataCardNumber != null) {
                Log.d("dataCardNumber", dataCardNumber)
            }
            if (dataCardType != null) {
                Log.d("dataCardType", dataCardType)
            }
            if (dataTerminalId != null) {
                Log.d("dataTerminalId", dataTerminalId)
            }
            if (dataBankName != null) {
                Log.d("dataBankName", dataBankName)
            }
            if (timeStamp != null) {
                Log.d("timeStamp", timeStamp)
            }
            if (timeStamp1 != null) {
                Log.d("timeStamp1", timeStamp1)
            }
            if (timeStamp2 != null) {
                Log.d("timeStamp2", timeStamp2)
            }
            if (timeStamp3 != null) {
                Log.d("timeStamp3", timeStamp3)
            }
            // The string template renders missing extras as "null". For example, with no message
            // and a balance of "1500.00", the toast reads "null Balance:1500.00".
            val toast = Toast.makeText(
                applicationContext,
                "$message Balance:$dataBalAmount",
                Toast.LENGTH_SHORT
            )
            toast.show()

            // A response of 0 is both the default for a missing extra and the only value that
            // stops forwarding; a response of 1, for example, opens the detail screen. The keys
            // are renamed from the "data:..." form to camel-case names such as dataBalRrn.
            if (response != 0) {
                val intent = Intent(this, MAtmNewTransResponseActivity::class.java)
                intent.putExtra("status", status)
                intent.putExtra("response", response)
                intent.putExtra("message", message)
                intent.putExtra("dataResponse", dataResponse)
                intent.putExtra("dataTransAmount", dataTransAmount)
                intent.putExtra("dataBalAmount", dataBalAmount)
                intent.putExtra("dataBalRrn", dataBalRrn)
                intent.putExtra("dataTxnId", dataTxnId)
                intent.putExtra("dataTransType", dataTransType)
                intent.putExtra("dataType", dataType)
                intent.putExtra("dataCardNumber", dataCardNumber)
                intent.putExtra("dataCardType", dataCardType)
                intent.putExtra("dataTerminalId", dataTerminalId)
                intent.putExtra("dataBankName", dataBankName)
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Submit always sends a balance enquiry with type "BE" and amount "0". Withdraw first
     * validates the typed amount.
     */
    override fun onClick(view: View) {
        when {
            view == btnSubmit -> {
                submitMatmTransaction("BE", "0")
            }
            view == btnWithdraw -> {
                // The text is trimmed, then parsed with toIntOrNull. "1500" parses and is sent.
                // "15.5" or "1,500" give null and the invalid-amount toast. "0" or "000" give 0
                // and the zero toast. The trimmed text is sent rather than the parsed number, so
                // "0150" goes out as "0150".
                val amount = edAmount.text.toString().trim()
                when {
                    amount.isNotEmpty() -> {
                        val value = amount.toIntOrNull()
                        if (value == null) {
                            Toast.makeText(context, "Enter the valid amount", Toast.LENGTH_SHORT).show()
                        } else if (value == 0) {
                            Toast.makeText(context, "Amount can't be 0", Toast.LENGTH_SHORT).show()
                        } else {
                            submitCashWithdrawal("CW", amount)
                        }
                    }
                    else -> {
                        Toast.makeText(context, "Enter the valid amount", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Must run only after the response listener has filled the fields it reads. The transaction
     * type is fixed to "ATMBE" and deviceManufacturerId to "3". Parameters are logged after the
     * launch and come from the same fields.
     */
    private fun launchBalanceEnquiry() {
        val intent = Intent(applicationContext, Hostnew::class.java)
        intent.putExtra("partnerId", partnerId)
        intent.putExtra("apiKey", apiKey)
        intent.putExtra("merchantCode", merchantCode)
        intent.putExtra("transactionType", "ATMBE")
        intent.putExtra("amount", amount)
        intent.putExtra("remarks", remarks)
        intent.putExtra("mobileNumber", mobileNumber)
        intent.putExtra("referenceNumber", referenceNumber)
        intent.putExtra("latitude", latitude)
        intent.putExtra("longitude", longitude)
        intent.putExtra("subMerchantId", merchantCode)
        intent.putExtra("deviceManufacturerId", "3")
        startActivityForResult(intent, activityRequestCode)
        logBalanceParams()
    }

    /**
     * Matches launchBalanceEnquiry except that the type is "ATMCW" and no parameters are logged.
     * The amount extra is the server-returned amount field rather than the edit text itself.
     */
    private fun launchCashWithdrawal() {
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
        intent.putExtra("subMerchantId", merchantCode)
        intent.putExtra("deviceManufacturerId", "3")
        startActivityForResult(intent, activityRequestCode)
    }

    /**
     * bal_transactionType logs the type field from the server response, not the "ATMBE" extra.
     * bal_subMerchantId logs merchantCode to mirror the extra that was sent.
     */
    private fun logBalanceParams() {
        Log.d("bal_partnerId", partnerId)
        // The API key is a credential, so only its presence is logged
        Log.d("bal_apiKey", if (apiKey.isEmpty()) "" else "***")
        Log.d("bal_merchantCode", merchantCode)
        Log.d("bal_transactionType", transactionType)
        Log.d("bal_amount", amount)
        Log.d("bal_remarks", remarks)
        Log.d("bal_mobileNumber", mobileNumber)
        Log.d("bal_referenceNumber", referenceNumber)
        Log.d("bal_latitude", latitude)
        Log.d("bal_longitude", longitude)
        Log.d("bal_subMerchantId", merchantCode)
    }

    /**
     * Clears every stored preference, which includes the member id and auth values the request
     * headers use, before opening the splash screen. finish removes this screen from the back
     * stack.
     */
    private fun returnToSplash() {
        PreferenceStore.clearAll(this@MAtmTransactionsActivity)
        val intent = Intent(context, SplashScreenActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Posts MemberId with auth headers and expects a JSON array whose first object carries
     * MATM_MemberCode. The outcome either enables both buttons or closes the screen.
     */
    private fun fetchMemberInfo() {
        val memberInfoURL = "https://api.provider.example/api/Masters/GetMemberInfo?"
        val jsonObjectRequest: StringRequest =
            object : StringRequest(Method.POST, memberInfoURL,
                Response.Listener { response: String ->
                    Log.d("MemberInfo", response)
                    // This substring check runs before parsing, so an authentication-failure body
                    // that is not a JSON array never reaches the parser.
                    if (response.contains("Authentication Failed")) {
                        Toast.makeText(context, "Login Again", Toast.LENGTH_SHORT).show()
                        returnToSplash()
                    } else {
                        try {
                            // An empty array makes getJSONObject(0) throw, landing in the catch,
                            // which closes the screen. optString returns "" for a missing key, so
                            // an absent MATM_MemberCode takes the not-found branch.
                            val array = JSONArray(response)
                            val `object`: JSONObject = array.getJSONObject(0)
                            val message = `object`.optString("Message")
                            merchantCode = `object`.optString("MATM_MemberCode")

                            when {
                                merchantCode.isNotEmpty() -> {
                                    btnSubmit.isEnabled = true
                                    btnWithdraw.isEnabled = true
                                }
                                else -> {
                                    btnSubmit.isEnabled = false
                                    btnWithdraw.isEnabled = false
                                    Toast.makeText(
                                        context,
                                        "Member Not Found",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    finish()
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Toast.makeText(context, "ArrayError :$e", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                    }
                },
                Response.ErrorListener { error: VolleyError ->
                    Log.d("Volley Error ", error.toString())
                    // A network or HTTP error shows the error text and closes the screen, after
                    // the retries set by the retry policy below.
                    Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
                    finish()
                }) {
                // Volley sends these entries as a form-encoded POST body. Only MemberId is sent
                // here.
                override fun getParams(): Map<String, String> {
                    val memberInfoObj = HashMap<String, String>()
                    memberInfoObj["MemberId"] = PreferenceStore.getMemberId(context)
                    return memberInfoObj
                }

                // These are the same three headers the transaction requests send. They are rebuilt
                // on each call from PreferenceStore.
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                    headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                    headers["LoginId"] = PreferenceStore.getMemberId(context)
                    return headers
                }
            }
        // Uses a 30-second timeout with Volley's default retry count and backoff multiplier.
        // Unlike the transaction requests, this one may be resent.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Posts a "BE" request and, on Code "200", stores the returned data block and starts the
     * balance enquiry. Any other code only shows the server message.
     */
    private fun submitMatmTransaction(transactionType: String, amount: String) {
        val transactionUrl = "https://api.provider.example/api/Masters/MATM_Txn"
        logTransactionParams(transactionType, amount)
        Log.d("url_MATMTransaction", transactionUrl)
        val jsonObjectRequest: StringRequest = object : StringRequest(
            Method.POST, transactionUrl,
            { response ->
                // The body carries the partner credentials, so only its size is logged
                Log.d("Txn Credential", "length " + response.length)
                try {
                    // The response must be a JSON object. Code is compared as the string "200". A
                    // parse failure prints the stack trace and shows a message, with no
                    // launch.
                    val `object` = JSONObject(response)
                    val success = `object`.optString("success")
                    val message = `object`.optString("message")
                    val status = `object`.optString("status")
                    val code = `object`.optString("Code")
                    // The message comes from optString, so an absent message produces an empty
                    // toast.
                    when {
                        code == "200" -> {
                            // A missing or non-object "data" throws JSONException and shows
                            // "Invalid response". All assignments must finish before
                            // launchBalanceEnquiry, which reads them.
                            val data = `object`.getJSONObject("data")
                            partnerId = data.optString("partnerId")
                            apiKey = data.optString("apiKey")
                            responseMerchantCode = data.optString("merchantCode")
                            // The this@ qualifier is required because the function parameters
                            // transactionType and amount shadow the fields of the same names.
                            // Those parameters are read-only.
                            this@MAtmTransactionsActivity.transactionType = data.optString("transactionType")
                            this@MAtmTransactionsActivity.amount = data.optString("amount")
                            remarks = data.optString("remarks")
                            mobileNumber = data.optString("mobileNumber")
                            clientTxnId = data.optString("clientTxnId")
                            referenceNumber = data.optString("referenceNumber")
                            latitude = data.optString("latitude")
                            longitude = data.optString("longitude")
                            subMerchantId = data.optString("subMerchantId")
                            deviceManufacturerId = data.optString("deviceManufacturerId")
                            launchBalanceEnquiry()
                        }
                        else -> {
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Invalid response", Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { error ->

                val body1: String
                // Only the error body is logged, and only when a network response exists. Errors
                // without one, such as a timeout, log nothing, and no toast or launch follows.
                val data = error.networkResponse?.data
                if (data != null) {
                    try {
                        body1 = String(data, Charset.forName("UTF-8"))
                        Log.d("body1", body1)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            // Here transactionType and amount resolve to the function parameters, giving "BE" and
            // "0" from Submit, while merchantCode is the member-info field. Latitude and longitude
            // are fixed strings, matching what logTransactionParams logs.
            override fun getParams(): Map<String, String> {
                val memberInfoObj = HashMap<String, String>()
                memberInfoObj["MemberId"] = PreferenceStore.getMemberId(context)
                memberInfoObj["merchantCode"] = merchantCode
                memberInfoObj["transactionType"] = transactionType
                memberInfoObj["amount"] = amount
                memberInfoObj["mobileNumber"] = PreferenceStore.getMemberPhone(
                    context
                )
                memberInfoObj["latitude"] = "25.4125415"
                memberInfoObj["longitude"] = "27.589986"
                return memberInfoObj
            }

            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
        }
        // Zero retries means Volley sends the transaction once. A timeout after 20 seconds goes to
        // the error listener instead of resending the request.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Behaves like submitMatmTransaction, except that it carries the user's amount and launches a
     * cash withdrawal on Code "200".
     */
    private fun submitCashWithdrawal(transactionType: String, amount: String) {
        val transactionUrl = "https://api.provider.example/api/Masters/MATM_Txn"
        logTransactionParams(transactionType, amount)
        Log.d("url_aepsTransaction", transactionUrl)
        val jsonObjectRequest: StringRequest = object : StringRequest(
            Method.POST, transactionUrl,
            { response ->
                // The body carries the partner credentials, so only its size is logged
                Log.d("Txn Credential", "length " + response.length)
                try {
                    val `object` = JSONObject(response)
                    val success = `object`.optString("success")
                    val message = `object`.optString("message")
                    val status = `object`.optString("status")
                    val code = `object`.optString("Code")
                    when {
                        code == "200" -> {
                            // Same parsing rules as the balance path: a missing "data" ends in
                            // "Invalid response". The fields must be stored before
                            // launchCashWithdrawal reads them.
                            val data = `object`.getJSONObject("data")
                            partnerId = data.optString("partnerId")
                            apiKey = data.optString("apiKey")
                            responseMerchantCode = data.optString("merchantCode")
                            this@MAtmTransactionsActivity.transactionType = data.optString("transactionType")
                            this@MAtmTransactionsActivity.amount = data.optString("amount")
                            remarks = data.optString("remarks")
                            mobileNumber = data.optString("mobileNumber")
                            clientTxnId = data.optString("clientTxnId")
                            referenceNumber = data.optString("referenceNumber")
                            latitude = data.optString("latitude")
                            longitude = data.optString("longitude")
                            subMerchantId = data.optString("subMerchantId")
                            deviceManufacturerId = data.optString("deviceManufacturerId")
                            launchCashWithdrawal()
                        }
                        else -> {
                            Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Invalid response", Toast.LENGTH_SHORT).show()
                }
            },
            Response.ErrorListener { error ->
                val body1: String
                // Same handling as the balance path: only the body is logged, when present, with
                // no message shown.
                val data = error.networkResponse?.data
                if (data != null) {
                    try {
                        body1 = String(data, Charset.forName("UTF-8"))
                        Log.d("body1", body1)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            // For an entered amount of "500", the body carries transactionType "CW" and amount
            // "500", alongside the member-info merchantCode.
            override fun getParams(): Map<String, String> {
                val memberInfoObj = HashMap<String, String>()
                memberInfoObj["MemberId"] = PreferenceStore.getMemberId(context)
                memberInfoObj["merchantCode"] = merchantCode
                memberInfoObj["transactionType"] = transactionType
                memberInfoObj["amount"] = amount
                memberInfoObj["mobileNumber"] = PreferenceStore.getMemberPhone(
                    context
                )
                memberInfoObj["latitude"] = "25.4125415"
                memberInfoObj["longitude"] = "27.589986"
                return memberInfoObj
            }

            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
        }
        // A single attempt with a 20-second timeout, as for the balance request.
        jsonObjectRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Logs the values getParams will send, read from the same sources. MemberId and phone are read
     * from PreferenceStore again, so they match the body unless the stored values change in
     * between.
     */
    private fun logTransactionParams(transactionType: String, amount: String) {
        Log.d("MemberId1", PreferenceStore.getMemberId(context))
        Log.d("merchantCode1", merchantCode)
        Log.d("transactionType1", transactionType)
        Log.d("amount1", amount)
        Log.d("mobileNumber1", PreferenceStore.getMemberPhone(context))
        Log.d("latitude1", "25.4125415")
        Log.d("longitude1", "27.589986")
    }
}
