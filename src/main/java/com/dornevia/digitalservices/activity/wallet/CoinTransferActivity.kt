/*
 * Lets the signed-in member send coins to the member named by the intent extras. On start it loads
 * the coin wallet row through Retrofit and shows the balance in the footer. It also observes two
 * view models: one updates the footer, the other reports the transfer result. A tap on submit
 * validates the amount and opens the MPIN screen for a result. On return it encrypts member id,
 * recipient, amount and password, and submits them through the transfer view model only after the
 * user confirms a dialog. A response code of "200" shows the server message over a success
 * animation with sound, and the close button stops playback and finishes the activity.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AuthFormBinding
import com.airbnb.lottie.LottieAnimationView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.viewmodel2.DashboardViewModel
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import transfer.IncomeTransferViewModel

class CoinTransferActivity : AppCompatActivity() {
    /**
     * Matched in onActivityResult to route the MPIN screen's result to handlePasswordResult;
     * results with other request codes are ignored.
     */
    private val passwordRequestCode = 11
    /**
     * Written by validateAndTransfer and read later by confirmTransfer, so it holds the last
     * validated input rather than the live field text.
     */
    private var amount = ""
    /**
     * Overwritten in populateFromIntent with the "userId" extra converted by toString(), which
     * yields the text "null" if that extra is absent.
     */
    private var toMemberId = "0"
    private var payeeCode = ""
    private var userCode = ""
    private var userName = ""
    private var transactionPassword = ""
    private var memberId = ""


    lateinit var binding: AuthFormBinding
    lateinit var et_amount: EditText
    lateinit var btn_transfer: Button
    lateinit var titleText: TextView
    lateinit var balanceText: TextView
    lateinit var backIcon: ImageView
    lateinit var context: Context
    lateinit var activity: Activity

    private lateinit var doubleDhamakaDashboardViewModel: DashboardViewModel
    private lateinit var incomeTransferViewModel: IncomeTransferViewModel
    private lateinit var mediaPlayer: MediaPlayer


    /**
     * The binding must be set as content before initViews, because the findViewById calls search
     * that view tree; initViews also sets context and activity, which the fetch and the dialogs
     * read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AuthFormBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        doubleDhamakaDashboardViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        incomeTransferViewModel = ViewModelProvider(this)[IncomeTransferViewModel::class.java]


        initViews()

        binding.actionText.text = "Coin Transfer"
        binding.linkText.text = "Enter the coin to Transfer"
        // Runs after the texts above and replaces linkText with a prompt that includes the
        // recipient's name.
        populateFromIntent()

        backButton.setOnClickListener { this.onCloseClick(it) }
        observeViewModels()

        // Shows the "CoinWallet" value as a plain number; the salary observer writes the same
        // footer with a rupee prefix, so whichever arrives last is what the user sees.
        fetchWalletBalance(
            title = "GetCoinWallet",
            walletKey = "CoinWallet",
            callback = { amount ->
                showWalletAmount(amount)
            }
        )
    }

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    val backButton: Button
        get() = findViewById<Button>(R.id.ib_coins_history)

    val animationView: LottieAnimationView
        get() = findViewById<LottieAnimationView>(R.id.animation_view)

    val contentLayout: RelativeLayout
        get() = findViewById<RelativeLayout>(R.id.content_layout)

    val overlayLayout: FrameLayout
        get() = findViewById<FrameLayout>(R.id.overlay_layout)

    val messageView: TextView
        get() = findViewById<TextView>(R.id.tv_message)


    private fun showSuccessAnimation() {
        // Disabling the form first keeps the amount field and submit button from being used again
        // while the overlay plays.
        disableChildViews()

        contentLayout.visibility = View.VISIBLE
        overlayLayout.visibility = View.VISIBLE

        mediaPlayer.start()
        animationView.playAnimation()
    }

    private fun handlePasswordResult(resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as backing out of the MPIN screen, only shows an
        // error dialog whose callback does nothing.
        if (resultCode == RESULT_OK) {
            val password = data!!.getStringExtra("keyName").toString()
            confirmTransfer(password)
        } else {
            showConfirmDialog("Error", "Please enter Transaction Password") { ok ->

            }
        }
    }

    private fun showConfirmDialog(
        title: String,
        message: String,
        isConfirm: Boolean = false,
        onResult: (Boolean) -> Unit
    ) {

        // Built with setCancelable(false), so the callback fires only through a button: OK reports
        // true.
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("OK", R.drawable.ic_check) { dialog, _ ->
                dialog.dismiss()
                onResult(true)
            }

        // Only confirmation dialogs get a Cancel button, which toasts and reports false.
        if (isConfirm) {
            builder.setNegativeButton("Cancel", R.drawable.ic_close) { dialog, _ ->
                ToastHelper.showToast(context, "Cancelled !")
                dialog.dismiss()
                onResult(false)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }


    private fun initViews() {
        // Both context and activity point to this same activity instance.
        context = this
        activity = this@CoinTransferActivity

        backIcon = findViewById(R.id.tv_back)
        balanceText = findViewById(R.id.tv_wallet_deduction)
        titleText = findViewById(R.id.title_text)
        btn_transfer = findViewById(R.id.btn_submit)
        et_amount = findViewById(R.id.tt_amount)
        et_amount.requestFocus()

        backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        btn_transfer.setOnClickListener {
            validateAndTransfer()
        }
        // Created once per activity and released in onCloseClick or onDestroy, after which it can't
        // be started again.
        mediaPlayer = MediaPlayer.create(this, R.raw.loading_sound)

        // The overlay starts hidden, and showSuccessAnimation is the only place that reveals it.
        overlayLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * Of the extras, only the recipient id is kept in a field; the name is appended to the prompt
     * after a newline.
     */
    private fun populateFromIntent() {
        intent?.let {
            toMemberId = it.getStringExtra("userId").toString()

            val payeeCode = it.getStringExtra("payeeCode").toString()
            val userCode = it.getStringExtra("userCode").toString()
            val userName = it.getStringExtra("userName").toString()

            binding.linkText.text = "Enter the Coins Transfer to\n"+userName
            binding.subtitleText.text = "Coins"
            binding.emailField.hint= "Enter Coins"
            binding.noticeText.visibility=View.GONE

            Log.d("coinTransferData",toMemberId + " "+payeeCode+ " "+userCode)
        }

    }

    private fun openPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        // The result comes back through onActivityResult with passwordRequestCode.
        startActivityForResult(intent, passwordRequestCode)
    }

    // Loads the member's wallet row and hands the value stored under walletKey to the callback
    private fun fetchWalletBalance(
        title: String,
        walletKey: String,
        callback: (Double) -> Unit
    ) {
        // The member id comes from PreferenceStore, and the last two arguments are passed empty.
        ApiClient.memberService.getMemberDateRangeRecords(
            title,
            PreferenceStore.getMemberId(context),
            "",
            ""
        ).enqueue(object : retrofit2.Callback<ResponseBody> {

            override fun onResponse(
                call: retrofit2.Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // string() consumes the body, so it can be read only once.
                        val jsonString = responseBody.string()
                        try {
                            val jsonObject = JSONObject(jsonString)
                            if (jsonObject.has("Table")) {
                                // getJSONObject(0) throws on an empty Table array. The catch below
                                // reports it, and the balance text stays as it was.
                                val balance = jsonObject
                                    .getJSONArray("Table")
                                    .getJSONObject(0)
                                    .optDouble(walletKey)

                                callback(balance)
                            } else {
                                ToastHelper.showToast(context, "Unable to load balance")
                                // With no "Table" key, the footer shows "0.0".
                                callback(0.0)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ToastHelper.showToast(context, "Unable to load balance")
                        }
                    } else {
                        ToastHelper.showToast(context, "data not found")
                    }
                } else {
                    // Non-2xx responses only log the status code; the user sees no toast and the
                    // footer is unchanged.
                    Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                Log.e("NETWORK_ERROR", "Network error: ${t.message}")
            }
        })
    }

    private fun showWalletAmount(amount: Double) {
        // Double.toString renders a whole value with a decimal, for example 150 as "150.0".
        binding.footerText.text = amount.toString()
    }

    private fun observeViewModels() {

        // Writes the footer with a rupee prefix, for example "150" becomes "  ₹ 150".
        doubleDhamakaDashboardViewModel.salary.observe(this) {
            showWalletBalance(it)
        }

        // Each emission is a Kotlin Result: a success carries the raw JSON string, and a failure
        // carries the thrown error.
        incomeTransferViewModel.transferResult().observe(this) { result ->
            result.onSuccess { json ->
                Log.d("coinTransferResponse",json)
                try {
                    val jsonObject = JSONObject(json)
                    val message = jsonObject.optString("Message")
                    val code = jsonObject.optString("Code")

                    // optString turns a numeric 200 into "200", so the code matches whether the
                    // server sends it as a number or as a string.
                    if (code.equals("200")) {
                        messageView.text = message
                        showSuccessAnimation()
                    } else {
                        showConfirmDialog("Error", message) { ok ->

                        }
                    }

                } catch (e: JSONException) {
                    // This parse-error path is the only place here that hides the loading overlay.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    ToastHelper.showAppToast("Error : $e")
                }
            }

            result.onFailure {
                ToastHelper.showAppToast("Transfer failed...try after sometime")
            }
        }

    }

    private fun confirmTransfer(password: String) {
        Log.d(
            "finalCoinData",
            "MemberId to "+PreferenceStore.getMemberId(context) +",\n"+
                    "ToMemberId to "+toMemberId +",\n"+
                    "TransferAmount to "+amount +",\n"+
                    "TransactionPassword to ***"
        )
        // The fields are built before the user confirms; if they cancel, encBody is dropped,
        // nothing is sent, and the next tap starts again from validation.
        val fields = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "ToMemberId" to toMemberId,
            "TransferAmount" to amount,
            "TransactionPassword" to password
        )
        // Only the encrypted result is passed to submitTransfer; the plain map is not sent.
        val encBody = RequestEncryptor.buildEncryptedBody(fields)
        Log.d("encBody", encBody.toString())

        showConfirmDialog("Confirm Transfer?", "want to transfer coins $amount", true) { yes ->
            if (yes) {
                incomeTransferViewModel.submitTransfer(encBody)
            }
        }
    }

    private fun validateAndTransfer() {
        // The predicate trims every character up to and including the space, control characters
        // among them.
        val input = et_amount.text.toString().trim { it <= ' ' }
        amount = input

        // The emptiness check runs first; any input that is not a whole int or that parses to 0,
        // such as "0" or "000", is rejected before the MPIN screen opens.
        if (amount.isEmpty() || (amount.toIntOrNull() ?: 0) == 0) {
            Toast.makeText(context, "Enter valid coins", Toast.LENGTH_SHORT).show()
            return
        } else {
            openPasswordInput()
        }

    }

    private fun showWalletBalance(walletBalance: String) {
        val amtAfter = "  ₹ $walletBalance"
        binding.footerText.text = amtAfter
    }

    private fun disableChildViews() {
        // Only direct children are disabled; a nested layout's own children keep their enabled
        // state.
        for (i in 0 until contentLayout.childCount) {
            val child = contentLayout.getChildAt(i)
            child.isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == passwordRequestCode) {
            handlePasswordResult(resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After handling home, the method still returns the superclass result rather than
            // true.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)

    }

    /**
     * Bound to backButton in onCreate; it stops the animation and sound before finishing.
     */
    private fun onCloseClick(view: View) {
        animationView.cancelAnimation()
        mediaPlayer.stop()
        mediaPlayer.release()
        finish()
    }

    override fun onDestroy() {
        mediaPlayer.release()
        super.onDestroy()
    }
}
