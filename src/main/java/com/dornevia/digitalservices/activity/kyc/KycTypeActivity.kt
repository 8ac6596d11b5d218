/*
 * Shows two KYC routes and picks where each leads from the member's progress flags, which are
 * fetched from the server once when the screen is created. The Volley response handler stores the
 * flags in fields, and both card click handlers read those fields. Taps made before the response
 * arrives therefore see the default zeros. An authentication failure reply or the logout icon
 * clears all stored preferences and restarts at the splash screen, while parse and network errors
 * appear in a snackbar pinned to the top.
 */
package com.dornevia.digitalservices.activity.kyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.digitalkyc.KycStepFourActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycStepOneActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycStepThreeActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycStepTwoActivity
import org.json.JSONArray

class KycTypeActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var cardEKyc: CardView
    lateinit var cardMKyc: CardView
    lateinit var backIcon: ImageView
    lateinit var logOut: ImageView

    /**
     * Progress flags stay 0 until the member-info response sets them. optInt turns a missing or
     * non-numeric key into 0, so an incomplete reply reads as "not done".
     */
    private var isKycDone = 0
    private var isStep1Done = 0
    private var isStep2Done = 0
    private var isStep3Done = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_type)

        context = this
        activity = this
        cardEKyc = findViewById(R.id.cardEKyc)
        cardMKyc = findViewById(R.id.cardUMatrixKyc)
        backIcon = findViewById(R.id.ivBack)
        logOut = findViewById(R.id.ivlogout)

        // Fetch Member Info on startup
        fetchMemberInfo()

        // Setup Listeners
        logOut.setOnClickListener { handleLogout(it) }
        // The listeners are attached right after the request is queued, not after it answers, so
        // an early tap acts on the default flags and the eKYC card opens step one.
        cardEKyc.setOnClickListener { openNextKycStep(it) }
        cardMKyc.setOnClickListener { onMKycCardClicked(it) }
        backIcon.setOnClickListener { onBackClicked(it) }
    }

    // Network - Fetch Member Info
    private fun fetchMemberInfo() {
        val url = "https://backend.example/api/Masters/GetMemberInfo"
        // The request is a POST whose form body carries only the member id, with the stored auth
        // name, login type and member id sent as headers.
        val request = object : StringRequest(Request.Method.POST, url,
            { response -> handleMemberInfoResponse(response) },
            { error -> handleVolleyError(error) }
        ) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = app.helper.PreferenceStore.getMemberId(context)
                return params
            }
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = app.helper.PreferenceStore.getAuthName(context)
                headers["LoginType"] = app.helper.PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = app.helper.PreferenceStore.getMemberId(context)
                return headers
            }
        }
        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        app.helper.RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun handleMemberInfoResponse(response: String) {
        Log.d("MemberInfo", response)
        // The failure marker is matched as plain text anywhere in the body, before any JSON
        // parsing, so such a reply never reaches the flag parsing below.
        if (response.contains("Authantication Failed")) {
            Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
            app.helper.PreferenceStore.clearAll(context)
            val intent = Intent(context, com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            try {
                val jsonArray = JSONArray(response)
                // Only the first element of the array is read. An empty array throws JSONException
                // and ends in the error snackbar with the flags unchanged.
                val jsonObject = jsonArray.getJSONObject(0)

                val messageType = jsonObject.optInt("MessageType")
                val message = jsonObject.optString("Message")

                // The flags are stored even when MessageType is not 1, so the cards still follow
                // them while the error message is shown.
                isKycDone = jsonObject.optInt("IsKycDone")
                isStep1Done = jsonObject.optInt("IsStep1Done")
                isStep2Done = jsonObject.optInt("IsStep2Done")
                isStep3Done = jsonObject.optInt("IsStep3Done")

                if (messageType == 1) {
                    app.helper.PreferenceStore.setLoginStatus(context, true)
                    app.helper.PreferenceStore.setKycDone(context, jsonObject.optInt("IsKycDone"))
                } else {
                    showErrorSnackbar(message)
                }
            } catch (e: org.json.JSONException) {
                e.printStackTrace()
                showErrorSnackbar("Error :$e")
            }
        }
    }

    private fun handleVolleyError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        showErrorSnackbar(error.toString())
    }

    private fun handleLogout(view: View) {
        app.helper.PreferenceStore.clearAll(context)
        val intent = Intent(context, com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun openNextKycStep(view: View) {
        // The first unfinished step wins, checked in order: flags 1,0,1 for steps one to three
        // open step two even though step three is marked done. With all three steps done,
        // IsKycDone 1 goes to the main screen and finishes this one, and any other value opens
        // step four.
        val intent = when {
            isStep1Done == 0 -> Intent(context, KycStepOneActivity::class.java)
            isStep2Done == 0 -> Intent(context, KycStepTwoActivity::class.java)
            isStep3Done == 0 -> Intent(context, KycStepThreeActivity::class.java)
            isKycDone == 1 -> {
                startActivity(Intent(context, com.dornevia.digitalservices.MainActivity::class.java))
                finish()
                return
            }
            else -> Intent(context, KycStepFourActivity::class.java)
        }
        startActivity(intent)
    }

    private fun onMKycCardClicked(view: View) {
        // Only an exact 0 opens registration. Any other value, not just 1, sends the member to the
        // main screen and finishes this one.
        if (isKycDone == 0) {
            startActivity(Intent(context, KycRegistrationActivity::class.java))
        } else {
            startActivity(Intent(context, com.dornevia.digitalservices.MainActivity::class.java))
            finish()
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // UI Helper functions
    private fun showErrorSnackbar(msg: String) {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { onSnackbarActionClicked(it) }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
        // Moves the snackbar to the top of the content view by changing its layout gravity before
        // it is shown.
        val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.TOP
        snackbar.view.layoutParams = params
        snackbar.show()
    }

    /**
     * Left empty, so tapping OK only triggers the snackbar's own dismissal.
     */
    private fun onSnackbarActionClicked(view: View) { }
}
