/*
 * Lets a member add money to their wallet through a UPI collection QR code. On creation the screen
 * loads the saving balance from the dashboard endpoint into noteText and stores it in
 * PreferenceStore. The action button checks that the amount is a positive whole number and asks
 * for confirmation, and then generateQr posts the member id and amount and opens
 * BottomSheetFragment with the returned QR. Closing that sheet finishes the activity. If the
 * screen is started with an orderId extra, checkOrder validates that UPI transaction and shows a
 * result dialog whose Ok button finishes the screen.
 */
package com.dornevia.digitalservices.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ContentFormBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.upi_collection.BottomSheetFragment
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.options.DialogType
import org.json.JSONException
import org.json.JSONObject

class AddMoneyWalletUpiCollectionActivity : AppCompatActivity(),
    BottomSheetFragment.ActionListener {
    private var note: String = ""
    /**
     * Assigned in onCreate before fetchBalance runs, because fetchBalance and generateQr read
     * binding.inputField.
     */
    lateinit var binding: ContentFormBinding
    /**
     * Every dialog first hides the loading overlay, so all callers that end in a dialog also clear
     * the spinner started by generateQr. CONFIRM_ACTION cannot be cancelled and offers Confirm and
     * Cancel, and onConfirm runs before the dismiss. OK_CANCELABLE can be closed without pressing
     * Ok, and in that case onConfirm does not run.
     */
    private fun showDialog(
        type: DialogType,
        title: String,
        message: String,
        onConfirm: (() -> Unit)? = null
    ) {
        LoadingOverlay.hideLoading(this)
        MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .let {
                when (type) {
                    DialogType.CONFIRM_ACTION -> it
                        .setCancelable(false)
                        .setPositiveButton("Confirm", R.drawable.ic_verify_new) { d, _ ->
                            onConfirm?.invoke()
                            d.dismiss()
                        }
                        .setNegativeButton("Cancel", R.drawable.cancel_wing) { d, _ ->
                            ToastHelper.showAppToast("Cancelled!")
                            d.dismiss()
                        }

                    DialogType.OK_CANCELABLE -> it
                        .setCancelable(true)
                        .setAnimation(R.raw.dialog_result)
                        .setPositiveButton("Ok", R.drawable.ic_verify_new) { d, _ ->
                            onConfirm?.invoke()
                            d.dismiss()
                        }
                }
            }
            .build()
            .show()
    }

    /**
     * A blank qr only hides the overlay, so no sheet appears and the screen stays open. Otherwise
     * this activity becomes the sheet's listener, so closing the sheet calls onDismissed.
     */
    private fun showQrSheet(qrLink: String, qr: String, data: JSONObject) {
        LoadingOverlay.hideLoading(this)
        if (qr.isNotBlank()) {
            val fragment = BottomSheetFragment.newInstance(
                qrLink,
                qr,
                data
            )
            fragment.setListener(this@AddMoneyWalletUpiCollectionActivity)
            fragment.show(supportFragmentManager, fragment.tag)
        }
    }

    /**
     * Closing the QR sheet ends this screen whether or not the payment was made.
     */
    override fun onDismissed() {
        finish()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ContentFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge enabled, the root view is padded by the system-bar insets so content
        // does not sit under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.badgeImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        fetchBalance()
        binding.captionText.setOnClickListener {
            val intent = Intent(this, WalletPaymentGatewayHistory::class.java)
            intent.putExtra("type", "upi")
            startActivity(intent)
        }
        // toIntOrNull decides the branch. Empty text, "12.5" or a number beyond Int range gives
        // null and "Amount is missing". "0" or "-5" gives "Enter a valid amount". "250" opens the
        // confirm dialog, whose Confirm button calls generateQr.
        binding.actionButton.setOnClickListener {
            val enteredAmount = binding.inputField.text.toString().toIntOrNull()
            if (enteredAmount == null) {
                ToastHelper.showToast(this@AddMoneyWalletUpiCollectionActivity, "Amount is missing")
            } else if (enteredAmount > 0) {
                showDialog(
                    DialogType.CONFIRM_ACTION,
                    "Confirm",
                    "Want to submit the request?",
                ) {
                    generateQr()
                }
            } else {
                ToastHelper.showToast(
                    this@AddMoneyWalletUpiCollectionActivity,
                    "Enter a valid amount"
                )
            }
        }
        // Runs only when the launching intent carries extras. If the extras lack orderId, the
        // nullable toString() gives the text "null", and that text is still passed to checkOrder.
        intent.extras?.let { bundle ->
            val checkOrderId: String = bundle.getString("orderId").toString()
            handleOrderId(checkOrderId)
        }
    }

    private fun handleOrderId(checkOrderId: String) {
        checkOrder(checkOrderId)
    }


    /**
     * Uses the blocking execute() inside an IO coroutine, then switches to Main for all view and
     * toast work.
     */
    private fun fetchBalance() {
        val activity = this@AddMoneyWalletUpiCollectionActivity
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val transactionMap = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(activity),
                    "amount" to binding.inputField.text.toString()
                )
                Log.d("transaction", transactionMap.toString())
                val requestBody = RequestBodyFactory.toRequestBody(transactionMap)
                val service = ApiClient.memberService
                val response = service.getMemberDateRangeRecords(
                    "GetMemberMLMDashBoard",
                    PreferenceStore.getMemberId(activity), "", ""
                ).execute()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A null body becomes an empty string, which takes the "No Data Found"
                        // branch.
                        val rawResponse = response.body()?.string() ?: ""
                        Log.d("fetchBalancePassBook", "API Response: $rawResponse")

                        if (rawResponse.isNotEmpty()) {
                            try {
                                val json = JSONObject(rawResponse)
                                // An empty object "{}" leaves the balance text unchanged. An empty
                                // Table array makes getJSONObject(0) throw a JSONException, which
                                // is caught and printed.
                                if (json.length() != 0) {
                                    val tableArray = json.getJSONArray("Table")
                                    val firstItem = tableArray.getJSONObject(0)
                                    // optDouble with no fallback gives NaN when SavingBalance is
                                    // missing. A value of 1520.5 is shown as "  ₹ 1520.5" and
                                    // stored as "1520.5".
                                    val balance = firstItem.optDouble("SavingBalance")
                                    val formattedBalance = "  ₹ $balance"
                                    activity.binding.noteText.text = formattedBalance
                                    PreferenceStore.setSavingBalance(activity, balance.toString())
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        } else ToastHelper.showAppToast("No Data Found")
                    } else {
                        Log.e("fetchBalancePassBook", "API Failed: ${response.code()}")
                        // A non-2xx reply shows only the HTTP status code, for example "500", as
                        // the toast text.
                        ToastHelper.showAppToast(response.code().toString())
                    }
                }
            } catch (e: Exception) {
                Log.e("fetchBalancePassBook", "Error: ${e.message}")
                withContext(Dispatchers.Main) {
                    ToastHelper.showAppToast("Error: ${e.message}")
                }
            }
        }
    }

    /**
     * Unlike the other two calls, this one is launched on lifecycleScope's default dispatcher with
     * no IO switch, and postToEndpoint returns the Response directly.
     */
    private fun checkOrder(orderID: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(this))
        Log.d("orderID", orderID)
        val transactionMap = mapOf(
            "OrderId" to orderID,
            "MemberId" to PreferenceStore.getMemberId(this)
        )
        val requestBody = RequestBodyFactory.toRequestBody(transactionMap)
        lifecycleScope.launch {
            try {
                val response = ApiClient.memberService.postToEndpoint(
                    "V1_ValidateUPIQRTxnApp_Ver2",
                    requestBody
                )
                if (response.isSuccessful) {
                    val rawResponse = response.body()?.string() ?: ""
                    if (rawResponse.isNotEmpty()) {
                        // The raw body is checked for this exact phrase before any JSON parsing. A
                        // reply containing it sends the user to SplashScreenActivity and closes
                        // this screen.
                        if (rawResponse.contains("Authantication Failed")) {
                            Toast.makeText(
                                this@AddMoneyWalletUpiCollectionActivity,
                                "Login First",
                                Toast.LENGTH_SHORT
                            ).show()
                            startActivity(
                                Intent(
                                    this@AddMoneyWalletUpiCollectionActivity,
                                    SplashScreenActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            // A body that is not JSON throws here and ends in the catch-block
                            // failure dialog.
                            val json = JSONObject(rawResponse)
                            val success = json.optString("success")
                            val message = json.optString("Message")
                            val code = json.optString("Code")
                            val status = json.optString("status")
                            val orderId = json.optString("OrderId")
                            val sessionId = json.optString("SessionId")
                            val amount = json.optString("Amount")
                            val orderStatus = json.optString("orderstatus")
                            // Only Code decides the outcome, compared as text. "200" means
                            // success. Any other value, including a missing key that optString
                            // turns into "", shows the failure dialog. Both dialogs finish the
                            // screen on Ok.
                            if (code == "200") {
                                showDialog(
                                    DialogType.OK_CANCELABLE,
                                    "Success",
                                    "Congratulations...Payment added to wallet !"
                                ) {
                                    finish()
                                }
                            } else {
                                showDialog(
                                    DialogType.OK_CANCELABLE,
                                    "Failure",
                                    "Oops...Payment not added to wallet !"
                                ) { finish() }
                            }
                        }
                    } else {
                        ToastHelper.showAppToast("no response found")
                    }
                } else {
                    // On an HTTP error the dialog's Ok action is empty, so the screen stays open
                    // after showing the status code twice, once as a toast and once in the dialog.
                    ToastHelper.showAppToast(response.code().toString())
                    showDialog(
                        DialogType.OK_CANCELABLE,
                        "Failure",
                        response.code().toString()
                    ) { }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the screen stops the coroutine normally
                // instead of showing a failure dialog.
                if (e is CancellationException) throw e
                showDialog(DialogType.OK_CANCELABLE, "Failure", e.toString()) { }
            }
        }
    }

    /**
     * The overlay is shown before the request, and every outcome below hides it, either directly
     * or through showDialog or showQrSheet. The amount is sent as the raw field text, for example
     * "250".
     */
    private fun generateQr() {
        val activity = this@AddMoneyWalletUpiCollectionActivity
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val transactionMap = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(activity),
                    "amount" to binding.inputField.text.toString()
                )
                Log.d("transaction", transactionMap.toString())
                val requestBody = RequestBodyFactory.toRequestBody(transactionMap)
                val service = ApiClient.memberService
                val response = service.postToEndpoint(
                    "V1_UpiCollectionQrGenerate_Ver2",
                    requestBody
                )
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        // A null body becomes an empty string, which takes the "No Data Found"
                        // branch.
                        val rawResponse = response.body()?.string() ?: ""
                        Log.d("fetchBalancePassBook", "API Response: $rawResponse")
                        if (rawResponse.isNotEmpty()) {
                            try {
                                val json = JSONObject(rawResponse)
                                val code = json.optString("Code")
                                val message = json.optString("Message")
                                // A Code of "200" requires a "data" object. If it is missing,
                                // getJSONObject throws, and the JSONException branch shows "Unable
                                // to Proceed". qr_link and qr default to "" when absent.
                                if (code == "200") {
                                    val dataObj = json.getJSONObject("data")
                                    val qrLink = dataObj.optString("qr_link")
                                    val qr = dataObj.optString("qr")
                                    activity.showQrSheet(qrLink, qr, dataObj)
                                } else {
                                    LoadingOverlay.hideLoading(activity)
                                    // The error text is read from the lowercase "message" key and
                                    // is empty if that key is absent.
                                    val msg = json.optString("message")
                                    activity.showDialog(DialogType.OK_CANCELABLE, "Error", msg)
                                }
                            } catch (e: JSONException) {
                                LoadingOverlay.hideLoading(activity)
                                e.printStackTrace()
                                activity.showDialog(DialogType.OK_CANCELABLE, "Error", "Unable to Proceed")
                            }
                        } else {
                            LoadingOverlay.hideLoading(activity)
                            ToastHelper.showAppToast("No Data Found")

                        }
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        Log.e("fetchBalancePassBook", "API Failed: ${response.code()}")
                        ToastHelper.showAppToast(response.code().toString())
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the request or body reading hide the overlay, log the error and
                // show its message as a toast on the main thread.
                LoadingOverlay.hideLoading(activity)
                Log.e("fetchBalancePassBook", "Error: ${e.message}")
                withContext(Dispatchers.Main) {
                    ToastHelper.showAppToast("Error: ${e.message}")
                }
            }
        }
    }
}
