/*
 * Runs a merchant onboarding screen. On creation it POSTs the logged-in member id to a backend,
 * checks the merchant fields that come back, and passes them to HostActivity for a result. When
 * HostActivity returns OK with response 1 or 2, a second POST records the onboarding status; on
 * success the AEPS dashboard opens with the bankId from the launching intent. The merchant fields
 * are shared state: the first response sets them, and the launch and the status update read them,
 * so those calls must run in that order. Most failures end in a non-cancelable dialog whose button
 * closes this screen or moves to the profile or main screen.
 */
package com.dornevia.digitalservices.aeps

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UserProfileUiActivity
import com.paysprint.onboardinglib.activities.HostActivity
import util.MessageDialog
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class AepsOnBoardingActivity : AppCompatActivity() {
    /**
     * Sent with startActivityForResult and checked again in onActivityResult, so HostActivity's
     * result is matched to this launch.
     */
    private var requestCode = 1000
    /**
     * These merchant fields are assigned only in the "200" branch of submitMatmOnboarding. Reading
     * any of them before that response arrives throws UninitializedPropertyAccessException.
     */
    lateinit var partnerId: String
    lateinit var partnerKey: String
    lateinit var mobile: String
    lateinit var mCode: String
    lateinit var company: String
    lateinit var email: String
    lateinit var lat: String
    lateinit var lng: String
    /**
     * Stays 0 when the intent has no extras or no "bankId" key, because getInt falls back to 0. It
     * is forwarded unchanged to the dashboard.
     */
    private var bankId = 0
    lateinit var context:Context
    lateinit var helper: MessageDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paysprint_lay)
        context = this@AepsOnBoardingActivity
        helper = MessageDialog()
        // The request is queued here, but Volley delivers its listeners later on the main thread.
        // So bankId below is read before any response can reach openAepsDashboard.
        submitMatmOnboarding()

        val bundle = intent.extras
        if (bundle != null){
            bankId = bundle.getInt("bankId")
        }
    }
    /**
     * POSTs the member id with fixed coordinates and reads merchant data from the reply. A "200"
     * Code with all required fields launches HostActivity; anything else shows a dialog.
     */
    fun submitMatmOnboarding(){
        val url = "https://api.backend.example/api/Masters/Save_MATM_Onboarding"
        Log.d("latitude", "25.4125415")
        Log.d("longtitude", "27.589986")
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
        Log.d("url_aepsTransaction", url)

        val jsonObjReq: StringRequest = object : StringRequest(
            Request.Method.POST,url, { response ->
            try {
                val i = JSONObject(response)
                val success = i.optString("success")
                val Message = i.optString("Message")
                val status = i.optString("status")
                val code = i.optString("Code")

                // optString turns a numeric Code into text, so both "Code":200 and "Code":"200"
                // take this branch.
                if (code == "200"){
                    // getJSONObject throws when "data" is missing or not an object. The catch
                    // below then shows the generic dialog.
                    val data = i.getJSONObject("data")
                    mCode = data.optString("MemberCode")
                    val name = data.optString("merchantName")
                    mobile = data.optString("merchantPhoneNumber")
                    partnerId = data.optString("partnerId")
                    partnerKey = data.optString("partnerkey")
                    company = data.optString("companyName")
                    email = data.optString("emailId")
                    lat = data.optString("latitude")
                    lng = data.optString("longitude")
                    // The checks run in a fixed order, and only the first empty field decides the
                    // dialog. For example, if mobile and email are both empty, only the mobile
                    // message (tag 1, closes the screen) appears. Name, latitude and longitude are
                    // not checked, so empty coordinates still reach HostActivity.
                    if (mCode.isNotEmpty()){
                        if (mobile.isNotEmpty()){
                            if (partnerId.isNotEmpty()){
                                if (partnerKey.isNotEmpty()){
                                    if (company.isNotEmpty()){
                                        if (email.isNotEmpty()){
                                            launchHostActivity()
                                        }else{
                                            showDialog(context,"email not found \n Update Profile to Continue",2)
                                        }
                                    }else{
                                        showDialog(context,"company not found \n Contact with customer support",1)
                                    }
                                }else{
                                    showDialog(context,"Key not found \n try after some time",2)
                                }
                            }else{
                                showDialog(context,"Id not found \n try after some time",2)
                            }
                        }else{
                            showDialog(context,"Mobile Number Required \n Contact with customer support",1)
                        }
                    }else{
                        showDialog(context,"Member Code Required \n Contact with customer support",1)
                    }
                }else{
                    // optString yields an empty string when "Message" is absent, so the dialog may
                    // have no text. Its Ok button still closes the screen.
                    showInfoDialog(Message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showInfoDialog("Something went wrong \n try after some time")
            }
        }, { error ->
            val body1: String
            //get response body and parse with appropriate encoding
            if (error.networkResponse?.data != null) {
                try {
                    body1 = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    Log.d("body1",body1)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
            // Any Volley error (a timeout, no connection or a non-2xx status) ends here, whether
            // or not a body was decoded above.
            showInfoDialog("Something went wrong \n try after some time")
        }) {
            // Volley sends these as a form-encoded POST body. Only MemberId comes from stored
            // preferences.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["latitude"] = "25.4125415";
                params["longtitude"] = "27.589986";
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }

            // updateOnboardingStatus sends the same three headers, all read from PreferenceStore
            // on each call.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
        }

// if server take some to respond then you can use RetryPolicy
        val socketTimeout = 20000
        // A 20000 ms timeout with 0 retries means one attempt, so the backoff multiplier has no
        // effect. A timeout goes to the error listener, which shows the info dialog.
        val policy: RetryPolicy = DefaultRetryPolicy(
            socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        jsonObjReq.setRetryPolicy(policy)
        // Enqueued on the app-wide queue; the listeners above fire asynchronously.
        RequestQueueManager.getInstance(context).addToRequestQueue(jsonObjReq)
    }
    /**
     * Puts each validated field into the intent under the keys HostActivity is given here, then
     * starts it for a result tagged with requestCode. The activity stays open underneath, waiting
     * for onActivityResult.
     */
    private fun launchHostActivity() {
        Log.d("pId", partnerId)
        Log.d("mCode", mCode)
        Log.d("mobile", mobile)
        Log.d("lat", lat)
        Log.d("lng", lng)
        Log.d("firm", company)
        Log.d("email", email)
        val intent = Intent(applicationContext, HostActivity::class.java)
        intent.putExtra("pId", partnerId)
        intent.putExtra("pApiKey", partnerKey)
        intent.putExtra("mCode", mCode)
        intent.putExtra("mobile", mobile)
        intent.putExtra("lat", lat)
        intent.putExtra("lng", lng)
        intent.putExtra("firm", company)
        intent.putExtra("email", email)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivityForResult(intent, requestCode)
        Log.d("pId", partnerId )
        Log.d("mCode", mCode)
        Log.d("mobile", mobile)
        Log.d("lat", lat)
        Log.d("lng", lng)
        Log.d("firm", company)
        Log.d("email", email)
    }
    /**
     * Tag 1 closes this screen and tag 2 opens the user profile; any other tag only dismisses the
     * dialog. Because the dialog is non-cancelable, the Ok button is the only way out.
     */
    fun showDialog(context: Context?,msg:String?,tag:Int){
        // Showing a dialog for a finishing or destroyed activity fails, and network callbacks can
        // arrive after the user has left.
        if (isFinishing || isDestroyed) return
        // A null context throws NullPointerException here; every caller in this class passes the
        // activity itself.
        val builder2 = androidx.appcompat.app.AlertDialog.Builder(context!!)
        builder2.setMessage(msg)
        builder2.setPositiveButton("Ok") { di, i -> 
            when(tag){
                1->finish()
                2->openUserProfile()
            }
        }

        val alertDialog2 = builder2.create()
        alertDialog2.setCancelable(false)
        alertDialog2.show()
    }

    /**
     * Only an OK result for this launch is handled. A canceled HostActivity (for example, back
     * pressed) does nothing and leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this@AepsOnBoardingActivity.requestCode && resultCode == RESULT_OK) {
            // When data is null, these are all null. A null response falls into the else branch
            // below, and the dialog shows no message.
            val status = data?.getBooleanExtra("status", false)
            val response = data?.getIntExtra("response", 0)
            val message = data?.getStringExtra("message")
            Log.d("detailed Response", "Status: " + status + ",  Response: " + response + ", Message: " + message+" ")
            when (response) {
                // Responses 1 and 2 both count as onboarded and trigger the status update. Any
                // other value, including the default 0, goes to the else branch.
                1,2 -> {updateOnboardingStatus() }
                else -> {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Info")
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    // This opens MainActivity before finishing, so the user lands on the main
                    // screen rather than the previous one.
                    builder.setPositiveButton("Ok", DialogInterface.OnClickListener { di, i ->
                        val i = Intent(applicationContext, MainActivity::class.java)
                        startActivity(i)
                        finish()

                        di.dismiss()
                    })
                    builder.show()
                }
            }
        }
    }
    /**
     * Reports the merchant as onboarded, using mobile and mCode from the earlier response, and
     * opens the dashboard when Code is "200".
     */
    private fun updateOnboardingStatus(){
        val url = "https://api.backend.example/api/Masters/Update_OnboardingStatus"

        val jsonObjReq: StringRequest = object : StringRequest(
            Request.Method.POST,url, { response ->
                Log.d("OnBoarding",url+" \n "+response)
                try {
                    val i = JSONObject(response)
                    val success = i.optString("success")
                    val Message = i.optString("Message")
                    val status = i.optString("status")
                    val code = i.optString("Code")

                   if (code == "200"){
                       openAepsDashboard()
                   }else{
                       // Shows the server's Message; its Ok button closes this screen.
                       showInfoDialog(Message)
                   }
                } catch (e: JSONException) {
                    // Unlike submitMatmOnboarding, a malformed body here only prints the stack
                    // trace. No dialog appears, and the screen stays as it is.
                    e.printStackTrace()
                }
            }, { error ->
                val body1: String
                //get response body and parse with appropriate encoding
                if (error.networkResponse?.data != null) {
                    try {
                        body1 = String(error.networkResponse.data, Charset.forName("UTF-8"))
                        Log.d("body1",body1)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                showInfoDialog("Something went wrong \n try after some time")
            }) {
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["MobileNo"] = mobile;
                params["MerchantCode"] = mCode;
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }

            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
        }

// if server take some time to respond then you can use RetryPolicy
        val socketTimeout = 20000
        // Same single-attempt, 20000 ms policy as the first request. A timeout reaches the error
        // listener above.
        val policy: RetryPolicy = DefaultRetryPolicy(
            socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        jsonObjReq.setRetryPolicy(policy)
        RequestQueueManager.getInstance(context).addToRequestQueue(jsonObjReq)
    }

    private fun openAepsDashboard() {
        val i = Intent(context, AepsDashboardActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the task, so pressing back on the dashboard cannot
        // return to this onboarding flow.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("bankId",bankId)
        startActivity(i)
        finish()
    }
    /**
     * Finishing here means that leaving the profile does not come back to this screen or repeat
     * the request.
     */
    private fun openUserProfile() {
        startActivity(Intent(context, UserProfileUiActivity::class.java))
        finish()
    }

    /**
     * Every Ok press here finishes the activity. Callers use it for server messages and for
     * generic failures.
     */
    private fun showInfoDialog(message: String?) {
        if (isFinishing || isDestroyed) return
        val dialog1 = AlertDialog.Builder(this)
        dialog1.setTitle("Info")
        dialog1.setMessage(message)
        dialog1.setCancelable(false)
        dialog1.setPositiveButton("Ok") { di, i ->
            finish()
            di.dismiss()
        }
        dialog1.show()
    }
}
