/*
 * Moves money from a member's bonus wallet into their main wallet. onViewCreated loads the balance
 * through fetchWalletBalance, which stores it in balance and shows it in the title text. The
 * button handler checks the typed amount against that balance, asks for confirmation, then opens
 * PasswordInputActivity for a result. onActivityResult passes the returned password to
 * submitTransfer, which posts an encrypted request and shows the outcome in a dialog. The balance
 * fetch is asynchronous, so until it succeeds balance stays 0.0 and every transfer attempt is
 * refused as insufficient.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.fragment.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.api.ApiService
import app.api.RetrofitClient
import app.ui.binding.FormBinding4
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.network.ApiClient
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import helpers.formatDateTime
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import kotlinx.coroutines.launch

class ActiveReferralIncomeTransferFragment : Fragment() {

    lateinit var binding: FormBinding4
    lateinit var apiService2: ApiService
    lateinit var mContext: Context
    lateinit var activity: Activity

    lateinit var fetch_income: TextView
    lateinit var walletView: TextView
    /**
     * Written only on the success path of fetchWalletBalance and read by the click handler. Its
     * 0.0 start value makes a balance that has not loaded yet look empty.
     */
    var balance: Double = 0.0

    /**
     * Links the MPIN launch in openMpinInput to the branch in onActivityResult, so both must use
     * the same value.
     */
    private val transferRequestCode = 101

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // Inflated here so that binding is ready before onViewCreated reads titleText,
        // subtitleText, editText and button.
        binding = FormBinding4.inflate(layoutInflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = requireContext()
        activity = requireActivity()
        // These lateinit fields must be set before the fetch below and before any click, because
        // fetchWalletBalance, submitTransfer and showAlertDialog all read them.
        apiService2 = RetrofitClient.getApiService()

        fetch_income = binding.titleText
        walletView = binding.subtitleText

        // fetchWalletBalance only enqueues a Retrofit callback, so this coroutine ends at once and
        // the balance arrives later in onResponse.
        lifecycleScope.launch {
            fetchWalletBalance()
        }

        binding.button.setOnClickListener {
            lifecycleScope.launch {
                val amountRaw = binding.editText.text.toString().trim()
                // Text that is not a number counts as 0.
                val amount = amountRaw.toDoubleOrNull() ?: 0.0
                // The checks run in a fixed order: zero balance, empty input, zero amount, then
                // amount against balance. With balance 500, "" gives "Enter amount to transfer",
                // "abc" or "0" gives "amount can't be 0", 600 gives insufficient balance and 200
                // opens the confirm dialog. With balance 0, any input gets the
                // insufficient-balance toast.
                if (balance == 0.0) {
                    ToastHelper.showAppToast("Don't have sufficient balance")
                } else {
                    if (amountRaw.length > 0) {
                        if (amount != 0.0) {
                            if (amount <= balance) {
                                // This dialog shows a Cancel button. Only OK passes true, so only
                                // OK leads to the MPIN screen.
                                showAlertDialog("Confirm ?", "transfer balance to wallet ?", true, callback = {
                                    if (it) {
                                        openMpinInput()
                                    }
                                })
                            } else {
                                ToastHelper.showAppToast("Don't have sufficient balance")
                            }
                        } else {
                            ToastHelper.showAppToast("amount can't be 0")
                        }
                    } else {
                        ToastHelper.showAppToast("Enter amount to transfer")
                    }
                }
            }
        }
    }


    private fun fetchWalletBalance() {
        // The stored member id is the only argument sent to the bonus wallet endpoint.
        val url = PreferenceStore.getMemberId(mContext)
        val call = apiService2.getM2CMemberBonusWallet(url)
        Log.d("GET_ALL_PRODUCT_BODY", call.toString())

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()?.string()
                    if (responseBody != null) {
                        Log.d("GET_ALL_PRODUCT_BODY", responseBody)
                        try {
                            val jSONObject = JSONObject(responseBody)
                            // An empty object `{}` leaves balance and the label unchanged.
                            // Otherwise the first element of the "Table" array must exist, or a
                            // JSONException is thrown and caught below.
                            if (jSONObject.length() != 0) {
                                val optJSONObject =
                                    jSONObject.getJSONArray("Table").getJSONObject(0)
                                // optDouble returns NaN when m2cBonusWallet is missing or not
                                // numeric. In that case the label reads NaN, and because NaN fails
                                // both balance == 0.0 and amount <= balance, the click handler
                                // shows insufficient balance. A value of 1250.5 is shown as "  ₹
                                // 1250.5".
                                var value =
                                    "" + optJSONObject.optDouble("m2cBonusWallet").toString()
                                balance = optJSONObject.optDouble("m2cBonusWallet")
                                value = "  ₹ $value"
                                fetch_income.setText(value)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {
                        // A successful HTTP status with no body only shows a toast, and balance
                        // keeps its earlier value.
                        ToastHelper.showAppToast("data not found")

                    }
                } else {
                    // HTTP errors and network failures are only logged, so the user still sees the
                    // previous label and balance.
                    Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("NETWORK_ERROR", "Network error: ${t.message}")
            }
        })
    }


    private fun openMpinInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        // The activity's result returns to onActivityResult with transferRequestCode.
        startActivityForResult(intent, transferRequestCode)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored here.
        if (requestCode == transferRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Retrieve the transaction password
                val transactionPassword = data!!.getStringExtra("keyName")
                // The password comes from the "keyName" extra. toString() turns a missing extra
                // into the text "null".
                submitTransfer(transactionPassword.toString())
            } else {
                // Any result other than RESULT_OK, such as backing out of the MPIN screen, shows
                // this dialog with only an OK button.
                showAlertDialog(
                    title = "Error",
                    message = "Transaction password required..!",
                    showNegativeButton = false,
                    callback = { noOpResult(it) }
                )

                Log.d("Result dataq", "no data")
            }
        }
    }


    private fun submitTransfer(transactionPassword: String) {
        // The amount is read again from the field at this point and sent as trimmed text, not as
        // the parsed Double checked in the click handler.
        val etDepositAmount = binding.editText.text.toString().trim()
        // The overlay is shown before the coroutine starts. It is hidden after the response
        // arrives and in the exception handler.
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.memberService
                val memberId = PreferenceStore.getMemberId(context)
                val payload = mapOf(
                    "MemberId" to memberId,
                    "Amt" to etDepositAmount,
                    "TransactionPassword" to transactionPassword
                )

                // RequestEncryptor turns the three-key map into the request body, so the server
                // sees MemberId, Amt and TransactionPassword only in encrypted form.
                val requestBody = RequestEncryptor.buildEncryptedBody(payload)
                val response = apiService.postRawToUrl(
                    "https://api.service.example/api/Masters/V1_GetSaveTr_M2cInc_Main_Ver2",
                    requestBody
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val body = response.body()?.string().orEmpty()
                    if (body.length > 0) {
                        Log.d("Transfer Response", body)
                        LoadingOverlay.hideLoading(activity)

                        // If the body contains the authentication-failure text, SessionHandler
                        // logs the user out and restarts the app, and return@launch skips parsing.
                        if (body.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(requireContext())
                            return@launch
                        }
                        try {
                            // The body must be a JSON array whose first object holds MsgType and
                            // Msg. MsgType 1 means success. Any other value, including 0 from
                            // optInt when the key is missing, shows Msg as an error.
                            val optJSONObject = JSONArray(body).getJSONObject(0)

                            val msgType = optJSONObject.optInt("MsgType")
                            val msg = optJSONObject.optString("Msg")

                            if (msgType == 1) {
                                // For example, Msg "Done" and amount "200" produce "Done", a blank
                                // line, "Amount: " followed by the rs_symbol string and " 200",
                                // then "on " and the formatted current time.
                                val msgDetails =
                                    msg + "\n\nAmount: ${getString(R.string.rs_symbol)} $etDepositAmount" +
                                            "\non ${
                                                formatDateTime(
                                                    System.currentTimeMillis()
                                                )
                                            }"
                                Log.d("TIMESTAMP2", msgDetails)
                                showAlertDialog(
                                    title = "Success",
                                    message = msgDetails,
                                    showNegativeButton = false,
                                    callback = {
                                        if (it) {
                                            // Pressing OK after a successful transfer finishes the
                                            // hosting activity.
                                            activity.finish()
                                        }
                                    }
                                )
                            } else {
                                showAlertDialog(
                                    title = "Error",
                                    message = msg,
                                    showNegativeButton = false,
                                    callback = { noOpResult(it) }
                                )
                            }
                        } catch (e: JSONException) {
                            // A body that is not a JSON array ends up here, and the exception text
                            // is shown in a toast.
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error : $e", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // A non-2xx status shows only the numeric code, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }

            } catch (e: Exception) {
                // This catches any other exception from the suspend call or the code after it,
                // hides the overlay and shows the exception message.
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Used as the callback for dialogs that have only OK, so the button result is ignored.
     */
    private fun noOpResult(boolean: Boolean) {
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. The callback gets true from
     * OK and false from Cancel, each after the dialog is dismissed.
     */
    private fun showAlertDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean = false,
        callback: (Boolean) -> Unit
    ) {
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.dialog_positive_icon)
            { handle, _ ->
                handle.dismiss()
                callback(true) // Positive action
            }

        // Cancel is added only when showNegativeButton is true, and pressing it also shows a
        // "Cancelled !" toast.
        if (showNegativeButton) dialogBuilder.setNegativeButton(
            "Cancel",
            R.drawable.ic_close_red
        ) { handle, _ ->
            ToastHelper.showAppToast("Cancelled !")
            handle.dismiss()
            callback(false) // Negative action
        }

        dialogBuilder.build().show()
    }


}
