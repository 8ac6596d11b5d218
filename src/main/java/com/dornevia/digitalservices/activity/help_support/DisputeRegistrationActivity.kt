/*
 * Lets the user attach a remark to a transaction and post it to a server as a dispute using
 * Volley. onCreate reads the transaction id and dispute type from the launching intent. The
 * proceed button checks that a remark was entered and then opens a confirmation dialog, and
 * confirming calls submitDispute. That call sends a RaiseComplainRequest, which reads the
 * activity's fields and stored login preferences at send time. The reply either sends the user
 * back to the splash screen, shows a success dialog that closes this screen, or shows a
 * dismissable result dialog that keeps the form open.
 */
package com.dornevia.digitalservices.activity.help_support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.toolbox.StringRequest
import org.json.JSONException
import org.json.JSONObject

class DisputeRegistrationActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView
    lateinit var tvTransactionId: TextView
    lateinit var editRemark: EditText
    lateinit var btnProceed: Button

    /**
     * Filled only from intent extras in onCreate and read later by RaiseComplainRequest; it stays
     * empty when the activity is started without extras.
     */
    var transactionId: String = ""
        private set
    var disputeType: Int = 0
        private set

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_details)

        context = this@DisputeRegistrationActivity
        activity = this@DisputeRegistrationActivity

        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener {
            onBackPressed()
        }

        tvTransactionId = findViewById(R.id.tv_transaction_id)

        btnProceed = findViewById(R.id.btn_proceed)
        editRemark = findViewById(R.id.edit_remarks)

        val extras = intent.extras
        if (extras != null) {
            val value = extras.getString("id")
            // If the "id" extra is missing, value is null, so the stored id becomes the text
            // "null" while the label receives null.
            transactionId = value.toString()
            // Bundle.getInt yields 0 when "txn" is absent, so the dispute type then defaults to 0.
            disputeType = extras.getInt("txn")

            Log.d("transType", disputeType.toString())

            tvTransactionId.text = value
        }

        btnProceed.setOnClickListener {
            // Only an empty field is rejected, so a remark made only of spaces still passes to the
            // confirmation dialog.
            if (!editRemark.text.toString().length.equals(0)) {
                editRemark.error = null

                showDialog(1, "Confirm", "Want to raise dispute ?")
            } else {
                editRemark.error = "Required"
                editRemark.requestFocus()
            }
        }

        Log.d("mc", PreferenceStore.getMemberCode(context))
    }

    // POST request carrying the login headers and the dispute form fields.
    class RaiseComplainRequest(
        private val activity: DisputeRegistrationActivity,
        url: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        /**
         * Headers are rebuilt from PreferenceStore each time Volley asks for them, so they reflect
         * the login stored at send time.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * The remark is read from the EditText when Volley builds the body, which happens after
         * confirmation, so it matches what was on screen at that moment.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberCode(activity.context)
            params["TransactionId"] = activity.transactionId
            params["DisputeRemarks"] = activity.editRemark.text.toString()
            params["DisputeType"] = activity.disputeType.toString()

            return params
        }
    }

    private fun logRequestParams() {
        Log.d("MemberId", PreferenceStore.getMemberCode(context))
        Log.d("TransactionId", transactionId)
        Log.d("DisputeRemarks", editRemark.text.toString())
        Log.d("DisputeType", disputeType.toString())
        Log.d("LoginType", PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId", PreferenceStore.getMemberId(context))
    }

    /**
     * Any loading overlay is hidden first. The id then picks one of the prepared dialogs, and an
     * id outside 1 to 4 returns without showing anything.
     */
    private fun showDialog(id: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = when (id) {
            // This dialog cannot be cancelled by tapping outside, so the user must choose Confirm,
            // which submits, or Cancel.
            1 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_done) { dialog, which ->
                    submitDispute()

                    dialog.dismiss()
                }
                .setNegativeButton(
                    "Cancel",
                    R.drawable.ic_cancel
                ) { dialog, which ->
                    Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()

                    dialog.dismiss()
                }
            // Shown on success. Its Ok button finishes the activity, returning to the previous
            // screen.
            2 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.success_tick)
                .setPositiveButton("Ok", R.drawable.ic_done) { dialog, which ->
                    finish()

                    dialog.dismiss()
                }
            3 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.success_tick)
                .setPositiveButton("Ok", R.drawable.ic_done) { dialog, which ->
                    dialog.dismiss()
                    finish()
                }
            // This dialog can be cancelled and its Ok only dismisses it, so after a failed
            // submission the form stays open for another try.
            4 -> MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.success_tick)
                .setPositiveButton("Ok", R.drawable.ic_done) { dialog, which ->
                    dialog.dismiss()
                }
            else -> {
                return
            }
        }
        builder.build().show()
    }

    private fun submitDispute() {
        logRequestParams()

        val listener = Response.Listener<String> { response ->
            Log.d("Raise_Complain", response!!)
            // The plain-text check runs before JSON parsing, so an authentication failure reply
            // that is not JSON still redirects to the splash screen.
            if (response.contains("Authentication Failed")) {
                Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()

                startActivity(Intent(context, SplashScreenActivity::class.java))
                finish()
            } else {
                // On unparseable JSON, the error is shown as a toast and the listener returns, so
                // no result dialog appears.
                val jsonObject = try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    Log.d("Raise_Complain", e.toString())
                    Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                    return@Listener
                }

                // optString returns an empty string for missing keys, so a reply without Code
                // counts as a failure and may show a dialog with an empty title.
                val code = jsonObject.optString("Code")
                val message = jsonObject.optString("Message")
                val status = jsonObject.optString("status")

                // The comparison is textual. A numeric 200 in the JSON also becomes "200" through
                // optString, while a value such as "201" goes to dialog 4.
                val success = code == "200"
                if (success) {
                    showDialog(2, status, message)
                } else {
                    showDialog(4, status, message)
                }
            }
        }

        // Network or server errors only raise a toast. The confirmation dialog is already
        // dismissed, so the user stays on the form.
        val errorListener = Response.ErrorListener { error ->
            Log.d("Volley Error ", error.toString())
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }

        val request = RaiseComplainRequest(
            this,
            "https://api.portal.example/api/Masters/Raise_Complain",
            listener,
            errorListener
        )
        // Each attempt waits up to 30000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

        // The shared queue runs the request off the main thread, and Volley delivers the listener
        // callbacks on the main thread, so they can show toasts and dialogs.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }
}
