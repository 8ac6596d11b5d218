/*
 * Shows the balance of one wallet, chosen by the "title" argument, and sends a transfer of a typed
 * amount out of it after two gates: a confirm dialog and an MPIN entry screen. onCreateView reads
 * the title, and onViewCreated maps it to an API method, a JSON key and a transfer endpoint before
 * it fetches the balance. The submit button checks the typed amount against the fetched balance.
 * The MPIN comes back through onActivityResult, which calls transferFunds. transferFunds posts an
 * encrypted request and shows the server's message in a dialog.
 */
package com.lantetor.m2cbazaar.activities.fragment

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
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import helpers.formatDateTime
import helpers.showGlobalToast
import app.network.ApiClient
import app.ui.binding.ItemEditBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.R
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletTransferToMainFragment : Fragment() {
    lateinit var binding: ItemEditBinding
    lateinit var activity: Activity
    lateinit var mContext: Context
    lateinit var fetch_income: TextView
    lateinit var balanceView: TextView
    /**
     * Last balance read from the server. It stays 0.0 until fetchBalance succeeds, so a submit
     * made before then gets the insufficient-balance toast.
     */
    var balance: Double = 0.0
    lateinit var apiService: ApiService
    /**
     * Matches the MPIN screen's result in onActivityResult with the request started by
     * launchPasswordInput.
     */
    private val passwordRequestCode = 101
    private var initialAmount = "0"
    private var title = ""
    private var apiMethod = ""
    /**
     * walletType and endpoint can be read from outside but are set only by the title mapping in
     * onViewCreated.
     */
    var walletType = ""
        private set
    var endpoint = ""
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // title is read here so that onViewCreated can use it when it sets the API method, wallet
        // key and endpoint.
        binding = ItemEditBinding.inflate(layoutInflater, container, false)
        arguments?.let {
            title = it.getString("title") ?: ""
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apiService = RetrofitClient.getApiService()
        mContext = requireContext()
        activity = requireActivity()
        fetch_income = binding.labelText
        balanceView = binding.hintText

        Log.d("TITLE_RECEIVED", title)

        // Only "CashbackWalletReport" is mapped. For any other title, apiMethod, walletType and
        // endpoint keep their initial values.
        when (title) {
            "CashbackWalletReport" -> {
                apiMethod = "Getm2cCashbackWallet"
                walletType = "CashbackWallet"
                endpoint = "V1_GetSaveTr_M2cCashback_Main_Ver2"
            }
        }

        // fetchBalance only enqueues a Retrofit call, so the coroutine ends at once and the result
        // arrives later in the callback.
        lifecycleScope.launch {
            fetchBalance()
        }

        binding.actionButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun fetchBalance() {
        val memberId = PreferenceStore.getMemberId(mContext)
        // Posts the member id to the method chosen by the title and expects a JSON object whose
        // "Table" array holds the balance row.
        val call = apiService.postMemberToUrl(apiMethod, memberId)

        Log.d("GET_ALL_PRODUCT_BODY", call.toString())
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        try {
                            val responseData: String = responseBody.string()
                            Log.d("GET_ALL_PRODUCT_BODY", responseData)

                            val parentJsonObject = JSONObject(responseData)
                            // An empty object leaves both balance and the label unchanged.
                            if (parentJsonObject.length() == 0) {
                            } else {
                                val tableJsonArray = parentJsonObject.getJSONArray("Table")
                                val jsonObject = tableJsonArray.getJSONObject(0)
                                // If the row lacks the walletType key, optDouble gives NaN. The
                                // label then shows NaN, and every amount fails the later "<="
                                // check.
                                balance = jsonObject.optDouble(walletType)
                                // For example, a balance of 250.5 is shown as "  ₹ 250.5".
                                val displayText = "  ₹ $balance"
                                fetch_income.text = displayText

                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        showGlobalToast("data not found")
                    }
                } else {
                    Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("NETWORK_ERROR", "Network error: ${t.message}")
            }
        })
    }

    private fun onSubmitClick(view: View) {

        lifecycleScope.launch {
            val amount = binding.valueInput.text.toString().trim()

            // The checks run in order: non-zero balance, non-empty input, non-zero whole number,
            // then amount within balance. Only if all pass does the confirm dialog appear.
            if (balance != 0.0) {
                if (amount.isNotEmpty()) {
                    // Input that is not a whole number counts as 0 here. For example, "12.5" gives
                    // null from toIntOrNull and so shows "amount can't be 0".
                    if ((amount.toIntOrNull() ?: 0) != 0) {
                        // A whole number is compared with the double balance. For example, 50 with
                        // a balance of 120.0 passes, and 130 shows the insufficient-balance toast.
                        if (amount.toInt() <= balance) {
                            showConfirmDialog("Confirm ?", "transfer balance to wallet ?", showNegativeButton = true) {
                                if(it) {
                                    launchPasswordInput()
                                }
                            }
                        } else {
                            showGlobalToast("Don't have sufficient balance")
                        }
                    } else {
                        showGlobalToast("amount can't be 0")
                    }
                } else {
                    showGlobalToast("Enter amount to transfer")
                }
            } else {
                showGlobalToast("Don't have sufficient balance")
            }
        }
    }

    private fun launchPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        // The MPIN comes back in onActivityResult under passwordRequestCode, and from there the
        // transfer starts.
        startActivityForResult(intent, passwordRequestCode)
    }

    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // The dialog cannot be cancelled, so only its buttons close it. When showNegativeButton is
        // false, OK is the only way out, and the callback always gets true.
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.ic_done_green) { dialog, which ->
                onPositiveClick(
                    callback,
                    dialog,
                    which
                )
            }
        if (showNegativeButton) {
            dialogBuilder.setNegativeButton("Cancel", R.drawable.ic_close_red) { dialog, which ->
                onNegativeClick(
                    callback,
                    dialog,
                    which
                )
            }
        }
        val dialog = dialogBuilder.build()
        dialog.show()
    }

    private fun onPositiveClick(
        callback: (Boolean) -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        // Closes the dialog before the callback runs, so the callback can open a new screen or a
        // new dialog.
        dialog.dismiss()
        callback(true)
    }

    private fun onNegativeClick(
        callback: (Boolean) -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        // Cancel shows a toast and passes false, so the caller takes no further step.
        ToastHelper.showAppToast("Cancelled !")
        dialog.dismiss()
        callback(false)
    }

    private fun transferFunds(pass: String) {
        // The amount is read again from the input field, so the request sends whatever the field
        // holds when the MPIN comes back.
        val amount = binding.valueInput.text.toString().trim()
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val memberService = ApiClient.memberService
                val encryptedFullUrl = "https://wallet.example/api/Masters/$endpoint"
                // The request carries the member id, the amount as typed, and the MPIN from the
                // password screen, and it is encrypted as a whole before posting.
                val parameters = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "Amt" to amount,
                    "TransactionPassword" to pass
                )

                val encryptedBody =
                    RequestEncryptor.buildEncryptedBody(parameters)
                val response = memberService.postRawToUrl(encryptedFullUrl, encryptedBody)

                // The overlay is hidden as soon as the call returns, before any branch, so every
                // outcome below leaves the screen usable.
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val response = responseBody?.string() ?: ""
                    if (response.isNotEmpty()) {
                        Log.d("Transfer Response", response)
                        LoadingOverlay.hideLoading(activity)

                        // Check for authentication failure
                        if (response.contains("Authantication Failed")) {
                            // This text check runs before JSON parsing, so a session-failure reply
                            // that is not a JSON array still logs the user out. return@launch then
                            // skips all dialogs.
                            SessionHandler.instance.logoutAndRestart(requireContext())
                            return@launch
                        }

                        try {
                            // Parse the response as a JSON array
                            val jsonArray = JSONArray(response)
                            // The reply must be an array with at least one object. An empty array
                            // or text that is not JSON throws JSONException, which is caught below
                            // and shown as a toast.
                            val jsonObject = jsonArray.getJSONObject(0)
                            val msgType = jsonObject.optInt("MsgType")
                            val message = jsonObject.optString("Msg")

                            // MsgType 1 is the success path. Any other value goes to the failure
                            // dialog with the server's Msg, including 0, which optInt gives when
                            // the key is missing.
                            when (msgType) {
                                1 -> {
                                    // For example, Msg "Done" and amount "50" give "Done", a blank
                                    // line, "Amount: " followed by the currency string and 50,
                                    // then "on" and the formatted current time.
                                    val finalMessage =
                                        message + "\n\nAmount: " + getString(R.string.Rs) + " " + amount + "\non " + formatDateTime(
                                            System.currentTimeMillis()
                                        )
                                    Log.d("TIMESTAMP2", finalMessage)
                                    // The success dialog has no Cancel button, so pressing OK
                                    // always finishes the host activity.
                                    showConfirmDialog("success", finalMessage, false) {
                                        if (it) activity.finish()
                                    }
                                }

                                else -> {
                                    // On failure the fragment stays open, and the input keeps its
                                    // value for another try.
                                    val finalMessage = message
                                    showConfirmDialog(
                                        "failure",
                                        finalMessage,
                                        showNegativeButton = false
                                    ) {

                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(mContext, "Error : $e", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // A non-2xx reply shows only the HTTP status code, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }

            } catch (e: Exception) {
                // Network or encryption errors thrown inside the try end here. The overlay is
                // hidden so that it does not stay on screen.
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are passed to super only and are otherwise ignored.
        if (requestCode == passwordRequestCode){
            if(resultCode == Activity.RESULT_OK){
                // The MPIN comes back in the "keyName" extra of a RESULT_OK result.
                val toReturn = data!!.getStringExtra("keyName")
                transferFunds(toReturn.toString())
            }else{
                // Any result other than RESULT_OK, such as the user backing out of the MPIN
                // screen, shows this dialog and sends no transfer.
                showConfirmDialog("Error","Transaction password required..!",false) {}
                Log.d("Result dataq", "no data")
            }
        }
    }
}
