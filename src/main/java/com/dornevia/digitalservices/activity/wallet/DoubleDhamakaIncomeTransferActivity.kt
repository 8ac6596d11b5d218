/*
 * Shows a member's saving balance and DD referral wallet balance and lets them transfer an amount
 * out of that wallet. onCreate builds the views and then reads the launch extras; only an "income"
 * extra of "ddReferral" sets apiMethod and loads the balances. Pressing Transfer checks the
 * amount, asks for confirmation and then opens PasswordInputActivity for the MPIN.
 * onActivityResult passes that MPIN to transferIncome, which posts the member id, amount and MPIN
 * and shows a success or failure dialog based on the reply. The amount is the state shared across
 * these steps and is saved across activity recreation.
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
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.ui.binding.ToolbarFormBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import viewmodel.WalletViewModel

class DoubleDhamakaIncomeTransferActivity : AppCompatActivity() {
    /**
     * Both activity and hostContext resolve to this same instance; activity is passed where the
     * overlay and dialog builder take an Activity, and hostContext where a Context is wanted.
     */
    val activity: Activity by lazy { this }
    val hostContext: Context by lazy { this }
    /**
     * Tags the MPIN request so onActivityResult can tell its result apart from others.
     */
    private val requestCode = 101
    lateinit var binding: ToolbarFormBinding
    private lateinit var viewModel: WalletViewModel
    /**
     * Set from the text field each time the amount is validated, restored from saved state, and
     * sent as "Amt" by transferIncome.
     */
    var amount: String = ""
        private set
    lateinit var fetch_income: TextView
    lateinit var fetch_saving: TextView
    lateinit var btn_transfer: Button
    lateinit var et_amount: EditText
    lateinit var iwtToolbar: Toolbar
    /**
     * Endpoint name appended to the base path in transferIncome; only readIntentExtras sets it,
     * and otherwise it stays empty.
     */
    var apiMethod: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the confirmed amount if the activity is recreated while the MPIN screen is in
        // front, so transferIncome still has it afterwards.
        amount = savedInstanceState?.getString("amount") ?: ""
        enableEdgeToEdge()
        setContentView(R.layout.activity_double_dhamaka_income_transfer)
        binding = ToolbarFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        // setupViews looks up views by id, so it has to run after the content view is set.
        setupViews()

        // Edge-to-edge drawing lets content sit under the system bars, so the root is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Extras are read last because loading balances writes into text views that setupViews has
        // just bound.
        readIntentExtras()
    }


    private fun setupViews() {
        iwtToolbar = findViewById(R.id.iwt_toolbar)
        iwtToolbar.title = "Transfer DD Income"
        setSupportActionBar(iwtToolbar)
        // The !! relies on the toolbar having just been installed as the support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        fetch_income = findViewById(R.id.fetchIncome)
        fetch_saving = findViewById(R.id.fetchSaving)
        btn_transfer = findViewById(R.id.btnTransfer)
        et_amount = findViewById(R.id.etAmount)

        et_amount.requestFocus()
        btn_transfer.setOnClickListener { validateAndConfirmAmount() }

    }

    private fun readIntentExtras() {
        val intentValue = intent.getStringExtra("income")
        intent.getStringExtra("type")
        // A missing extra or any other value leaves apiMethod empty and loads no balances.
        if (intentValue == "ddReferral") {
            apiMethod = "V1_TransferDDReferralIncome_Ver2"
            fetchWalletBalances()
        }
    }


    private fun validateAndConfirmAmount() {

        // Trimming first means " 500 " is accepted as "500".
        amount = et_amount.text.toString().trim()

        // TextUtils.isDigitsOnly is true for an empty string, so the emptiness check is what
        // rejects a blank field; "500" passes, while "50.5", "-5" and "1,000" fail.
        if (amount.isNotEmpty() && TextUtils.isDigitsOnly(amount)) {

            showConfirmDialog(
                "Confirm ?",
                "Transfer Amount = $amount",
                showNegativeButton = true
            ) { confirmed ->
                if (confirmed) {
                    // The MPIN screen opens only after OK; Cancel shows a toast, and the false
                    // callback does nothing.
                    openMpinInput()
                }
            }
        } else {
            ToastHelper.showAppToast("Enter valid amount")
        }
    }

    private fun fetchWalletBalances() {
        // The overlay stays up until a response or exception arrives, and each path hides it.
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val api = ApiClient.memberService

                // The only field in the balance request is the member id, encrypted by
                // RequestEncryptor before posting.
                val bodyMap = mapOf("MemberId" to PreferenceStore.getMemberId(activity))

                val requestBody = RequestEncryptor.buildEncryptedBody(bodyMap)
                val response = api.postEncryptedDataToUrl(
                    "https://api.service-host.example/api/Masters/V1_GetDDReferralWallet_Ver2",
                    requestBody
                )
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    val responseData = response.body()?.string() ?: ""
                    if (responseData.isNotEmpty()) {
                        Log.d("doubleDhamakaModule", responseData)
                        try {
                            val jsonObject = JSONObject(responseData)
                            // An empty object ends the call quietly, leaving the text views as the
                            // layout set them.
                            if (jsonObject.length() == 0) return@launch
                            val tableArray = jsonObject.getJSONArray("Table")
                            val firstRow = tableArray.getJSONObject(0)
                            // Only the first row of "Table" is read, and optDouble yields NaN for
                            // a missing key. A SavingBalance of 1250.5 shows as "  ₹ 1250.5", and
                            // 100 shows as "  ₹ 100.0" because Double.toString keeps the decimal.
                            fetch_saving.text = "  ₹ " + firstRow.optDouble("SavingBalance").toString()
                            fetch_income.text = "  ₹ " + firstRow.optDouble("DDReferralWallet").toString()
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    // A non-2xx reply shows only the HTTP status code, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (t: Exception) {
                // Network and other failures hide the overlay and show the exception message.
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(t.message.toString())
            }
        }
    }

    private fun openMpinInput() {
        // PasswordInputActivity gets a heading and a key of 0; its result comes back through
        // onActivityResult under requestCode.
        val intent = Intent(hostContext, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Builds a non-cancelable dialog whose OK calls back with true. Cancel is added only when
     * showNegativeButton is set and calls back with false, so without it the callback can only
     * receive true.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val confirmDialog = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_status_anim)
            .setPositiveButton("OK", R.drawable.dialog_positive_icon) { dialog, _ ->
                dialog.dismiss()
                callback(true)
            }

        if (showNegativeButton) {
            confirmDialog.setNegativeButton("Cancel", R.drawable.dialog_negative_icon) { dialog, _ ->
                ToastHelper.showToast(hostContext, "Cancelled !")
                dialog.dismiss()
                callback(false)
            }
        }
        confirmDialog.build().show()
    }

    private fun transferIncome(mpin: String) {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val api = ApiClient.memberService
                val url =
                    "https://api.service-host.example/api/Masters/" + apiMethod
                // MemberId, the amount validated earlier and the MPIN from PasswordInputActivity
                // are sent together in one encrypted body.
                val bodyMap = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(hostContext),
                    "Amt" to amount,
                    "TransactionPassword" to mpin
                )
                val requestBody = RequestEncryptor.buildEncryptedBody(bodyMap)
                val response = api.postRawDataToUrl(url, requestBody)
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val responseData = response.body()?.string() ?: ""
                    if (responseData.isNotEmpty()) {
                        // A body containing this exact text logs the member out and restarts,
                        // skipping any parsing.
                        if (responseData.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(hostContext)
                            return@launch
                        }
                        Log.d("Transfer Response", responseData)
                        LoadingOverlay.hideLoading(activity)
                        try {
                            // The reply is expected to be a JSON array, and only its first object
                            // is read.
                            val jsonArray = JSONArray(responseData)
                            val jsonObject = jsonArray.getJSONObject(0)
                            val msgType = jsonObject.optInt("MsgType")
                            val message = jsonObject.optString("Msg")
                            // MsgType 1 shows the success dialog, which closes the screen on Ok.
                            // Any other value, including 0 from optInt when the key is missing,
                            // shows the failure dialog and leaves the screen open so the user can
                            // retry.
                            if (msgType == 1) {
                                showMessageDialog(message, 2)
                            } else {
                                showMessageDialog(message, 3)
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(hostContext, "Error : $e", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (t: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(t.message.toString())
            }
        }
    }

    // type 1: yes/no confirmation, 2: result that closes the screen on "Ok", 3: plain result message
    fun showMessageDialog(msg: String, type: Int) {
        // transferIncome only ever passes 2 or 3; the type 1 branch shows the overlay when Yes is
        // pressed.
        val dialog = when (type) {
            1 -> AlertDialog.Builder(hostContext)
                .setTitle("Confirm")
                .setIcon(R.drawable.ic_launcher_foreground)
                .setMessage(msg)
                .setPositiveButton("Yes") { _, _ ->
                    LoadingOverlay.showLoading(activity)
                }
                .setNegativeButton("No", null)
                .create().also {
                    LoadingOverlay.hideLoading(activity)
                }

            2 -> AlertDialog.Builder(hostContext)
                .setTitle(R.string.success)
                .setMessage(msg)
                .setNegativeButton("Ok") { _, _ ->
                    finish()
                }.create()

            3 -> AlertDialog.Builder(hostContext)
                .setTitle("Failed")
                .setMessage(msg)
                .setNegativeButton("Ok", null).create()

            else -> null
        }
        dialog?.let {
            it.show()
            // Making the dialog non-cancelable after show means back and outside touches cannot
            // dismiss it, so the user must press a button.
            it.setCancelable(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes pass through untouched.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply is assumed to carry an Intent with the PIN under "keyName".
                val mPin = data!!.getStringExtra("keyName").toString()
                transferIncome(mPin)
            } else {
                // Any other result, such as the user backing out of the MPIN screen, shows an
                // OK-only notice and transfers nothing. The user can press Transfer again.
                showConfirmDialog(
                    "Error",
                    "Transaction password required..!"
                ) { }
                Log.d("Result dataq", "no data")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onCreate can restore the amount if the activity is recreated during the MPIN
        // step.
        outState.putString("amount", amount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's Up arrow behaves like the back button.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
