/*
 * Shows the member's saving and PanReferral wallet balances and moves an entered amount out of the
 * PanReferral wallet through a transfer endpoint. On create it restores the typed amount, binds
 * the views and posts a Volley request for the balances. The transfer button checks the amount,
 * asks for confirmation, then starts PasswordInputActivity for a result. onActivityResult hands
 * the returned MPIN to transferToMainWallet, which posts an encrypted body from a coroutine and
 * reports the outcome in a dialog. The amount field carries the value from the click to the
 * transfer call and is saved across recreation.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.network.RequestBodyFactory
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject

class PanIncomeWalletTransferActivity : AppCompatActivity() {

    lateinit var et_amount: EditText
    lateinit var btn_transfer: Button
    lateinit var fetch_income: TextView
    lateinit var fetch_saving: TextView
    lateinit var backIcon: ImageView
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Both startActivityForResult and the check in onActivityResult read this field, so the MPIN
     * screen's result is matched by one value.
     */
    private val requestCode = 101
    /**
     * Set when the transfer button is tapped and read later by transferToMainWallet, after the
     * MPIN screen returns; the setter is private so only this class changes it.
     */
    var amount = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pan_income_wallet_transfer)

        // On first launch the bundle is null and amount starts as "".
        amount = savedInstanceState?.getString("amount") ?: ""
        initViews()
        // initViews must run first because fetchWalletBalances uses activity, context and the
        // balance text views, which are assigned there.
        fetchWalletBalances()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("amount", amount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Back handling runs for the toolbar home item, and the superclass result is still
            // returned afterwards.
            super@PanIncomeWalletTransferActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        context = this
        activity = this
        backIcon = findViewById(R.id.img_back)
        fetch_saving = findViewById(R.id.txt_fetch_saving)
        fetch_income = findViewById(R.id.txt_fetch_income)
        btn_transfer = findViewById(R.id.btnTransfer)
        et_amount = findViewById(R.id.etTransferAmt)

        et_amount.requestFocus()

        backIcon.setOnClickListener { _: View ->
            this@PanIncomeWalletTransferActivity.onBackPressed()
        }

        btn_transfer.setOnClickListener { _: View ->
            amount = et_amount.text.toString().trim { it <= ' ' }
            if (amount.length > 0 && (amount.toDoubleOrNull() ?: 0.0) != 0.0) {
                showConfirmDialog("Confirm ?","Transfer Amount = $amount", true) { isOkTapped ->
                    if (isOkTapped)
                        // Cancel passes false to the callback, so the MPIN screen opens only after
                        // OK.
                        openMpinScreen()
                }
            } else
                ToastHelper.showAppToast("Enter valid amount")

        }
    }


    private fun fetchWalletBalances() {
        LoadingOverlay.showLoading(activity)
        val stringRequest = object : StringRequest(Method.POST, "https://api.service-portal.example/api/Masters/GetMemberPanReferralWallet", Response.Listener { response ->
            LoadingOverlay.hideLoading(activity)
            Log.d("GetMemberPanReferralWallet", response)
            try
            {
                val jsonObject = JSONObject(response)
                // An empty object skips the update; otherwise the first row of "Table" is
                // required, and a missing array or row throws JSONException, caught below.
                if (jsonObject.length() != 0) {
                    val jsonObjectTemp = jsonObject.getJSONArray("Table").getJSONObject(0)
                    // optDouble yields NaN for a missing key; a value of 250.5 is shown as "  ₹
                    // 250.5".
                    val savingBalance = "  \u20b9 " + jsonObjectTemp.optDouble("SavingBalance").toString()
                    fetch_saving.text = savingBalance
                    val refIncome = "  \u20b9 " + jsonObjectTemp.optDouble("PanReferralWallet").toString()
                    fetch_income.text = refIncome
                }
            }
            catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
            }
        }, Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            Log.d("Volley Error ", error.toString())
            Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
        }) {
            // Headers come from PreferenceStore so the server sees the logged-in member's
            // identity.
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            // Sent as a form parameter of the POST body.
            override fun getParams(): Map<String, String?> {
                val params = HashMap<String, String?>()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(
                1000 * 30,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun transferToMainWallet(MPIN: String) {

        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {

                var payload = HashMap<String, Any>()
                payload["MemberId"] = PreferenceStore.getMemberId(context)
                // The amount is sent as the trimmed string that was typed, not as a number.
                payload["Amt"] = amount
                payload["TransactionPassword"] =MPIN
                val requestBody = RequestBodyFactory.buildEncryptedBody(payload)
                val response = ApiClient.memberService.postRawToUrl(
                        "https://api.service-portal.example/api/Masters/V1_Transfer_PanReferral_To_MainWallet_Ver2", requestBody)
                // Hidden as soon as any response arrives, before the branches, so each later path
                // leaves the overlay hidden.
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val responseRawString = response.body()?.string() ?: ""
                    if (responseRawString.isNotEmpty()) {
                        Log.d("Transfer Response", responseRawString)
                        LoadingOverlay.hideLoading(activity)
                        // Checked on the raw text before parsing; a match ends the session and
                        // stops all further handling of this response.
                        if(responseRawString.contains("Authantication Failed")){
                            SessionHandler.logoutAndRestart(context)
                            return@launch
                        }
                        try {
                            val jsonObject = JSONObject(responseRawString)
                            val Code = jsonObject.optInt("Code")
                            val Message = jsonObject.optString("Message")

                            // Only Code 200 gives the success dialog, whose OK closes the screen;
                            // any other code, including 0 when the field is absent, shows the
                            // failure dialog.
                            if (Code == 200) {
                                //show appDialog
                                showConfirmDialog("success", Message) {
                                    if(it)
                                        finish() }
                            } else {
                                //show appDialog
                                showConfirmDialog("failure", Message) { }
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                        }

                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                }else{
                    // A non-2xx reply shows just the HTTP status number, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass call above.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The MPIN is read from the "keyName" extra; a RESULT_OK without an Intent would
                // make data!! throw.
                transferToMainWallet(data!!.getStringExtra("keyName").toString())
            } else {
                // Any result other than RESULT_OK, such as the user backing out, lands here and no
                // transfer is made.
                showConfirmDialog("Error", "Transaction password required..!") { }
                Log.d("Result data", "no data")
            }
        }
    }

    private fun openMpinScreen() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        // These extras are read by PasswordInputActivity to set up its screen.
        intent.putExtra("key", 0)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Builds a non-cancelable dialog whose OK button calls back with true; a Cancel button calling
     * back with false is added only when showCancel is true, so by default OK is the sole way to
     * close it.
     */
    private fun showConfirmDialog(title: String, message: String, showCancel: Boolean = false, callback: (Boolean) -> Unit) {
        val dialogBuilder = MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_confirm)
                .setPositiveButton("OK", R.drawable.ok_btn) { dialog, _ ->
                    dialog.dismiss()
                    callback.invoke(true)
                }
        if (showCancel) {
            dialogBuilder.setNegativeButton("Cancel", R.drawable.cancel_btn) { dialog, _ ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()
                callback.invoke(false)
            }
        }
        val appDialog = dialogBuilder.build()
        appDialog.show()
    }
}
