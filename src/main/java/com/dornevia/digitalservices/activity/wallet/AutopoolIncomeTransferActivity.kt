/*
 * Lets a member move an autopool income balance; the launching intent supplies the balance (extra
 * "ab"), a title and a pool number that selects the endpoint name. Tapping transfer trims and
 * checks the entered amount, asks for confirmation, then opens PasswordInputActivity for an MPIN.
 * When that screen returns RESULT_OK, the MPIN and the stored amount are sent encrypted to the
 * pool's endpoint, and the first status object in the reply decides between a success and a
 * failure dialog. The amount and poolEndpoint fields carry state between these steps, so both must
 * be set before the network call reads them.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class AutopoolIncomeTransferActivity : AppCompatActivity() {

    lateinit var backIcon: ImageView
    lateinit var tvTitle:TextView
    lateinit var tvLabel:TextView
    lateinit var fetch_income:TextView
    lateinit var btn_transfer: Button
    lateinit var et_amount: EditText
    /**
     * Trimmed amount set by confirmTransfer and read later by submitTransfer once the MPIN screen
     * replies, so it must be assigned before the transfer is submitted.
     */
    private var amount:String=""
    private var title:String=""
    /**
     * Endpoint name chosen by resolvePoolEndpoint; it stays empty if the pool number has no
     * mapping.
     */
    private var poolEndpoint: String = ""
    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the MPIN
     * screen's reply.
     */
    private val REQUEST_CODE=101
    lateinit var activity: Activity
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autopool_transfer_income)
        // initViews runs first because it assigns context, which the missing-bundle toast below
        // uses.
        initViews()
        val bundle: Bundle? =getIntent().getExtras()
        if (bundle!=null){
            // The balance is read as a double, so 250.5 shows as "  ₹ 250.5", and a missing key
            // reads as 0.0.
            fetch_income.text = "  ₹ "+ bundle.getDouble("ab").toString()
            title = bundle.getString("title") + " Club AutoPool Income"
            tvTitle.setText(title)
            resolvePoolEndpoint(bundle.getInt("pool"))
        }else{
            Toast.makeText(context,"No Income Found", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Maps pool numbers 1 to 5 to their endpoint names; for any other number the early return
     * skips the assignment and poolEndpoint keeps its earlier value.
     */
    private fun resolvePoolEndpoint(pool: Int) {
        poolEndpoint = when (pool) {
            1 -> "V1_GetPool1_Inc_Main_Ver2"
            2 -> "GetPool2_Inc_Main"
            3 -> "GetPool3_Inc_Main"
            4 -> "GetPool4_Inc_Main"
            5 -> "GetPool5_Inc_Main"
            else -> return
        }
    }

    private fun initViews(){

        activity = this
        context = this
        tvTitle = findViewById(R.id.tvTitle)
        backIcon = findViewById(R.id.backIcon)
        tvLabel = findViewById(R.id.tvLabel)
        fetch_income = findViewById(R.id.fetchIncome)
        btn_transfer = findViewById(R.id.btnTransfer)
        et_amount = findViewById(R.id.etAmount)
        et_amount.requestFocus()
        backIcon.setOnClickListener { onBackPressed() }
        btn_transfer.setOnClickListener { confirmTransfer() }

    }

    private fun confirmTransfer(){
        // Trim characters <= ' ' from both ends of the entered amount
        val str: String = et_amount.getText().toString()
        // Worked example: for "  12 " the loop moves i from 0 to 2, then shrinks length from 4 to
        // 3, giving "12"; an all-blank input leaves i at length + 1 and yields an empty string.
        var length: Int = str.length - 1
        var i: Int = 0
        var startFound: Boolean = false
        while (i <= length) {
            val isBlank: Boolean = Intrinsics.compare(str.get(if (startFound==false) i else length).code, 32) <= 0
            if (startFound==false) {
                if (isBlank==false) {
                    startFound = true
                } else {
                    i++
                }
            }
            else {
                if (isBlank==false) break;
                length--
            }
        }
        amount = str.subSequence(i, length + 1).toString()

        // Text that does not parse as a number falls back to 0.0, so "abc", "0" and "0.00" are
        // rejected along with empty input.
        if ((amount.isNotEmpty() && (amount.toDoubleOrNull() ?: 0.0) != 0.0)) {
            // Only the OK button (true) moves on to the MPIN screen; Cancel just shows a toast
            // from inside the dialog.
            showConfirmDialog("Confirm ?","Transfer Amount = $amount", true) { confirmed ->
                if (confirmed) {
                    openMpinScreen()
                }
            }
        }else{
            Toast.makeText(context,"Enter valid amount",Toast.LENGTH_SHORT).show()
        }
    }

    private fun openMpinScreen(){
        val mpinIntent = Intent(context, PasswordInputActivity::class.java)
        mpinIntent.putExtra("tvHead", "Enter Your MPIN")
        mpinIntent.putExtra("key", 0)
        // The reply arrives in onActivityResult, which hands the entered MPIN to submitTransfer.
        startActivityForResult(mpinIntent, REQUEST_CODE)
    }

    private fun submitTransfer(c: String) {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {

            try {

                val apiUrl = "https://api.service.example/api/Masters/$poolEndpoint"
                val payload = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "Amt" to amount,
                    "TransactionPassword" to c
                )

                // The payload map is passed to RequestEncryptor, and its result is the body posted
                // to the URL built from poolEndpoint.
                val encryptedRequest = RequestEncryptor.buildEncryptedBody(payload)

                val response = ApiClient.instance.memberService
                    .postRawToUrl(apiUrl, encryptedRequest)

                // The overlay is hidden as soon as a response arrives, before any branch runs, so
                // every later outcome ends in a toast, a dialog or a logout.
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {

                    val rawJson = response.body()?.string() ?: ""
                    if (rawJson.isNotEmpty()) {
                        // A body containing this exact text ends the session through
                        // SessionHandler instead of being parsed.
                        if (rawJson.contains("Authantication Failed")) {
                            SessionHandler.instance.logoutAndRestart(context)
                        }else {
                            Log.d("Transfer Response", rawJson)

                            LoadingOverlay.hideLoading(activity)

                            try {
                                // The body is read as a JSON array whose first object holds
                                // MsgType and Msg; optInt gives 0 when MsgType is absent, which
                                // takes the failure branch.
                                val status = JSONArray(rawJson).getJSONObject(0)
                                val msgType = status.optInt("MsgType")
                                val msg = status.optString("Msg")

                                if (msgType == 1) {
                                    // Success closes the activity only after the user presses OK.
                                    showConfirmDialog("Success", msg) { finish() }
                                } else {
                                    showConfirmDialog("Failure", msg) {}
                                }
                            } catch (e: JSONException) {
                                LoadingOverlay.hideLoading(activity)
                                e.printStackTrace()
                                Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")

                    }
                } else {
                    val errorCode = response.code().toString()
                    ToastHelper.showAppToast(errorCode)
                }
            }catch (e:Exception){
                // Exceptions from the request or encryption, and any not caught by the inner JSON
                // handler, land here and show their message as a toast.
                LoadingOverlay.hideLoading(activity)
                val error = e.message.toString()
                ToastHelper.showAppToast(error)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE ) {
            if (resultCode == Activity.RESULT_OK) {
                // The MPIN comes back in the "keyName" extra of the result intent.
                val c = data!!.getStringExtra("keyName")
                submitTransfer(c.toString())
            }else{
                // Any other result code, such as the user backing out of the MPIN screen, shows
                // this dialog and sends nothing.
                showConfirmDialog("Error","Transaction password required..!") { }
                Log.d("Result data","no data")
            }
        }
    }


    // Builds and shows a dialog with an OK button and, optionally, a Cancel button;
    // the callback receives true for OK and false for Cancel.
    private fun showConfirmDialog(title:String, msg:String, doubleButton:Boolean = false, callback: (Boolean) -> Unit) {

        // setCancelable(false) means the dialog closes only through its buttons, so the callback
        // runs once a button is pressed.
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_confirm)
            .setPositiveButton("OK", R.drawable.rounded_border_filelle_primary){ dialog, _ ->
                dialog.dismiss()
                callback(true)
            }

        // Single-button dialogs, the default, never call the callback with false.
        if(doubleButton) {
            dialogBuilder.setNegativeButton("Cancel",R.drawable.rounded_border_cancel_button) { dialog, _ ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()
                callback(false)
            }

        }

        val dialog = dialogBuilder.build()

        dialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId;
        // The toolbar home arrow is handled like the back icon, and the super call still runs for
        // every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
