/*
 * Sends wallet money to a member whose code arrives in the launching intent. On creation it loads
 * the saving balance through the view model and, when payeeCode is 1, posts that code with Volley
 * to resolve a receiver id and name, which then fill the hint text and avatar. Tapping send checks
 * the amount and receiver, and the confirm dialog opens the MPIN screen for a result.
 * onActivityResult passes the MPIN to transferMoney, which posts encrypted parameters in a
 * coroutine and reports the outcome in a dialog. The shared state is receiverId and payeeCode: a
 * transfer only starts once the lookup has set a nonzero receiver and payeeCode is 1.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.avatarfirst.avatargenlib.AvatarGenerator
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.FormBinding2
import viewmodel.WalletViewModel
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SendMoneyUserCode : AppCompatActivity() {
    // UI & ViewModel
    lateinit var binding: FormBinding2
    lateinit var walletViewModel: WalletViewModel

    // Context and Activity references
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Matched in onActivityResult so that only the MPIN screen's reply is handled.
     */
    private val passwordRequestCode = 1

    // State variables
    private var payeeCode = 0
    /**
     * Stays 0 until onReferralResponse accepts a lookup, and onSendClicked treats 0 as no
     * receiver; the private setter keeps writes inside this class.
     */
    var receiverId = 0
        private set
    private var userId = ""
    private var userCode = ""
    /**
     * Created on the first beep, reused after that, and released in onDestroy.
     */
    private var toneGenerator: ToneGenerator? = null

    /**
     * With a null model, the safe call and toString() store the literal string "null".
     */
    private fun showWalletBalance(balance: MLMDashboardResponseModel?) {
        PreferenceStore.setSavingBalance(context, balance?.savingBalance.toString())
    }

    // Update balance view
    private fun updateBalanceLabel(balance: MLMDashboardResponseModel?) {
        // A null balance leaves the label as it was.
        balance?.let {
            val text = "${context.getString(R.string.savingBlnc)} ${it.savingBalance}"
            binding.captionView.text = text
            PreferenceStore.setSavingBalance(this, it.savingBalance.toString())
        }
    }

    // Wallet error handler
    private fun logWalletError(error: String?) {
        android.util.Log.d("WalletError", "Error fetching wallet data: $error")
    }

    // Validate and initiate transfer
    private fun onSendClicked(view: View) {
        // Trimming makes whitespace-only input count as empty, so it gets the Required error.
        val amountText = binding.editText.text.toString().trim()

        if (amountText.isNotEmpty()) {
            binding.editText.error = null
            // Unparsable text falls back to 0.0 and so reaches the Info dialog. For example,
            // "12.5" gives 12.5, which passes the check, but with receiverId still 0 the Error
            // dialog is chosen.
            val amount = amountText.toDoubleOrNull() ?: 0.0
            val minAmount = 0

            val title: String
            val message: String
            val action: () -> Unit
            // Only a strictly positive amount continues. "0", "0.00" or a lone "." reaches the Info
            // dialog.
            if ((amount - minAmount) > 0) {
                if (receiverId != 0) {
                    title = "Confirm"
                    // Shows the raw typed text and the receiver name that the lookup wrote into
                    // hintView.
                    message = "Send Money $amountText to ${binding.hintView.text}"
                    action = { -> confirmTransfer() }
                } else {
                    title = "Error"
                    message = "Receiver not found"
                    action = { -> ignoreReceiverError() }
                }
            } else {
                title = "Info"
                message = "Enter valid amount"
                action = { -> ignoreInfo() }
            }

            // Every branch ends in a dialog, and only the Confirm action moves the transfer
            // forward.
            showDialog(title, message, onPositiveClick = action)

        } else {
            // An empty field gets an inline error and focus instead of a dialog.
            binding.editText.error = "Required"
            binding.editText.requestFocus()
        }
    }

    // Dialog flow handlers
    private fun confirmTransfer() {
        // The transfer waits until the MPIN comes back through onActivityResult.
        openPasswordInput()
    }

    private fun ignoreReceiverError() {
        // Currently no action
    }

    private fun ignoreInfo() {
        // Currently no action
    }

    // Handle back button
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    // Play success sound
    private fun beep() {
        // Uses the notification stream at volume 100, and the same generator is kept for later
        // calls.
        val tone = toneGenerator ?: ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100).also { toneGenerator = it }
        tone.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD)
    }

    // Open MPIN input screen
    private fun openPasswordInput() {
        val passwordIntent = Intent(context, PasswordInputActivity::class.java)
        passwordIntent.putExtra("tvHead", "Enter Your MPIN")
        passwordIntent.putExtra("key", 0)
        // The reply comes back to onActivityResult tagged with passwordRequestCode.
        startActivityForResult(passwordIntent, passwordRequestCode)
    }

    // Call wallet transfer API
    private fun transferMoney(mpin: String) {
        // Every finishing path below ends in showDialog, which hides this overlay again.
        LoadingOverlay.showLoading(activity)

        // lifecycleScope cancels the request if the activity is destroyed first.
        lifecycleScope.launch {
            try {
                // The amount is read from the field again here, not taken from the value checked
                // in onSendClicked.
                val params = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "ToMemberId" to receiverId.toString(),
                    "TransferAmount" to binding.editText.text.toString().trim(),
                    "TransactionPassword" to mpin
                )

                val encryptedBody = RequestEncryptor.buildEncryptedBody(params)
                val response = ApiClient.memberService.transferWalletToWallet(encryptedBody)

                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    // A null body becomes an empty string and is handled as an unconfirmed
                    // transfer.
                    val responseBody = response.body()?.string() ?: ""
                    if (responseBody.isNotEmpty()) {
                        try {
                            val obj = JSONObject(responseBody)
                            val messageType = obj.optString("Code")
                            val message = obj.optString("Message")

                            // Code is compared as the string "200". On success the dialog's button
                            // closes the screen and the tone plays.
                            if (messageType == "200") {
                                showDialog("Confirm", message, onPositiveClick = { -> finish() })
                                beep()
                            } else {
                                // Shows the server's own message, and the button only closes the
                                // dialog.
                                showDialog("Error", message, onPositiveClick = { })
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            ToastHelper.logDebug("Something went wrong...try after some time")
                            e.printStackTrace()
                            // Unparsable, empty and non-2xx replies all lead to the same
                            // not-confirmed dialog.
                            showTransferNotConfirmed()
                        }
                    } else {
                        ToastHelper.logDebug("something wrong...try after sometime")
                        showTransferNotConfirmed()
                    }
                } else {
                    ToastHelper.logDebug(response.code().toString())
                    showTransferNotConfirmed()
                }
            } catch (e: Exception) {
                // Rethrown so that coroutine cancellation is not reported as a failed transfer.
                if (e is CancellationException) throw e
                ToastHelper.logDebug(e.message.toString())
                showTransferNotConfirmed()
            }
        }
    }

    // Shown when the reply doesn't tell whether the transfer went through.
    private fun showTransferNotConfirmed() {
        showDialog("Error", "Transfer could not be confirmed. Please check your balance before trying again.", onPositiveClick = { })
    }

    // Universal dialog helper
    private fun showDialog(
        title: String,
        message: String,
        positiveText: String = "Yes",
        negativeText: String? = null,
        cancelable: Boolean = false,
        onPositiveClick: () -> Unit
    ) {
        // Hides the overlay before every dialog, so callers don't have to.
        LoadingOverlay.hideLoading(activity)

        // Not cancelable by default, so the user must tap the button. The callback runs before the
        // dialog is dismissed.
        val builder = MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton(positiveText, R.drawable.ic_check_green) { dialog, _ ->
                onPositiveClick()
                dialog.dismiss()
            }

        // A negative button is added only when text is given, and no caller here passes any.
        negativeText?.let {
            builder.setNegativeButton(it, R.drawable.ic_cancel_red) { dialog, _ ->
                Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        }

        builder.build().show()
    }

    private fun noOp() {
        // no operation
    }

    // Fetch receiver details using member code
    private fun fetchReferralId(MemberCode: String) {
        // Member-code lookup endpoint, posted as form data.
        val url: String = "https://api.payments.example/api/Masters/GetReferralId_New"
        Log.d("ReferralUrl", url)

        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, url,
            { response -> onReferralResponse(response) },
            { error -> onReferralError(error) }
        ) {
            // Session headers are built fresh for each attempt from this activity's context.
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String?> = SessionHeaders.buildHeaders(context)

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                // The only form field is MemberCode, with the code from the intent.
                val params: MutableMap<String, String> = HashMap()
                params["MemberCode"] = MemberCode
                return params
            }
        }

        // A 10-second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // Volley runs both callbacks on the main thread, so they can update views directly.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    private fun onReferralError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        // Only a toast is shown; receiverId stays 0, so a later send reports "Receiver not found".
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    private fun onReferralResponse(response: String) {
        LoadingOverlay.hideLoading(activity)
        android.util.Log.d("UrlReferral", response.toString())
        try {
            // Expects an object holding a "Table" array, and reads only its first row.
            val jsonObject1 = JSONObject(response)
            val jsonArray = jsonObject1.getJSONArray("Table")
            val jsonObject = jsonArray.getJSONObject(0)

            val messageType = jsonObject.optInt("MessageType")
            val message = jsonObject.optString("Message")
            val referralId = jsonObject.optString("ReferralId")
            val referralName = jsonObject.optString("RefraralName")

            Log.d("ReferralID", referralId.toString())
            // A lookup is accepted only when MessageType is 1 and ReferralId is not "0"; otherwise
            // the screen keeps no receiver.
            if (messageType == 1 && referralId != "0") {
                Log.d("fetchResponse", "Member Found")
                receiverId = referralId.toInt()
                binding.hintView.text = referralName
                // The first two characters become the avatar label, so "Asha Rao" gives "As".
                val letter = referralName.take(2)
                val drawable = AvatarGenerator.AvatarBuilder(context)
                    .setLabel(letter)
                    .build()
                val img = findViewById<ImageView>(R.id.iv)
                img.setImageDrawable(drawable)
            }
        } catch (e1: JSONException) {
            // A malformed reply, a missing Table or an empty array also leaves the receiver unset.
            LoadingOverlay.hideLoading(activity)
            e1.printStackTrace()
        }
    }

    // Handle password dialog result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == passwordRequestCode) {
            if (resultCode == RESULT_OK) {
                // The MPIN comes back in the "keyName" extra.
                val mpin = data!!.getStringExtra("keyName").toString()
                // Transfers run only for payeeCode 1, which is the same case in which the lookup
                // ran.
                if(payeeCode==1)
                {
                    transferMoney(mpin)
                }
            } else {
                // Any result other than OK, such as backing out of the MPIN screen, gets this
                // dialog.
                showDialog("Error", "Transaction password required..!", onPositiveClick = { -> noOp() })
                Log.d("Result dataq", "no data")
            }
        }
    }

    // ---------------- onCreate ----------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormBinding2.inflate(layoutInflater)
        setContentView(binding.rootView)

        context = this
        activity = this

        // Initialize ViewModel
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // Load wallet balance
        val memberId = PreferenceStore.getMemberId(context)
        // Both observers below watch the same stream: one only stores the balance, the other also
        // updates the label.
        walletViewModel.loadBalance(memberId)
        walletViewModel.walletBalance.observe(this, ::showWalletBalance)
        walletViewModel.walletBalance.observe(this, ::updateBalanceLabel)
        walletViewModel.errorMessage.observe(this, ::logWalletError)

        // Extract intent extras
        intent.extras?.let {
            // Bundle.getInt gives 0 for a missing key, and a missing userCode turns into the
            // string "null" through toString().
            userId = it.getInt("userId").toString()
            payeeCode = it.getInt("payeeCode", 0)
            userCode = it.getString("userCode").toString()
        }

        // For any other payeeCode no lookup runs, so receiverId stays 0.
        if(payeeCode==1) {
            fetchReferralId(userCode)
        }

        // Attach click listeners
        binding.button.setOnClickListener(::onSendClicked)
        binding.iconView.setOnClickListener(::onBackClicked)

        val passcode = PreferenceStore.getPasscodeEnabled(context).toString()
        android.util.Log.d("pass", passcode)
        // Replaces any existing filters with FundTransferActivity's decimal filter.
        binding.editText.filters =  arrayOf<InputFilter>(FundTransferActivity.DecimalInputFilter(7, 2))
    }

    override fun onDestroy() {
        // Cleared after release, so a later beep would build a fresh generator.
        toneGenerator?.release()
        toneGenerator = null
        super.onDestroy()
    }

}
