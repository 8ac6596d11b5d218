/*
 * Shows a member's saving and booster wallet balances and moves an entered amount out of the
 * booster wallet. On create it posts a Volley form request for the balances. The transfer button
 * checks the amount, asks for confirmation in a MaterialDialog, then opens PasswordInputActivity
 * for a result. onActivityResult passes the returned string to a coroutine that encrypts member
 * id, amount and password and posts them through Retrofit. Both transfer paths read the amount
 * property, which validateAndConfirmAmount sets. A reply with MsgType 1 shows the message with a
 * Lottie animation and a sound inside progressLayout; any other reply appears in a dialog.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.BasicApiClient
import app.network.MemberApiService
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

/**
 * Transfers booster wallet income. The entered amount is confirmed first, then the
 * transaction PIN is requested before the transfer call is made.
 */
class BoosterIncomeTransferActivity : AppCompatActivity() {

    /**
     * Request code matched in onActivityResult to pick out the result coming back from the
     * password screen.
     */
    private val transactionPasswordRequestCode = 101

    lateinit var backIcon: ImageView
    lateinit var fetch_saving: TextView
    lateinit var fetch_income: TextView
    lateinit var btn_transfer: Button
    lateinit var et_amount: EditText
    private lateinit var mediaPlayer: MediaPlayer

    lateinit var activity: Activity
    lateinit var context: Context

