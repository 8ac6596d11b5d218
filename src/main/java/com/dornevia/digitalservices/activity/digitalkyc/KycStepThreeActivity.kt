/*
 * Runs the Pancard step of the KYC flow. The entered number is checked for exactly ten characters
 * and posted for verification. The returned holder name is shown, and a 200 code brings up a
 * success dialog whose Ok leads to MainActivity or KycStepFourActivity. A second button skips
 * verification: it posts only the member id to an EKYC status endpoint and, on a 200 code, goes
 * straight to KycStepFiveActivity. Both calls are Volley POSTs with a 30-second timeout and no
 * retry, and each listener hides LoadingOverlay before acting.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.StartupActivity
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helpers.SessionHeaders
import helpers.showToast
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class KycStepThreeActivity : AppCompatActivity() {
    /**
     * context and activity are plain lateinit references assigned in onCreate. Any listener or
     * request builder that read them before that assignment would throw
     * UninitializedPropertyAccessException, so the assignments must stay right after
     * setContentView.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var etPancard: EditText
    lateinit var personName: TextView
    lateinit var btnVerifyPan: Button
    lateinit var btnKycLater: Button
    lateinit var logOut: ImageView
    lateinit var backIcon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_step_three)
        context = this
        activity = this
        backIcon = findViewById<ImageView>(R.id.backIcon)
        btnKycLater = findViewById<Button>(R.id.btnKycLater)
        logOut = findViewById<ImageView>(R.id.logOut)
        // Clears every stored preference, then opens StartupActivity and finishes this screen.
        logOut.setOnClickListener {
            PreferenceStore.clearAll(context)
            val i = Intent(context, StartupActivity::class.java)
            startActivity(i)
            finish()
        }
        etPancard = findViewById<EditText>(R.id.etPancard)
        personName = findViewById<TextView>(R.id.personName)
        btnVerifyPan = findViewById<Button>(R.id.btnVerifyPan)
        btnVerifyPan.setOnClickListener { v: View? ->
            val pan = etPancard.getText().toString().trim()
            // Only the length is checked, so any ten characters left after trimming are sent as
            // typed, letters or digits alike. Nine or eleven characters show the Required dialog
            // without any network call.
            if (pan.length == 10) {
                verifyPan(pan)
            } else {
                showDialog(4, "Required", "Enter Valid Pancard Number")
            }
        }
        // Skips Pancard verification entirely and goes to requestEkycStatus.
        btnKycLater.setOnClickListener { v: View? -> requestEkycStatus() }
    }

    /**
     * Posts the trimmed number as PanNO with the stored MemberId. Both listeners hide the overlay
     * before doing anything else.
     */
    private fun verifyPan(pan: String?) {
        LoadingOverlay.showLoading(activity)
        val url: String = "https://api.service-portal.example/api/Masters/VerifyPan"
        val responseListener = Response.Listener { response: String? ->
            LoadingOverlay.hideLoading(activity)
            Log.d("kyc2 pancard response", url + "\n" + response)
            try {
                val jResponse = JSONObject(response)
                val code: String? = jResponse.optString("Code")
                val message = jResponse.optString("Message")
                // data is read as text whether the server sends an object or a JSON-encoded
                // string. optString turns an object into its JSON text, which JSONObject() then
                // parses again.
                val data: String? = jResponse.optString("data")
                // If "data" is missing or null, an empty object is used so the code and message
                // are still handled below.
                val jData = if (data.isNullOrEmpty() || data == "null") JSONObject() else JSONObject(data)
                // The holder details sit one level deeper, as in
                // {"data":{"data":{"txnid":…,"PanHolderName":…}}}. The same empty-object fallback
                // applies here, so a missing level yields empty strings instead of an exception.
                val dataT: String? = jData.optString("data")
                val jDResponse = if (dataT.isNullOrEmpty() || dataT == "null") JSONObject() else JSONObject(dataT)
                val txnId: String? = jDResponse.optString("txnid")
                val panHolderName: String? = jDResponse.optString("PanHolderName")
                Log.d("txnId", txnId)
                Log.d("panHolderName", panHolderName)
                // The name view is made visible and filled before the code is checked. It
                // therefore also updates on a non-200 reply, showing an empty string when no name
                // came back.
                personName.setVisibility(View.VISIBLE)
                personName.setText(panHolderName)
                // A 200 code opens the tag 3 dialog, whose Ok runs onMainDialogOk. Any other code
                // shows the server's message in the cancelable error dialog.
                if (code == "200") {
                    showDialog(3, "Success", message)
                } else {
                    showDialog(4, "Error", message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showDialog(4, "Error", "Unable to Proceed")
            }
        }
        // Network failures report a fixed text through showToast rather than a dialog, and the
        // user stays on this screen.
        val errorListener = Response.ErrorListener { error: VolleyError? ->
            LoadingOverlay.hideLoading(activity)
            showToast(
                this,
                context,
                "Error occurred : 500"
            )
        }
        val request = object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            override fun getHeaders(): MutableMap<String?, String?> {
                // The result is copied into a new HashMap so that getHeaders returns the mutable
                // map type that Volley's signature requires.
                return HashMap<String?, String?>(SessionHeaders.buildHeaders(context))
            }

            override fun getParams(): MutableMap<String?, String?> {
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                params["PanNO"] = pan
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Same policy as the other request: a 30 000 ms timeout and no retry.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val queue = RequestQueueManager.getInstance(this)
        queue.addToRequestQueue(request)
    }

    /**
     * Updates the EKYC status for the stored member without any Pancard number. On a 200 code it
     * opens KycStepFiveActivity and finishes this screen, so step four and the success dialog are
     * bypassed.
     */
    private fun requestEkycStatus() {
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        LoadingOverlay.showLoading(activity)
        val url: String = "https://api.service-portal.example/api/Masters/Update_EKYC_Status"
        val responseListener = Response.Listener { response: String? ->
            LoadingOverlay.hideLoading(activity)
            Log.d("kyc2 va_Request response", url + "\n" + response)
            try {
                val jResponse = JSONObject(response)
                val code: String? = jResponse.optString("Code")
                // The text is read from the lowercase key "message", unlike the "Message" key that
                // verifyPan reads. org.json keys are case-sensitive.
                val message = jResponse.optString("message")
                if (code == "200") {
                    val i = Intent(context, KycStepFiveActivity::class.java)
                    startActivity(i)
                    finish()
                } else {
                    showDialog(4, "Error", message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showDialog(4, "Error", "Unable to Proceed")
            }
        }
        // A network failure shows a short toast and leaves the user on this screen to try again.
        val errorListener = Response.ErrorListener { error: VolleyError? ->
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(
                context,
                "Unable to proceed...try after sometime",
                Toast.LENGTH_SHORT
            ).show()
        }
        val stringRequest = object : StringRequest(
            Request.Method.POST, url, responseListener, errorListener
        ) {
            // These headers are built by hand from PreferenceStore, and Volley reads them when it
            // sends the request.
            override fun getHeaders(): MutableMap<String?, String?> {
                val headers: MutableMap<String?, String?> = HashMap<String?, String?>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): MutableMap<String?, String?> {
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val queue = RequestQueueManager.getInstance(this)
        queue.addToRequestQueue(stringRequest)
    }

    // tag 1: confirm/cancel, 2: info, 3: success that moves on, 4: cancelable error
    private fun showDialog(tag: Int, title: String, message: String) {
        // Every caller has the overlay hidden here, including the Required dialog raised before
        // any request. This screen passes only tags 3 and 4.
        LoadingOverlay.hideLoading(activity)
        var dialog: MaterialDialog
        when (tag) {
            1 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_tick, AbstractDialog.OnClickListener { d: DialogInterface, id: Int ->
                        this.onConfirmDialogOk(
                            d, id
                        )
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_close, AbstractDialog.OnClickListener { d: DialogInterface, id: Int ->
                        this.onCancelDialogClicked(
                            d, id
                        )
                    })
                    .build()
                dialog.show()
            }

            2 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok", R.drawable.ic_tick, AbstractDialog.OnClickListener { d: DialogInterface, id: Int ->
                        this.onInfoDialogOk(
                            d, id
                        )
                    })
                    .build()
                dialog.show()
            }

            3 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.success_tick)
                    .setPositiveButton("Ok", R.drawable.ic_tick,
                        AbstractDialog.OnClickListener { d: DialogInterface, id: Int -> onMainDialogOk(d, id) })
                    .build()
                dialog.show()
            }

            // This is the only cancelable variant, so back or a tap outside also closes it.
            4 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_tick, AbstractDialog.OnClickListener { d: DialogInterface, id: Int ->
                        this.onErrorDialogOk(
                            d, id
                        )
                    })
                    .build()
                dialog.show()
            }

            else -> {}
        }
    }

    /**
     * This handler is reached only from the tag 3 success dialog. A getKycDone value of exactly 1
     * opens MainActivity, and any other value opens KycStepFourActivity. Both branches finish this
     * screen.
     */
    private fun onMainDialogOk(d: DialogInterface, id: Int) {
        d.dismiss()
        if (PreferenceStore.getKycDone(context) == 1) {
            val i = Intent(context, MainActivity::class.java)
            startActivity(i)
            finish()
        } else {
            val i = Intent(context, KycStepFourActivity::class.java)
            startActivity(i)
            finish()
        }
    }

    private fun onErrorDialogOk(d: DialogInterface, id: Int) {
        d.dismiss()
    }

    private fun onConfirmDialogOk(d: DialogInterface, id: Int) {
        d.dismiss()
    }

    /**
     * The toast uses the application context and is shown before the dialog is dismissed.
     */
    private fun onCancelDialogClicked(d: DialogInterface, id: Int) {
        val toast = Toast.makeText(getApplicationContext(), "Cancelled!", Toast.LENGTH_SHORT)
        toast.show()
        d.dismiss()
    }

    private fun onInfoDialogOk(d: DialogInterface, id: Int) {
        d.dismiss()
    }
}
