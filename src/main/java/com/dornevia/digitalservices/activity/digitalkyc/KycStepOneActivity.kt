/*
 * Collects an email address, checks it and posts it with the stored member id as the first KYC
 * step. A 200 code in the JSON reply opens KycStepTwoActivity and closes this screen, and any
 * other outcome shows an error dialog. onCreate wires the views, and the proceed button runs
 * isValidEmail before requestRegistration. requestRegistration builds a Volley POST whose headers
 * and form fields come from PreferenceStore. LoadingOverlay is shown when the request starts and
 * is hidden by showDialog, which every failure path goes through.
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
import databinding.ActivityKycStepOneBinding
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class KycStepOneActivity : AppCompatActivity() {
    lateinit var binding: ActivityKycStepOneBinding
    lateinit var etEmail: EditText
    lateinit var btnProceed: Button
    /**
     * Resolves to this activity on first read. The click listeners, response callbacks and header
     * and parameter builders all use it as their Context.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    lateinit var logOut: ImageView
    lateinit var backIcon: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycStepOneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logOut = findViewById<ImageView>(R.id.logOut)
        // Wiping every stored preference before starting StartupActivity means the next screen
        // finds no member id or auth name. finish() keeps the back button from returning here.
        logOut.setOnClickListener {
            PreferenceStore.clearAll(context)
            val i = Intent(context, StartupActivity::class.java)
            startActivity(i)
            finish()
        }
        etEmail = findViewById<EditText>(R.id.etEmail)
        btnProceed = findViewById<Button>(R.id.btnProceed)
        backIcon = findViewById<ImageView>(R.id.backIcon)
        backIcon.setOnClickListener { onBackPressed() }
        // The text is trimmed before validation, so leading or trailing spaces neither fail the
        // check nor reach the server.
        btnProceed.setOnClickListener { v: View? ->
            val email: String = etEmail.getText().toString().trim()
            if (isValidEmail(email)) {
                // Clearing the error first removes any message left from an earlier failed
                // attempt.
                etEmail.setError(null)
                requestRegistration(email)
            } else {
                etEmail.setError("Enter Valid mail id")
                etEmail.requestFocus()
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        val regex = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")
        return email.matches(regex)
    }

    /**
     * Sends the email as the form field EmailId together with the stored MemberId.
     */
    private fun requestRegistration(email: String) {
        Log.d("EMAIL", email)
        LoadingOverlay.showLoading(activity)
        val url: String = "https://api.service-portal.example/api/Masters/Member_RegStep1"
        val responseListener = Response.Listener { response: String? ->
            Log.d("kyc1 response", url + "\n" + response)
            try {
                val jResponse = JSONObject(response)
                val code: String = jResponse.optString("Code")
                val message = jResponse.optString("Message")
                // optString turns a numeric Code into text, so a reply holding either "200" or 200
                // reaches this branch. A missing Code never equals "200" and falls through to the
                // error dialog.
                if (code == "200") {
                    val i = Intent(context, KycStepTwoActivity::class.java)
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
        // Every Volley failure shows the same fixed text, whatever its cause or status, and the
        // error object is ignored.
        val errorListener = Response.ErrorListener { _: VolleyError? ->
            showDialog(4, "Error", "Server Error : (500)")
        }
        val request: StringRequest = object : StringRequest(
            Request.Method.POST, url, responseListener, errorListener
        ) {
            // Volley calls this when it sends the request, so the auth name, login type and member
            // id are read from PreferenceStore at that moment rather than when the request object
            // is built.
            override fun getHeaders(): MutableMap<String?, String?> {
                val headers: MutableMap<String?, String?> = HashMap<String?, String?>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): MutableMap<String?, String?> {
                val params: MutableMap<String?, String?> = HashMap<String?, String?>()
                params["EmailId"] = email
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Sets a 30 000 ms timeout with zero retries, so a slow or failed call reaches
        // errorListener once, after at most about 30 seconds. With no retry, the backoff
        // multiplier never takes effect.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val queue = RequestQueueManager.getInstance(this)
        queue.addToRequestQueue(request)
    }

    // tag 1: confirm/cancel, 2: info, 3: success that opens the main screen, 4: cancelable error
    private fun showDialog(tag: Int, title: String, message: String) {
        // Hiding the overlay here means every caller has the spinner removed before its dialog
        // appears. This screen only passes tag 4, and any tag outside 1 to 4 shows nothing.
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

            // This is the only cancelable variant, so the user can also close it with back or a
            // tap outside, not only with Ok.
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
     * Dismisses the dialog, then opens MainActivity and finishes this screen so the back button
     * does not return here.
     */
    private fun onMainDialogOk(d: DialogInterface, id: Int) {
        d.dismiss()
        val i = Intent(context, MainActivity::class.java)
        startActivity(i)
        finish()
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
