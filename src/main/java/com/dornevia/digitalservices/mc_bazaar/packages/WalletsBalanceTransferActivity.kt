/*
 * Lets the member top up a wallet by a typed amount. On creation it loads two balances with Volley
 * requests and shows them, and it reads a WalletType extra to set the heading. A nonzero amount is
 * confirmed in a dialog, and the transaction password is then collected from PasswordInputActivity
 * through startActivityForResult. onActivityResult passes that password to transferAmount, which
 * posts the member id, the amount and the password in a coroutine and shows a success or failure
 * dialog. requestCode links the password launch to its result, and binding holds every view the
 * methods read or write.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.ui.binding.LottieDialogBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import androidx.core.content.IntentCompat
import helpers.showToast
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.options.WalletType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class WalletsBalanceTransferActivity  : AppCompatActivity(){
    lateinit var binding: LottieDialogBinding
    /**
     * Both lazy properties resolve to this same activity. The Volley callbacks, dialogs and
     * LoadingOverlay use them as Context or Activity.
     */
    val contextLazy: Context by lazy { this@WalletsBalanceTransferActivity }
    val activityLazy: Activity by lazy { this }
    private var walletApiName = ""
    private var walletTitle = ""
    /**
     * openPasswordInput launches with this value, and onActivityResult handles only results that
     * carry it.
     */
    private val requestCode = 101

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        binding = LottieDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // buttonLayout acts as the back control and is routed through onBackPressedDispatcher, so
        // any registered back callbacks still run.
        binding.buttonLayout.setOnClickListener { view ->
            // User tapped back
            onBackPressedDispatcher.onBackPressed()
        }
        // Both balance requests start before the intent is read and do not depend on each other.
        // Their responses fill detailText and errorText in whatever order they arrive.
        fetchDashboardBalance()
        fetchMainWallet()
        binding.inputField.requestFocus()
        // M2C_WALLET gets its own heading. Any other WalletType, or a value that deserializes to
        // null, falls to the else branch. A missing key also shows a toast.
        if (intent.hasExtra("wallet")) { // Check if the key exists in the intent
            val value =
                IntentCompat.getSerializableExtra(intent, "wallet", WalletType::class.java)
            when(value){
                WalletType.M2C_WALLET ->{
                    walletApiName = "GetMain_Inc_M2c"
                   walletTitle =  "Recharge M2C Wallet"
                }
                else->{
                    walletTitle = "Wallet Transfer"
                }
            }
        } else {
            showToast(contextLazy, "Wallet not found...!")
            walletTitle = "Wallet Transfer"

        }
        binding.helperText.text = walletTitle
        binding.confirmButton.setOnClickListener { view ->
            val value = binding.inputField.text.toString().trim()
            // Empty text shows "Enter the amount", and a value that parses to zero, such as "0" or
            // "000", shows "Enter the valid amount". Only a nonzero integer such as "250" reaches
            // the dialog, which then reads "Rs 250".
            if (value.isNotEmpty()){
                if (value.toInt() !=0){
                    showConfirmDialog(
                        title = "Confirm ?",
                        message = "Want to top the Wallet with Rs ${value}",
                        showNegativeButton = true,
                        callback = { isPositive ->
                            if (isPositive) {
                                // Only OK (isPositive true) opens the password screen. Cancel
                                // shows a toast and closes the dialog.
                                openPasswordInput()
                            }
                        }
                    )
                }else{
                    showToast(contextLazy,"Enter the valid amount")
                }
            }else{
                showToast(contextLazy,"Enter the amount")
            }
        }
    }

    /**
     * Posts MemberId with the session headers and writes SavingBalance from the first row of the
     * "Table" array into detailText.
     */
    fun fetchDashboardBalance() {
        val url = "https://api.member-portal.example/api/Masters/GetMemberMLMDashBoard"

        // Initialize the Volley request
        val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            { response ->
                Log.d("GetMemberMLMDashBoard", response)
                try {
                    val jsonObject = JSONObject(response)
                    // An empty JSON object leaves detailText unchanged. A missing "Table" key or
                    // an empty array throws JSONException, which the catch below prints. A missing
                    // SavingBalance makes optDouble return NaN, so the text shows NaN.
                    if (jsonObject.length() != 0) {

                        val dataValue = jsonObject.getJSONArray("Table")
                        val dashObj = dataValue.getJSONObject(0)
                        val balance =  dashObj.optDouble("SavingBalance")
                        val balanceText = "Balance : ${contextLazy.getString(R.string.rs)} $balance"
                        binding.detailText.text = balanceText
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            { error ->
                Log.d("Volley Error ", error.toString())
                // Network and HTTP failures show the Volley error text in a toast.
                Toast.makeText(contextLazy, "Error : $error", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return SessionHeaders.buildHeaders(contextLazy)
            }

            override fun getParams(): MutableMap<String, String> {
                return hashMapOf("MemberId" to PreferenceStore.getMemberId(contextLazy))
            }
        }

        // Allows a 30 second timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        // Add the request to the queue
        RequestQueueManager.getInstance(contextLazy)
            .addToRequestQueue(stringRequest)
    }
    /**
     * Works like fetchDashboardBalance but reads MainWallet into errorText. There is no
     * empty-object check, so an empty response goes straight to getJSONArray and then to the
     * catch.
     */
    private fun fetchMainWallet() {
        val url = "https://api.member-portal.example/api/Masters/Getm2cMainWallet"
        val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            { response ->
                try {
                    Log.d("Getm2cMainWallet","$url\n$response")
                    val jsonObject = JSONObject(response)
                    val dataList = jsonObject.getJSONArray("Table")
                    val obj = dataList.getJSONObject(0)
                    // getJSONObject throws instead of returning null, so the ?. here never
                    // short-circuits. A missing MainWallet gives NaN.
                    var orderNo =  obj?.optDouble("MainWallet")
                    Log.d("OrderNumber",orderNo.toString())
                    val balanceText = "M2C Balance : ${contextLazy.getString(R.string.rs)} $orderNo"
                    binding.errorText.text = balanceText
                } catch (e: JSONException) {
                    // The catch and error paths hide LoadingOverlay, and the success path leaves
                    // it unchanged.
                    LoadingOverlay.hideLoading(activityLazy)
                    e.printStackTrace()
                }

            },
            { error ->
                LoadingOverlay.hideLoading(activityLazy)
                Log.d("Error",error.toString())
            }
        ) {
            // Session headers
            override fun getHeaders(): MutableMap<String, String> {
                return  SessionHeaders.buildHeaders(contextLazy)

            }

            // Pass the MemberId
            override fun getParams(): MutableMap<String, String> {
                return hashMapOf("MemberId" to  PreferenceStore.getMemberId(contextLazy).toString())
            }
        }
        // A 30 second timeout with zero retries and a multiplier of 1 means a single attempt.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1f))
        // Add the request to the queue, if one is available
        RequestQueueManager.getInstance(contextLazy)?.addToRequestQueue(stringRequest)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // super is still called, so results for other request codes pass through unhandled here.
        if (requestCode == this.requestCode) {
            // On RESULT_OK the password is read from the "keyName" extra. Any other result, such
            // as backing out of the password screen, shows an Error dialog whose OK button does
            // nothing more.
            if (resultCode == Activity.RESULT_OK) {
                // Retrieve data from the returned intent
                val data = data!!.getStringExtra("keyName")

                transferAmount(data.toString())
            } else {
                showConfirmDialog(
                    title = "Error",
                    message = "Transaction password required..!",
                    callback =  { }
                )
                // Handle the case when no data is returned or if the result was canceled
                Log.d("Result data","no data")
            }
        }
    }

    private  fun openPasswordInput(){
        // Sends the prompt text under "tvHead" and 0 under "key". The result comes back through
        // onActivityResult, matched by requestCode.
        val intent = Intent(contextLazy, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        // Start the PasswordInputActivity
        startActivityForResult(intent, requestCode)
    }

    private fun transferAmount(transactionPassword:String) {
        // The overlay is shown before the coroutine starts. Every path below hides it: after the
        // response, in the JSON catch, or in the outer catch.
        LoadingOverlay.showLoading(activityLazy)
        // Launch coroutine in the lifecycleScope of the Activity
        lifecycleScope.launch {
            try {
                val memberService = ApiClient.memberService

                // 1. Prepare the parameters
                val map = hashMapOf(
                    "MemberId" to PreferenceStore.getMemberId(contextLazy),
                    "Amt" to binding.inputField.text.toString().trim(),
                    "TransactionPassword" to transactionPassword
                )

                // 2. Build the RequestBody from the map
                val encryptedBody = RequestEncryptor.buildEncryptedBody(map)

                val url = "https://api.member-portal.example/api/Masters/V1_GetMain_Inc_M2c_Ver2"

                // 3. Execute the POST request
                val response = memberService.postRawToUrl(
                    url = url,
                    request = encryptedBody
                )
                // The overlay is hidden before the status is checked, so every branch below runs
                // without it.
                LoadingOverlay.hideLoading(activityLazy)
                // 4. Handle the successful response
                if (response.isSuccessful) {
                    var result = response.body()?.string() ?: ""

                    // 5. Check for empty results
                    if (result.isNotEmpty()) {
                        Log.d("Transfer Response", result)

                        LoadingOverlay.hideLoading(activityLazy)
                        // Handle Auth Failure
                        if (result.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(contextLazy)
                        } else {
                            try {
                                // 6. Parse JSON response
                                val jsonObject = JSONArray(result).getJSONObject(0)
                                val msgType = jsonObject.optInt("MsgType")
                                    val message = jsonObject.optString("Msg")

                                    // Only MsgType 1 counts as success. optInt returns 0 for a
                                    // missing key, which leads to the Failure dialog.
                                    if (msgType == 1){
                                        // The success dialog closes the activity when OK is
                                        // pressed. The failure dialog keeps the screen open so the
                                        // user can try again.
                                        showConfirmDialog(
                                            title = "Success",
                                            message = message,
                                            callback = {
                                                finish()
                                            }
                                        )

                                    }else{
                                        showConfirmDialog(
                                            title = "Failure",
                                            message = message,
                                            callback = { }
                                        )
                                    }
                            } catch (e: JSONException) {
                                LoadingOverlay.hideLoading(activityLazy)
                                e.printStackTrace()
                                Toast.makeText(contextLazy, "Error : $e", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        // Message if JSON data string is empty
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // Handles HTTP error codes like 404 or 500
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activityLazy)
                ToastHelper.showAppToast( e.message.toString())
            }
        }
    }
    /**
     * The dialog cannot be cancelled, so the user must press a button. The callback receives true
     * from OK and false from Cancel. Cancel is added only when showNegativeButton is true, so the
     * Error, Success and Failure dialogs offer OK alone.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val builder = MaterialDialog.Builder(activityLazy)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton("OK",R.drawable.ic_right) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, so finish() or the password
                // launch happens with the dialog already closed.
                callback.invoke(true)
            }

        if (showNegativeButton) {
            builder.setNegativeButton("Cancel",R.drawable.ic_wrong) { dialog, _ ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()
                callback.invoke(false)
            }
        }
        val dialog = builder.build()

        // Show dialog
        dialog.show()
    }

}