    private lateinit var apiService: MemberApiService
    /**
     * Trimmed text of the amount field. Only validateAndConfirmAmount assigns it; the encrypted
     * call and IncomeTransferRequest both read it later.
     */
    var amount: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booster_income_transfer)

        apiService = BasicApiClient.memberService

        initViews()
        fetchBoosterWallet()

        // submitButton sits in the success overlay. Tapping it stops the animation and sound and
        // closes the screen. The listener is set after setContentView, so the getter's
        // findViewById can find the view.
        submitButton.setOnClickListener { stopAndClose(it) }
    }

    private fun initViews() {
        context = this
        activity = this
        backIcon = findViewById(R.id.backIcon)
        fetch_saving = findViewById(R.id.fetchSaving)
        fetch_income = findViewById(R.id.fetchIncome)
        btn_transfer = findViewById(R.id.btnTransfer)
        et_amount = findViewById(R.id.etAmount)
        et_amount.requestFocus()

        backIcon.setOnClickListener(::onBackClicked)
        btn_transfer.setOnClickListener(::onTransferClicked)

        // Created once per screen, started on success and released in stopAndClose or onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.done)
        // The overlay starts hidden; showSuccessAnimation makes it visible after a successful
        // transfer.
        progressLayout.visibility = View.GONE
        rootLayout.visibility = View.VISIBLE
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onTransferClicked(view: View) {
        validateAndConfirmAmount()
    }

    private fun fetchBoosterWallet() {
        // Hidden again by handleWalletResponse on success or by handleWalletError on failure.
        LoadingOverlay.showLoading(activity)

        val url = "https://api.service.example/api/Masters/GetMemberBoosterWallet"
        val successListener = Response.Listener<String> { response ->
            handleWalletResponse(response)
        }

        val errorListener = Response.ErrorListener { error ->
            handleWalletError(error)
        }

        val request = WalletRequest(url, this, successListener, errorListener)
        // Each attempt may take up to 30 seconds, with Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * POST form request for the balances. Volley calls getHeaders and getParams while sending, so
     * the session headers and MemberId come from the activity's context at that moment.
     */
    private class WalletRequest(
        url: String,
        private val activity: BoosterIncomeTransferActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> =
            SessionHeaders.buildHeaders(activity.context)

        override fun getParams(): MutableMap<String, String> =
            mutableMapOf("MemberId" to PreferenceStore.getMemberId(activity.context))
    }

    private fun handleWalletResponse(response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("GetMemberPanReferralWallet", response)

        try {
            val json = JSONObject(response)
            // An empty object leaves both balance labels as they were.
            if (json.length() == 0) return

            val tableArray = json.getJSONArray("Table")
            // Only the first row of Table is read. A missing or empty array throws JSONException,
            // which the catch below handles.
            val obj = tableArray.getJSONObject(0)

            // optDouble returns NaN for a missing key, so the label then reads "₹ NaN". A value of
            // 1500 is shown as "₹ 1500.0".
            fetch_saving.text = "  ₹ ${obj.optDouble("SavingBalance")}"
            fetch_income.text = "  ₹ ${obj.optDouble("BoosterWallet")}"
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    private fun handleWalletError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Each getter calls findViewById on every access; nothing is cached.
     */
    val rootLayout: RelativeLayout get() = findViewById(R.id.rootLayout)
    val progressLayout: FrameLayout get() = findViewById(R.id.progress_layout)
    val messageView: TextView get() = findViewById(R.id.message)
    val submitButton: Button get() = findViewById(R.id.submit)
    val animationView: LottieAnimationView get() = findViewById(R.id.animationView)

    override fun onDestroy() {
        // The check covers the case where the activity is destroyed before initViews created the
        // player.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        super.onDestroy()
    }

    private fun stopAndClose(view: View) {
        animationView.cancelAnimation()
        mediaPlayer.stop()
        mediaPlayer.release()
        finish()
    }

    private fun validateAndConfirmAmount() {
        // This trim predicate removes leading and trailing spaces and also any control characters
        // below the space character.
        amount = et_amount.text.toString().trim { it <= ' ' }

        // "0", "0.00" and "abc" are all rejected, because a failed parse counts as 0.0. "250"
        // passes, and so does "-5", since only zero is excluded.
        if (amount.isNotEmpty() && (amount.toDoubleOrNull() ?: 0.0) != 0.0) {
            showConfirmDialog("Confirm", "Transfer Amount = $amount", true) { confirmed ->
                if (confirmed) openPasswordInput()
            }
        } else {
            Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java).apply {
            // Extras read by PasswordInputActivity: the heading to display and a key of 0.
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        startActivityForResult(intent, transactionPasswordRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK shows an error dialog, and no transfer request is sent.
        if (requestCode == transactionPasswordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The password screen is expected to return the entered value under "keyName".
                val value = data!!.getStringExtra("keyName")
                transferWithPassword(value.toString())
            } else {
                // handle error
                showConfirmDialog(
                    title = "Error",
                    message = "Transaction password required..!"
                ) {}
                Log.d("Result dataq", "no data")
            }
        }
    }

    private fun transferWithPassword(transactionPassword: String) {
        LoadingOverlay.showLoading(activity)
        // The coroutine is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {

                val transferData = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "Amt" to amount,
                    "TransactionPassword" to transactionPassword
                )

                // The plain map goes into RequestEncryptor, and only the encrypted body is posted.
                val encryptedRequest = RequestEncryptor.buildEncryptedBody(transferData)
                val response: retrofit2.Response<ResponseBody> = ApiClient.getMemberService().postRawToUrl(
                    url = "https://api.service.example/api/Masters/V1_GetBooster_Inc_Main_Ver2",
                    request = encryptedRequest
                )
                LoadingOverlay.hideLoading(activity)

                // A non-2xx reply stops here, and the toast shows only the status code, for
                // example "500".
                if (!response.isSuccessful) {
                    ToastHelper.showAppToast("${response.code()}")
                    return@launch
                }

                val rawText = response.body()?.string().orEmpty()
                if (rawText.isEmpty()) {
                    ToastHelper.showAppToast("something wrong...try after sometime")
                    return@launch
                }

                // A body containing this text ends the session through SessionHandler. This check
                // runs before any JSON parsing.
                if (rawText.contains("Authantication Failed")) {
                    SessionHandler.logoutAndRestart(context)
                    return@launch
                }

                Log.d("Transfer Response", rawText)
                LoadingOverlay.hideLoading(activity)

                try {
                    // The reply is expected to be a JSON array whose first object carries MsgType
                    // and Msg.
                    val json = JSONArray(rawText)
                    val obj = json.getJSONObject(0)
                    val msgType = obj.optInt("MsgType")
                    val msg = obj.optString("Msg")

                    if (msgType == 1) {
                        messageView.text = msg
                        showSuccessAnimation()
                    } else {
                        showMessageDialog(msg = msg, tag = 3)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast((e.message.toString()))
            }
        }
    }

    /**
     * Same shape as WalletRequest but adds Amt. activity.amount is read when Volley builds the
     * body, not when the request is created.
     */
    private class IncomeTransferRequest(
        url: String,
        private val activity: BoosterIncomeTransferActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> =
            SessionHeaders.buildHeaders(activity.context)

        override fun getParams(): MutableMap<String, String> =
            mutableMapOf(
                "MemberId" to PreferenceStore.getMemberId(activity.context),
                "Amt" to activity.amount
            )
    }

    // Transfer without a transaction password, started from the "Yes" button of the confirm dialog
    private fun fetchBoosterIncome() {
        val memberId = PreferenceStore.getMemberId(context)
        Log.d("MemberId", memberId)
        Log.d("Amt", amount)

        val url = "https://api.service.example/api/Masters/GetBooster_Inc_Main"
        Log.d("Income Transfer", url)
        val successListener = Response.Listener<String> { response ->
            handleTransferResponse(response)
        }
        val errorListener = Response.ErrorListener { error ->
            handleFetchError(error)
        }

        val request = IncomeTransferRequest(url, this, successListener, errorListener)
        // A 60-second timeout with zero retries, so Volley sends this transfer at most once.
        request.retryPolicy = DefaultRetryPolicy(
            60000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * Parses the reply and branches on MsgType exactly as the coroutine path does, so a change to
     * the reply format must be made in both places.
     */
    private fun handleTransferResponse(response: String) {
        Log.d("Transfer Response", response)
        LoadingOverlay.hideLoading(activity)

        try {
            val json = JSONArray(response)
            val obj = json.getJSONObject(0)
            val msgType = obj.optInt("MsgType")
            val msg = obj.optString("Msg")

            if (msgType == 1) {
                messageView.text = msg
                showSuccessAnimation()
            } else {
                showMessageDialog(msg = msg, tag = 3)
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only the loading overlay is hidden; the user sees no message.
     */
    private fun handleFetchError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
    }

    private fun showSuccessAnimation() {
        // Disables only the direct children of rootLayout, so the form behind the overlay can't be
        // used. Views nested inside those children are not visited.
        disableChildViews()
        rootLayout.visibility = View.VISIBLE
        progressLayout.visibility = View.VISIBLE
        mediaPlayer.start()
        animationView.playAnimation()
    }

    private fun disableChildViews() {
        for (i in 0 until rootLayout.childCount) {
            val view = rootLayout.getChildAt(i)
            view.isEnabled = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home or up arrow in the action bar acts as the back action.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        // The dialog cannot be cancelled, so the callback runs only when one of its buttons is
        // pressed.
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("OK", R.drawable.sucessfull) { dialog, _ ->
                dialog.dismiss()
                callback.invoke(true)
            }

        // Without the negative button, the callback can only ever receive true.
        if (showNegativeButton) {
            builder.setNegativeButton("Cancel", R.drawable.error) { dialog, _ ->
                ToastHelper.showToast(context, "Cancelled !")
                dialog.dismiss()
                callback.invoke(false)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }

    // tag 1: confirm and transfer, 2: message then close the screen, 3: message only
    fun showMessageDialog(msg: String, tag: Int) {
        // An unknown tag gives null, and no dialog is shown.
        val alertDialog: AlertDialog? = when (tag) {
            // The loading overlay is hidden as this dialog is created. "Yes" starts the transfer
            // without a password; "No" just closes the dialog.
            1 -> {
                AlertDialog.Builder(context)
                    .setTitle("Confirm")
                    .setIcon(R.drawable.confirm)
                    .setMessage(msg)
                    .setPositiveButton("Yes") { dialog, which -> onConfirmClicked(dialog, which) }
                    .setNegativeButton("No", null)
                    .create()
                    .apply { LoadingOverlay.hideLoading(activity) }
            }

            2 -> {
                AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setNegativeButton("Ok") { dialog, which -> onCloseClicked(dialog, which) }
                    .create()
            }

            3 -> {
                AlertDialog.Builder(context)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setNegativeButton("Ok", null)
                    .create()
            }

            else -> null
        }

        alertDialog?.show()
        // Calling setCancelable after show still applies to the dialog already on screen, so back
        // presses and outside taps do not close it.
        alertDialog?.setCancelable(false)
    }

    /**
     * Shows the loading overlay before the Volley transfer. handleTransferResponse or
     * handleFetchError hides it again.
     */
    private fun onConfirmClicked(dialog: DialogInterface, which: Int) {
        LoadingOverlay.showLoading(activity)
        fetchBoosterIncome()
    }

    /**
     * Closing the message dialog with tag 2 also ends this activity.
     */
    private fun onCloseClicked(dialog: DialogInterface, which: Int) {
        finish()
    }
}
