/*
 * Shows two wallet balances and sends a transfer of a typed amount after the user confirms it and
 * enters an MPIN. onCreate sets up the views and view model, then asks the view model for balances
 * and observes its LiveData. The transfer button validates the amount, shows a confirmation dialog
 * and starts PasswordInputActivity for a result. onActivityResult passes the returned string to
 * sendTransfer, which posts an encrypted request in a coroutine and reports the reply in a dialog.
 * The `amount` field carries the value from confirmation to the send and is saved across
 * recreation.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import binding.IncomeWalletTransferBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import viewmodel.WalletViewModel

class IncomeWalletTransferActivity : AppCompatActivity() {

    /**
     * Lazy self-references give lambdas and helper calls an Activity or Context without qualifying
     * `this`.
     */
    val activity: Activity by lazy { this }
    val context: Context by lazy { this }

    lateinit var binding: IncomeWalletTransferBinding
    lateinit var fetch_saving: TextView
    lateinit var fetch_income: TextView
    lateinit var iwtToolbar: Toolbar
    lateinit var btn_transfer: Button
    lateinit var et_amount: EditText

    private lateinit var walletViewModel: WalletViewModel

    // Request code for the MPIN entry screen
    private val requestCode = 101
    /**
     * Set only on confirmation and on restore; sendTransfer reads it after the MPIN screen
     * returns, so it must hold the confirmed value by then.
     */
    var amount = ""
        private set

    private fun confirmTransferAmount() {
        // The trim drops every character at or below a space, control characters included, so "
        // 250 " becomes "250".
        amount = et_amount.text.toString().trim { it <= ' ' }
        // isDigitsOnly is true for an empty string, so the emptiness check is required; "12.5" and
        // "-5" fail, while "0" passes.
        if (amount.isNotEmpty() && TextUtils.isDigitsOnly(amount)) {
            showConfirmDialog(
                title              = "Confirm ?",
                message            = "Transfer Amount = $amount",
                showNegativeButton = true
            ) { positive ->
                if (positive) launchMpinInput()
            }
        } else {
            ToastHelper.showAppToast("Enter valid amount")
        }
    }

    /**
     * The two extras configure the MPIN screen; its reply arrives in onActivityResult under
     * requestCode 101.
     */
    private fun launchMpinInput() {
        val intent = Intent(context, PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        startActivityForResult(intent, requestCode)
    }

    private fun loadWalletBalances() {
        // The member id is wrapped by RequestEncryptor before posting; the reply is delivered
        // through balance().
        walletViewModel.postRequest(
            "https://api.service-host.example/api/Masters/V1_GetMemberBonusWallet_Ver2",
            RequestEncryptor.buildEncryptedBody(mapOf("MemberId" to PreferenceStore.getMemberId(context)))
        )
        // The observer is bound to this activity's lifecycle, and onCreate is its only caller, so
        // it is registered once per instance.
        walletViewModel.balance().observe(this) { result ->
            val json = result.getOrNull()
            if (result.isSuccess) {
                try {
                    val jsonObject = JSONObject(json as String)
                    // Only the first row of "Table" is read; optDouble yields NaN for a missing
                    // key, so a balance of 1500 shows as "  ₹ 1500.0" and a missing one as "  ₹
                    // NaN".
                    if (jsonObject.length() != 0) {
                        val ajMain = jsonObject.getJSONArray("Table")
                        val joMain = ajMain.getJSONObject(0)
                        fetch_saving.text = "  \u20B9 " + joMain.optDouble("SavingBalance").toString()
                        fetch_income.text = "  \u20B9 " + joMain.optDouble("BonusWallet").toString()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Only the exact "Authantication Failed" message logs out and restarts; any other
            // error message is shown as a toast.
            result.exceptionOrNull()?.let { error ->
                if (error.message == "Authantication Failed") SessionHandler.logoutAndRestart(context)
                else ToastHelper.showAppToast("Error: ${error.message}")
            }
        }
    }

    /**
     * The toolbar must become the support action bar before supportActionBar is dereferenced, or
     * the `!!` would throw.
     */
    private fun initViews() {
        iwtToolbar = findViewById(R.id.iwtToolbar)
        iwtToolbar.title = "Transfer Rewards"
        setSupportActionBar(iwtToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        fetch_saving = findViewById(R.id.fetch_saving)
        fetch_income = findViewById(R.id.fetch_income)
        btn_transfer = findViewById(R.id.btn_transfer)
        et_amount = findViewById(R.id.et_amount)
        et_amount.requestFocus()

        btn_transfer.setOnClickListener { confirmTransferAmount() }
    }

    /**
     * The dialog cannot be cancelled, so the callback fires only from a button: true for OK, false
     * for Cancel.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val builder: AbstractDialog.Builder<MaterialDialog> = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_status_anim)
            .setPositiveButton("OK", R.drawable.dialog_positive_icon) { dialogInterface, _ ->
                dialogInterface.dismiss()
                callback(true)
            }
        // Without the flag the dialog has OK alone, as used for the missing-password notice.
        if (showNegativeButton) {
            builder.setNegativeButton("Cancel", R.drawable.dialog_negative_icon) { dialogInterface, _ ->
                ToastHelper.showToast(context, "Cancelled !")
                dialogInterface.dismiss()
                callback(false)
            }
        }
        val dialog: AbstractDialog = builder.build()
        dialog.show()
    }

    /**
     * The loading overlay is shown before the coroutine starts and hidden on every path that
     * follows.
     */
    private fun sendTransfer(transactionPassword: String) {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val response = ApiClient.memberService.postRawToUrl(
                    "https://api.service-host.example/api/Masters/V1_GetSaveTr_Inc_Main_Ver2",
                    RequestEncryptor.buildEncryptedBody(mapOf(
                        "MemberId"            to PreferenceStore.getMemberId(context),
                        "Amt"                 to amount,
                        "TransactionPassword" to transactionPassword
                    ))
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    // A null body becomes an empty string, which takes the "something wrong"
                    // branch.
                    val responseText = response.body()?.string().orEmpty()
                    if (responseText.isNotEmpty()) {
                        // The session check is a plain substring test done before any JSON
                        // parsing.
                        if (responseText.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(context); return@launch
                        }
                        Log.d("Transfer Response", responseText)
                        LoadingOverlay.hideLoading(activity)
                        try {
                            // The reply must be a JSON array; its first object decides the
                            // outcome. MsgType 1 shows dialog tag 2, which closes the screen on
                            // Ok; any other value, including a missing key read as 0, shows tag 3
                            // and stays.
                            val jsonArray = JSONArray(responseText)
                            val json      = jsonArray.getJSONObject(0)
                            val msgType   = json.optInt("MsgType")
                            val msg       = json.optString("Msg")
                            when {
                                msgType == 1 -> showMessageDialog(msg, 2)
                                else         -> showMessageDialog(msg, 3)
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                        }
                    } else ToastHelper.showAppToast("something wrong...try after sometime")
                } else ToastHelper.showAppToast(response.code().toString())
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Tag 1 builds a Yes/No dialog whose Yes only shows the overlay; tag 2 finishes the activity
     * on Ok; tag 3 just dismisses; any other tag returns without showing anything.
     */
    fun showMessageDialog(msg: String?, tag: Int) {
        val alertDialog = when (tag) {
            1 -> {
                val dialog = AlertDialog.Builder(context)
                    .setTitle("Confirm")
                    .setIcon(com.dornevia.digitalservices.R.drawable.info_logo)
                    .setMessage(msg)
                    .setPositiveButton("Yes") { _, _ -> LoadingOverlay.showLoading(activity) }
                    .setNegativeButton("No", null)
                    .create()
                LoadingOverlay.hideLoading(activity)
                dialog
            }
            2 -> AlertDialog.Builder(context)
                .setTitle(com.dornevia.digitalservices.R.string.app_name)
                .setMessage(msg)
                .setNegativeButton("Ok") { _, _ -> finish() }
                .create()
            3 -> AlertDialog.Builder(context)
                .setTitle(com.dornevia.digitalservices.R.string.app_name)
                .setMessage(msg)
                .setNegativeButton("Ok", null)
                .create()
            else -> return
        }
        alertDialog.show()
        // Applied after show, it still stops back presses and outside taps from closing the
        // dialog.
        alertDialog.setCancelable(false)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are passed to super and otherwise ignored.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK)
                // The MPIN comes back in the "keyName" extra; if that extra is absent, toString
                // turns null into the text "null".
                sendTransfer(data!!.getStringExtra("keyName").toString())
            else {
                // Any non-OK result, such as backing out of the MPIN screen, lands here without
                // sending.
                showConfirmDialog("Error", "Transaction password required..!", false) {}
                Log.d("Result dataq", "no data")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the confirmed amount so a transfer pending across recreation still has its
        // value.
        amount = savedInstanceState?.getString("amount") ?: ""
        binding = IncomeWalletTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        initViews()
        loadWalletBalances()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("amount", amount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow behaves like a back press.
        if (item.itemId == android.R.id.home) super.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
