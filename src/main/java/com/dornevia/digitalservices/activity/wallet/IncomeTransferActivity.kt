/*
 * Shows a screen that moves a member's balance out of one chosen income wallet into the main
 * wallet. In onCreate, the income type label from the intent is looked up in incomeInfoMap, which
 * gives a transfer endpoint, a balance endpoint and a JSON field. The balance is then loaded one
 * of three ways: through the dashboard view model, through ResponseHandler, or through a Volley
 * request. The transfer button checks the amount, may ask for confirmation, and opens the MPIN
 * screen; its result goes to performTransfer. performTransfer posts an encrypted body and reads
 * one of two response shapes, chosen by transferKey. On success it shows an overlay with sound and
 * animation, and the close button releases the player and finishes.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.app.Dialog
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.pojos.reports.IncomeTransferInfo
import app.ui.binding.AuthFormBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.MemberApiService
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.options.IncomeType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import transfer.IncomeTransferViewModel
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.viewmodel2.DashboardViewModel

class IncomeTransferActivity : AppCompatActivity() {
    /**
     * Set as the content view in onCreate; footerText holds the displayed balance and actionText
     * the income type label.
     */
    lateinit var binding : AuthFormBinding
    /**
     * Supplies the Double Dhamaka balance fetches, and its salary LiveData feeds the footer
     * through updateIncomeView.
     */
    private lateinit var doubleDhamakaDashboardViewModel: DashboardViewModel
    private lateinit var incomeTransferViewModel: IncomeTransferViewModel
    /**
     * Assigned to this in initViews, so nothing may read it before initViews runs.
     */
    lateinit var context: Context

    lateinit var btn_transfer: Button
    lateinit var et_amount: EditText
    lateinit var fetch_income: TextView
    lateinit var fetch_saving: TextView
    lateinit var backIcon: ImageView

    /**
     * Read from the "ic" extra, defaulting to 0; it is only logged.
     */
    private var incomeCode: Int = 0
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Tags the MPIN screen launch so onActivityResult can recognise its reply.
     */
    private val requestCode = 101
    /**
     * Used wherever LoadingOverlay or MaterialDialog needs an Activity rather than a Context.
     */
    val activity: Activity by lazy { this }

    /**
     * Set from the trimmed input in submitTransfer and written to the saved state, so the amount
     * outlives recreation while the MPIN screen is on top.
     */
    var amount: String = ""
        private set
    /**
     * Either "income" or "" and it selects the response parser in performTransfer. Only the
     * confirm dialog's Yes handler sets it, so the Double Dhamaka path keeps whatever value was
     * restored or "".
     */
    var transferKey: String = ""
        private set
    /**
     * Appended to the Masters base path in performTransfer.
     */
    var transferUrl: String = "" // API name
        private set
    private var walletUrl: String = ""
    private var walletNode: String = ""
    private var incomeType: String = ""
    /**
     * Starts as the "walletBalance" extra, or the text "null" when that extra is absent, and is
     * replaced by updateIncomeBalance for Bonanza.
     */
    private var walletBalance: String = ""
    /**
     * Keyed by IncomeType label. readIntentExtras copies transferUrl, walletUrl and walletNode
     * from the matching entry. A label with no entry leaves all three empty and fetches no
     * balance.
     */
    private val incomeInfoMap: Map<String, IncomeTransferInfo> = mapOf(
        IncomeType.COMMISSION_WALLET_INCOME.label to IncomeTransferInfo("V1_GetCommisionWallet_Inc_Main_Ver2", "GetCommissionWallet", "CommissionWallet"),
        IncomeType.COMMISSION_WALLET_INCOME_NEW.label to IncomeTransferInfo("V1_GetCommisionWallet_Inc_Main_Ver2", "GetCommissionWallet_New", "CommissionWallet"),
        IncomeType.BOOSTER_WALLET_INCOME.label to IncomeTransferInfo("V1_GetBooster_Inc_Main_Ver2", "GetMemberBoosterWallet", "BoosterWallet"),
        IncomeType.SALARY_INCOME.label to IncomeTransferInfo("V1_GetSaveTr_Salary_Main_Ver2", "GetSalaryIncomeWallet", "SalaryWallet"),
        IncomeType.SUPPORT_FUND_INCOME.label to IncomeTransferInfo("V1_GetSaveTr_SupportFund_Main_Ver2", "GetSupportFundWallet", "SupportFundWallet"),
        IncomeType.EXTRA_PREMIUM_INCOME.label to IncomeTransferInfo("V1_Transfer_Extra_To_MainWallet_Ver2", "GetMemberExtraPremiumWallet", "ExtraPackageWallet"),
        IncomeType.SUPER_PREMIUM_INCOME.label to IncomeTransferInfo("V1_Transfer_Super_To_MainWallet_Ver2", "GetMemberSuperPremiumWallet", "SuperPackageWallet"),
        IncomeType.AFFILIATE_PROGRAM_INCOME.label to IncomeTransferInfo("V1_Transfer_AffliateProgramWallet_To_MainWallet_Ver2", "GetMemberAffiliateWallet", "AffiliateWallet"),
        IncomeType.SIGNUP_WALLET_INCOME.label to IncomeTransferInfo("V1_GetSaveTr_Signup_Main_Ver2", "GetMemberSignupPointWallet", "SingupWallet"),
        IncomeType.PREMIUM_WALLET_INCOME.label to IncomeTransferInfo("V1_GetSaveTr_Premium_Main_Ver2", "GetMemberPremiumPointWallet", "PremiumWallet"),
        IncomeType.DOUBLE_DHAMAKA_INCOME.label to IncomeTransferInfo("V1_GetSaveTr_DoubleDhamal_MainTxnPass_Ver2", "DoubleDhamakaWallet", "PremiumWallet"),
        IncomeType.DOUBLE_DHAMAKA_SALARY.label to IncomeTransferInfo("V1_TransferDDSalaryIncome_Ver2", "V1_DoubleDhamakaSalaryIncome_WalletBalance_Ver2", "SalaryWallet"),
        IncomeType.BONANZA_WALLET_INCOME.label to IncomeTransferInfo("V1_Transfer_Bonanza_To_MainWallet_Ver2", "V1_GetMemberBonanzaWallet_Ver2", "BonanzaWallet")
    )
    /**
     * Used by fetchBonanzaBalance; performTransfer calls ApiClient.memberService directly instead.
     */
    val apiService: MemberApiService = ApiClient.memberService

    /**
     * Builds a non-cancelable MaterialDialog. The callback receives true from OK and false from
     * Cancel, and the Cancel button exists only when showNegativeButton is true.
     */
    private fun showAlertDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.alert)
            .setPositiveButton(
                "OK",
                R.drawable.ic_sound_on
            ) { dialog, which ->
                dialog.dismiss()
                // Runs after dismiss, so the callback never sees the dialog still on screen.
                callback.invoke(true)
            }

        if (showNegativeButton) {
            // The Cancel handler also shows a "Cancelled !" toast before dismissing.
            builder.setNegativeButton(
                "Cancel",
                R.drawable.ic_sound_off
            ) { dialog, which ->
                ToastHelper.showToast(context,"Cancelled !")
                dialog.dismiss()
                callback.invoke(false)
            }
        }

        builder.build().show()
    }

    /**
     * Callers set messageView.text first. Disabling the form stops a second submit while the
     * overlay with its sound and animation plays.
     */
    private fun playSuccessFeedback() {
        disableLayoutChildren()
        contentLayout.visibility = View.VISIBLE
        overlayLayout.visibility = View.VISIBLE
        mediaPlayer.start()
        lottieAnimation.playAnimation()
    }

    /**
     * With tag 1, a confirm dialog asks Yes/No, and Yes opens the MPIN screen and stores key. Tag
     * 2 shows a message whose Ok finishes the activity, and tag 3 shows a plain message. Any other
     * tag returns without showing anything.
     */
    fun showTransferDialog(msg: String?, tag: Int, key: String = "") {
        val dialog: Dialog = when (tag) {
            1 -> AlertDialog.Builder(context)
                .setTitle("Confirm")
                .setIcon(R.drawable.newlogo)
                .setMessage(msg)
                .setPositiveButton("Yes") { _, _ ->
                    LoadingOverlay.showLoading(activity)
                    openMpinInput()
                    // Stored before the MPIN result comes back, so performTransfer sees it when
                    // onActivityResult calls it.
                    transferKey = key
                }
                .setNegativeButton("No", null)
                .create().also {
                    // Runs once when the dialog is created, before it is shown, not when a button
                    // is pressed.
                    LoadingOverlay.hideLoading(activity)
                }

            2 -> AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setNegativeButton("Ok") { _, _ ->
                    finish()
                }
                .create()

            3 -> AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(msg)
                .setNegativeButton("Ok", null)
                .create()

            else -> return
        }
        dialog.show()
        // Applied after show, so back presses and outside taps cannot dismiss any of the three
        // dialogs.
        dialog.setCancelable(false)
    }

    /**
     * These getters call findViewById on every access; the ids must exist in the layout set from
     * binding.
     */
    val lottieAnimation: LottieAnimationView get() = findViewById(R.id.lottie_success)
    val proceedButton: Button get() = findViewById(R.id.btn_close)
    val contentLayout: RelativeLayout get() = findViewById(R.id.content_layout)
    val overlayLayout: FrameLayout get() = findViewById(R.id.overlay)
    val messageView: TextView get() = findViewById(R.id.message_text)


    /**
     * Calls the API with the required extra need data to transfer income in wallet, also
     * it shows sucess animation
     */
    private fun performTransfer(key: String) {
        // The transfer endpoint is chosen by the income type's map entry.
        Log.d("transferBalanceUrl", transferUrl)
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                // The MPIN from the PasswordInputActivity result travels as TransactionPassword
                // next to the member id and the amount typed earlier.
                val rowData = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "Amt" to amount,
                    "TransactionPassword" to key
                )
                // The password key is removed from the map before printing, so only MemberId and
                // Amt appear.
                println("Raw Data before encryption: ${rowData - "TransactionPassword"}")
                val endPoint = "https://api.walletservice.example/api/Masters/" + transferUrl
                val body = RequestEncryptor.buildEncryptedBody(rowData)
                // lifecycleScope runs on the main dispatcher, so the view updates after this
                // suspend call need no thread switch.
                val response = ApiClient.memberService.postRawToUrl(endPoint, body)
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    val responseString = response.body()?.string().orEmpty()
                    if (responseString.isNotEmpty()) {
                        // A body containing this text logs the user out and restarts the app
                        // before any JSON parsing.
                        if (responseString.contains("Authantication Failed"))
                        {
                            SessionHandler.logoutAndRestart(context)
                        } else {
                            Log.d("Transfer Response", responseString)
                            LoadingOverlay.hideLoading(activity)
                            try {
                                // "income" replies are one JSON object, and success is only Code
                                // "200". For example, {"Code":"200","Message":"","Msg":"Done"}
                                // yields msg "Done" because an empty Message falls back to Msg.
                                if(transferKey == "income")
                                {
                                    val jsonObject = JSONObject(responseString)
                                    val code = jsonObject.optString("Code")
                                    val msgType = jsonObject.optInt("MsgType")
                                    val msg = jsonObject.optString("Message").takeIf { !it.isNullOrEmpty() }
                                        ?: jsonObject.optString("Msg")

                                    when (code) {
                                        "200" -> {
                                            messageView.text = msg
                                            playSuccessFeedback()
                                        }
                                        else -> showTransferDialog(msg, 3)
                                    }
                                } else {
                                    // Other replies are a JSON array; only its first object is
                                    // read, and MsgType 1 means success.
                                    val obj = JSONArray(responseString).getJSONObject(0)
                                    val message = obj.optString("Msg")

                                    when (obj.optInt("MsgType")) {
                                        1 -> {
                                            messageView.text = message
                                            playSuccessFeedback()
                                        }

                                        else -> showTransferDialog(message, 3)
                                    }
                                }
                            } catch (e: JSONException) {
                                // Covers both parsers, for example when an "income" reply arrives
                                // as an array.
                                LoadingOverlay.hideLoading(activity)
                                e.printStackTrace()
                                Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        // A successful HTTP status with an empty body lands here.
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // The toast shows only the status number, such as "500".
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                // Catches network failures and anything else thrown in the block, so the overlay
                // is never left showing.
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * The four income types listed get the "income" key, so their replies are parsed as objects;
     * all other types get "".
     */
    private fun submitTransfer() {
        val key = if (
            incomeType == IncomeType.EXTRA_PREMIUM_INCOME.label ||
            incomeType == IncomeType.SUPER_PREMIUM_INCOME.label ||
            incomeType == IncomeType.AFFILIATE_PROGRAM_INCOME.label ||
            incomeType == IncomeType.BONANZA_WALLET_INCOME.label) {
            "income"
        } else ""
        amount = et_amount.getText().toString().trim()

        // Only values that parse to a non-zero number pass. For example, "abc" becomes null, then
        // 0.0, and is rejected, and "0.00" is rejected too.
        if (amount.isNotEmpty() && (amount.toDoubleOrNull() ?: 0.0) != 0.0) {
            when (incomeType) {
                // These two types skip the confirm dialog and go straight to the MPIN screen
                // without setting transferKey.
                IncomeType.DOUBLE_DHAMAKA_INCOME.label, IncomeType.DOUBLE_DHAMAKA_SALARY.label -> openMpinInput()
                else -> showTransferDialog("Transfer Amount = $amount", 1, key)
            }
        } else {
            Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only direct children of contentLayout are disabled; setEnabled on a ViewGroup does not reach
     * its own descendants.
     */
    private fun disableLayoutChildren() {
        for (i in 0 until contentLayout.childCount) {
            val child = contentLayout.getChildAt(i)
            child.isEnabled = false
        }
    }

    /**
     * Posts empty FromDate and ToDate plus MemberId as a plain body built by RequestBodyFactory,
     * with no encryption. It reads the first Table row's key field as a Double and passes it to
     * callback; a missing Table or a JSON error gives 0.0. onError only logs and never calls
     * callback.
     */
    private fun fetchBonanzaBalance(endpoint: String, key: String, callback: (Double) -> Unit) {
        val rawData = mapOf(
            "FromDate" to "",
            "ToDate" to "",
            "MemberId" to PreferenceStore.getMemberId(context)
        )
        val requestBody = RequestBodyFactory.toRequestBody(rawData)

        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            Log.d("encryptedBodyNew", requestBody.toString())
            ResponseHandler.execute(
                apiCall = { apiService.postToEndpoint(endpoint, requestBody) },
                onSuccess = { responseBody ->
                    val responseText = responseBody.string()
                    try {
                        val obj = JSONObject(responseText)
                        val balance = if (obj.has("Table")) {
                            obj.getJSONArray("Table")
                                .getJSONObject(0)
                                .optDouble(key)
                        } else {
                            ToastHelper.showAppToast("Unable to load balance")
                            0.0
                        }
                        callback(balance)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ToastHelper.showAppToast("Unable to load balance")
                        callback(0.0)
                    }
                },
                onError = { error ->
                    Log.d("ERROR_FOUND", error)
                }
            )
            // Runs after ResponseHandler.execute returns, whichever outcome it took.
            LoadingOverlay.hideLoading(activity)
        }
    }

    /**
     * Sends a Volley form POST with MemberId and auth headers from PreferenceStore. Volley
     * delivers both listeners on the main thread, where applyWalletData or onVolleyError updates
     * the views.
     */
    private fun fetchWalletBalance() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.walletservice.example/api/Masters/" + walletUrl
        val request: StringRequest = object : StringRequest(
            Method.POST,
            url,
            Response.Listener { s: String ->
               applyWalletData(s)
            },
            Response.ErrorListener { error: VolleyError -> onVolleyError(error) }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                headers.put("LoginType", PreferenceStore.getLoginAs(context).toString())
                headers.put("LoginId", PreferenceStore.getMemberId(context));
                return headers
            }

            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        val socketTimeOut = 30000
        // 30000 ms socket timeout, with Volley's default retry count and backoff multiplier.
        val policy: RetryPolicy = DefaultRetryPolicy(
            socketTimeOut,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        request.setRetryPolicy(policy)

        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * An empty object {} is skipped, and a missing Table throws and is caught below. For example,
     * {"Table":[{"SavingBalance":150.5,"BoosterWallet":20}]} with walletNode "BoosterWallet" shows
     * "  ₹ 150.5" and "  ₹ 20.0"; a missing field prints NaN.
     */
    private fun applyWalletData(s: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("fetchWalletData", s)
        try {
            val obj = JSONObject(s)
            if (obj.length() != 0) {
                val res = obj.getJSONArray("Table")
                val commObj = res.getJSONObject(0)
                val saving = "  ₹ " + (commObj.optDouble("SavingBalance")).toString()
                fetch_saving.setText(saving)

                val commision = "  ₹ " + (commObj.optDouble(walletNode)).toString()
                fetch_income.setText(commision)
                // Both labelled rows are out of sight until filled here: the income wallet's, Double
                // Dhamaka's and Bonanza's transfers fetch neither.
                (fetch_saving.parent as View).visibility = View.VISIBLE
                (fetch_income.parent as View).visibility = View.VISIBLE
            }
        } catch (e: JSONException) {
            // The overlay was already hidden at the top, so this second call repeats it.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    private fun onVolleyError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Must run before readIntentExtras, which needs context and the balance views. Also starts
     * with the success overlay hidden and the form visible.
     */
    private fun initViews() {
        context = this
        backIcon = findViewById(R.id.bigTitle)
        fetch_saving = findViewById(R.id.tv_savingBalance)
        fetch_income = findViewById(R.id.tv_commission)
        btn_transfer = findViewById(R.id.btn_transferCommissionToMain)
        et_amount = findViewById(R.id.tv_commissionTransferAmount)
        et_amount.requestFocus()
        backIcon.setOnClickListener(View.OnClickListener { onBackPressedDispatcher.onBackPressed() })
        btn_transfer.setOnClickListener(View.OnClickListener { submitTransfer() })

        // MediaPlayer.create returns a prepared player; onCloseClicked or onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, R.raw.animation_sound)
        overlayLayout.setVisibility(View.GONE)
        contentLayout.setVisibility(View.VISIBLE)
    }

    private fun readIntentExtras() {
        intent?.let { intent ->
            incomeCode = intent.getIntExtra("ic", 0)
            // toString on a missing extra gives the text "null". That label is not in the map, so
            // only "no income found" is logged.
            this@IncomeTransferActivity.incomeType = intent.getStringExtra("incomeType").toString()
            this@IncomeTransferActivity.walletBalance = intent.getStringExtra("walletBalance") ?: "null"
            Log.d("walletBalance2",walletBalance)
            // Shows the balance passed in the intent until a fetch replaces it; the new commission
            // type never replaces it.
            binding.footerText.text = walletBalance.toString()
            Log.d("incomeCount", "$incomeCode\n$incomeType")
            binding.actionText.text = incomeType
            val info = incomeInfoMap[incomeType]
            if (info != null) {
                transferUrl = info.transferUrl
                walletUrl = info.walletUrl
                walletNode = info.walletNode

                Log.d("doubleDhamakaData", "$incomeType $transferUrl $walletUrl $walletNode")

                // The new commission type loads no balance here.
                if(incomeType != IncomeType.COMMISSION_WALLET_INCOME_NEW.label) {
                    when (incomeType) {
                        IncomeType.DOUBLE_DHAMAKA_INCOME.label -> {
                            val fetchDoubleDhamakaBalanceData = mapOf("MemberId" to PreferenceStore.getMemberId(context))
                            // The body is encrypted like the transfer body, but carries only
                            // MemberId.
                            doubleDhamakaDashboardViewModel.fetchDoubleDhamakaWallet(RequestEncryptor.buildEncryptedBody(fetchDoubleDhamakaBalanceData))
                        }
                        IncomeType.DOUBLE_DHAMAKA_SALARY.label -> {
                            val fetchDoubleDhamakaSalaryBalanceData = mapOf("MemberId" to PreferenceStore.getMemberId(context))
                            doubleDhamakaDashboardViewModel.fetchSalaryWallet(RequestEncryptor.buildEncryptedBody(fetchDoubleDhamakaSalaryBalanceData))
                        }
                        IncomeType.BONANZA_WALLET_INCOME.label -> {
                            // Bonanza's value goes to the footer through updateIncomeBalance
                            // rather than the labelled rows.
                            fetchBonanzaBalance(walletUrl, walletNode) { balance ->
                                updateIncomeBalance(balance)
                            }
                        }
                        else -> {
                            fetchWalletBalance()
                        }
                    }
                }
            } else {
                Log.d("income","no income found")
            }
        }
    }

    /**
     * Shows the raw Double without the rupee prefix; for example, 1250.0 shows "1250.0".
     */
    private fun updateIncomeBalance(balance: Double) {
        walletBalance = balance.toString()
        binding.footerText.text = walletBalance
    }

/**
 * Registered after readIntentExtras has started its fetches. LiveData hands a new observer its
 * latest value, so an earlier result still reaches the footer.
 */
private fun observeViewModels() {
    doubleDhamakaDashboardViewModel.salary
        .observe(this) { s ->
            updateIncomeView(s)
        }
        incomeTransferViewModel.getTransferResult().observe(this) { result ->
            handleTransferResponse(result)
        }
}

    /**
     * For example, "500" becomes "  ₹ 500" in the footer.
     */
    private fun updateIncomeView(incBalance: String) {
        Log.d("incBalance", incBalance)
        val balance = "  ₹ $incBalance"
        binding.footerText.text = balance
    }

    /**
     * A success is parsed like the array-shaped transfer reply, with MsgType 1 meaning success.
     * fold's onSuccess is empty, so only a failure acts there.
     */
    private fun handleTransferResponse(result: Result<String>) {
        result.onSuccess { response ->
            Log.d("doubleDhamakaResponse", response)
            try {
                val jsonArray = JSONArray(response)
                val obj = jsonArray.getJSONObject(0)
                val msgType = obj.optInt("MsgType")
                val msg = obj.optString("Msg")

                when (msgType) {
                    1 -> { messageView.text = msg
                        playSuccessFeedback()
                    }
                    else -> showTransferDialog(msg, 3)
                }
            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                ToastHelper.showAppToast("Error : $e" )
            }
        }
        result.fold(
            onSuccess = {},
            onFailure = {
                ToastHelper.showAppToast("Transfer failed...try after sometime")
            }
        )
    }
    /**
     * PasswordInputActivity is expected to return the entered PIN under the "keyName" extra.
     */
    private fun openMpinInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Only replies tagged with requestCode 101 are handled. RESULT_OK starts the transfer. Any
     * other result, such as backing out, hides the overlay that the confirm dialog showed and
     * reports that a password is required.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
               // toString turns a missing "keyName" extra into the text "null", which is then sent
               // as the password.
               val transPassword = data!!.getStringExtra("keyName").toString()
                performTransfer(transPassword)
            } else {
                LoadingOverlay.hideLoading(activity)
                showAlertDialog(
                    "Error",
                    "Transaction password required..!",
                    false
                ) { /* do nothing */ }
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * Wired to proceedButton in onCreate; this is the only way out of the success overlay besides
     * back navigation.
     */
    private fun onCloseClicked(view: View) {
        lottieAnimation.cancelAnimation()
        // The player is stopped and released here, right before the activity
        // finishes.
        mediaPlayer.stop()
        mediaPlayer.release()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values written in onSaveInstanceState so a recreated screen still knows the
        // amount and parser choice.
        amount = savedInstanceState?.getString("amount") ?: ""
        transferKey = savedInstanceState?.getString("transferKey") ?: ""
        binding = AuthFormBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Both view models must exist before readIntentExtras, which may call
        // doubleDhamakaDashboardViewModel.
        doubleDhamakaDashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        incomeTransferViewModel = ViewModelProvider(this)[IncomeTransferViewModel::class.java]

        initViews()
        readIntentExtras()
        proceedButton.setOnClickListener(View.OnClickListener { onCloseClicked(it) })
        observeViewModels()
    }

    /**
     * Saves only amount and transferKey; endpoints are rebuilt from the intent by
     * readIntentExtras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("amount", amount)
        outState.putString("transferKey", transferKey)
    }

    override fun onDestroy() {
        // The guard covers a destroy that happens before initViews has created the player.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home item acts as a back press.
            android.R.id.home -> {
                super.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
