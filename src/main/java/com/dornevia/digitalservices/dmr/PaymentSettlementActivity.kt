/*
 * Lets a member view their saved settlement bank account, replace it with new details, and settle
 * an amount to it after MPIN entry. When the screen is created it starts a location request and
 * loads the saved account, which sets hasSettlementAccount. The settle action needs that flag and
 * goes confirm dialog, then MPIN screen, then onActivityResult, then submitTransfer. Saving
 * account details goes confirm dialog, then bank check, then updateSettlementDetails, and restarts
 * the screen on success. Requests run in lifecycleScope coroutines and share the LoadingOverlay,
 * which each path shows and hides itself.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.AppDialog
import app.helper.AccountNumberMasker
import app.helper.LoadingOverlay
import app.helper.PhoneMasker
import app.helper.PreferenceStore
import app.network.RequestBodyFactory
import app.helpers.ToastHelper
import helpers.showGlobalToast
import app.network.ApiClient
import session.SessionStore
import app.ui.binding.FormBinding6
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.csp.CurrentLocationProvider
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PaymentSettlementActivity : AppCompatActivity() {

    companion object

    /**
     * Lazy references to this same instance, used wherever a Context or Activity argument is
     * needed.
     */
    val context: Context by lazy { this@PaymentSettlementActivity }

    val activity: Activity by lazy { this@PaymentSettlementActivity }

    /**
     * Both coordinates stay "0.0" until the location callback replaces them, so a transfer sent
     * before the callback fires carries these values.
     */
    private var latitude: String = "0.0"
    private var longitude: String = "0.0"
    lateinit var binding: FormBinding6
    private lateinit var progressDialog: ProgressDialog
    /**
     * Set only by loadAccountDetails: true when the server returned a non-empty account array,
     * false on every failure path. validateAmountAndConfirm and submitTransfer both refuse to
     * settle while it is false.
     */
    private var hasSettlementAccount = false

    private lateinit var locationHelper: CurrentLocationProvider

    /**
     * Shows primaryCardText and panelLayout2 and hides summaryText2 and panelLayout1.
     * showNoAccountView does the exact reverse, and the two click listeners in onCreate switch
     * between them.
     */
    private fun showAccountDetails() {
        binding.primaryCardText.visibility = View.VISIBLE
        binding.summaryText2.visibility = View.GONE
        binding.panelLayout2.visibility = View.VISIBLE
        binding.panelLayout1.visibility = View.GONE

    }

    private fun showNoAccountView() {
        binding.primaryCardText.visibility = View.GONE
        binding.summaryText2.visibility = View.VISIBLE
        binding.panelLayout2.visibility = View.GONE
        binding.panelLayout1.visibility = View.VISIBLE

    }


    /**
     * Returns false when any entry in the set appears anywhere in the trimmed, uppercased IFSC
     * field, because contains is used rather than a prefix match. For example, "utks0001277"
     * becomes "UTKS0001277", which matches both its full entry and "UTKS", so it is rejected.
     */
    private fun isBankSupported(): Boolean {
        val ifscCode = binding.editText3.text.toString().trim().uppercase()

        // IFSC codes or prefixes whose accounts cannot be used for settlement
        val unsupportedIfscCodes = setOf(
            "AIRP0000001", "AIRP",
            "IPOS0000001", "IPOS",
            "FINO",
            "JIOP0000001","JIOP",
            "PYTM0000001","PYTM",
            "NSPB0000001","NSPB",
            "IDFB",
            "YESP0CMSNOC",
            "UJVN0002201", "UJVN",
            "JSFB0004609", "JSFB",
            "ESFB","CLBL","ESMF",
            "UTKS", "FSFB",
            "ESMF0001556",
            "UTKS0001277",
            "FSFB0000001",


         )
        // none is true for an empty set. Each entry here is non-empty, so an empty IFSC field
        // contains none of them and passes this check.
        return unsupportedIfscCodes.none { ifscCode.contains(it) }

    }

    /**
     * Length checks only: holder name, bank name and account number need at least 3 characters and
     * IFSC at least 5. For example, an IFSC of "ABCD" gives the toast. Passing input opens confirm
     * dialog key 1, which still applies isBankSupported before saving.
     */
    private fun validateAccountDetails() {
        val accountHolder = binding.editText6.text.toString().trim()
        val bankName = binding.editText4.text.toString().trim()
        val accountNo = binding.editText2.text.toString().trim()
        val ifscCode = binding.editText3.text.toString().trim()
        when {
            accountHolder.length<=2||bankName.length<=2||accountNo.length<=2||ifscCode.length<=4 -> {
                Toast.makeText(context, "All fields are required", Toast.LENGTH_SHORT).show()
            }
            else ->{
                showAlertDialog(1,"Confirm","Want to update account details ?")
            }
        }

    }

    /**
     * Checked in this order: first that a settlement account exists, then that the amount is a
     * whole positive number. For example, "0", "-5" and "10.5" are all rejected because
     * toIntOrNull gives null or a value that is not positive. A valid amount opens dialog key 4,
     * which leads to MPIN entry.
     */
    private fun validateAmountAndConfirm() {

        if (!hasSettlementAccount) {
            Toast.makeText(context, "Please add settlement account first", Toast.LENGTH_SHORT)
                .show()
            return
        }

        val amount = binding.inputEditText.text.toString().trim()

        val amountValue = amount.toIntOrNull()

        if (amountValue == null || amountValue <= 0) {
            Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show()
            return
        }

        showAlertDialog(4,"Confirm","Want to Settle the Amount : $amount")
    }
    /**
     * Asynchronous: the callback writes latitude and longitude later. On error, the provider's
     * default pair is used instead, so the fields hold either a fix, the default, or the initial
     * "0.0".
     */
    private fun initLocation() {
        locationHelper = CurrentLocationProvider(this)
        locationHelper.requestLocation(object : CurrentLocationProvider.LocationResultCallback {
            override fun onSuccess(lat: String, lng: String) {
                latitude = lat
                longitude = lng
                Log.d("LOCATION", "Lat: $lat, Lng: $lng")
            }

            override fun onError(message: String) {
                Log.e("LOCATION_ERROR", message)
                // fallback
                val default = locationHelper.getDefaultLocation()
                latitude = default.first
                longitude = default.second
            }
        })
    }
    /**
     * Sends the member id as an encrypted body and fills the account labels from the first element
     * of the response's "data" array. Account number and mobile are shown masked.
     */
    private fun loadAccountDetails() {

        LoadingOverlay.showLoading(activity)   // start loading

        lifecycleScope.launch {

            try {

                val body = RequestBodyFactory.buildEncryptedBody(
                    mapOf(
                        "id" to PreferenceStore.getMemberId(context)
                    )
                )

                val service = ApiClient.memberService
                val response = service.getSettlementAccountDetails(body)

                // Hidden as soon as the response arrives so it is off on every branch below; the
                // catch block hides it again for exceptions thrown before this point.
                LoadingOverlay.hideLoading(activity)    // stop loading

                if (response.isSuccessful) {

                    val raw = response.body()?.string().orEmpty()

                    if (raw.isNotEmpty()) {

                        try {

                            val json = JSONObject(raw)

                            val success = json.optString("success")
                            val message = json.optString("Message")
                            val status = json.optString("status")
                            val code = json.optString("Code")
                            // "data" is read as a string, so an array value comes back as its JSON
                            // text. That is why the empty case is tested against the literal "[]".
                            val data = json.optString("data")

                            if (data.isNotEmpty() && data != "[]") {

                                hasSettlementAccount = true

                                // The pattern is a literal backslash-r-backslash-n pair, not real
                                // line breaks, and it is removed before the text is parsed as an
                                // array.
                                val cleaned = data.replace("\\r\\n","")
                                val array = JSONArray(cleaned)

                                val obj = array.getJSONObject(0)

                                binding.labelText2.text =
                                    obj.optString("Accountholder_name").uppercase()
                                binding.labelText3.text =
                                    obj.optString("Bank_name").uppercase()
                                binding.labelText1.text =
                                    AccountNumberMasker.maskAccountNumber(obj.optString("Account_no").uppercase())

                                binding.labelText4.text =
                                    obj.optString("Ifsccode").uppercase()

                                binding.labelText5.text =
                                    PhoneMasker.maskPhone(obj.optString("mobile").uppercase())

                            } else {
                                hasSettlementAccount = false
                            }

                        } catch (e: JSONException) {
                            hasSettlementAccount = false
                            e.printStackTrace()
                        }

                    } else {
                        hasSettlementAccount = false
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    hasSettlementAccount = false
                    ToastHelper.showAppToast (response.code().toString())
                }

            } catch (e: Exception) {
                hasSettlementAccount = false
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast (e.message.toString())
            }
        }
    }
    /**
     * key picks the dialog: 1 confirms saving account details, 2 reports a successful save and
     * restarts this screen, 3 is a plain message, and 4 confirms a settlement and opens MPIN
     * entry. Any other key returns without showing anything. The loading overlay is hidden first,
     * so a dialog raised from a request path is never covered by it.
     */
    private fun showAlertDialog(key:Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = when (key) {
            1 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .positiveButton("Confirm", R.drawable.ic_info_modern) { dialog, _ ->
                    if (isBankSupported()) {
                        // The bank check runs only when the user confirms, so an unsupported IFSC
                        // is reported only at that point.
                        updateSettlementDetails()
                    } else {
                        Toast.makeText(
                            context,
                            "this account settlement not support",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    dialog.dismiss()
                }
                .negativeButton("Cancel", R.drawable.x) { dialog, _ ->
                    Toast.makeText(
                        applicationContext,
                        "Cancelled!",
                        Toast.LENGTH_SHORT
                    ).show()

                    dialog.dismiss()
                }

            2 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .style(R.style.AlertDialogTheme)
                .positiveButton("Ok", R.drawable.ic_info_modern) { dialog, _ ->
                    val intent = Intent(context, PaymentSettlementActivity::class.java)
                    // Starting a fresh instance and finishing this one runs onCreate again, which
                    // reloads the saved account shown on screen.
                    startActivity(intent)
                    finish()
                    dialog.dismiss()
                }

            3 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(false)
                .style(R.style.AlertDialogTheme)
                .positiveButton("Ok", R.drawable.ic_info_modern) { dialog, _ ->
                    dialog.dismiss()

                }
            4 -> AppDialog.AppDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelable(true)
                .positiveButton("Confirm", R.drawable.ic_info_modern) { dialog, _ ->
                    launchMpinInput()
                    dialog.dismiss()
                }
                .negativeButton("Cancel", R.drawable.x) { dialog, _ ->
                    Toast.makeText(
                        applicationContext,
                        "Cancelled!",
                        Toast.LENGTH_SHORT
                    ).show()

                    dialog.dismiss()
                }

            else -> return
        }

        builder.build().show()
    }
    /**
     * Request code 1 and the "key" and "tvHead" extras go to the MPIN screen. onActivityResult
     * matches on the same request code 1.
     */
    private fun launchMpinInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        startActivityForResult(intent, 1)
    }
    /**
     * The MPIN is sent as TransactionPassword, and null becomes an empty string. The amount is
     * read from the field again here rather than passed in, so it is the field's value at submit
     * time.
     */
    private fun submitTransfer(mpin: String?) {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {

                // The flag is checked again because this runs after returning from the MPIN
                // screen. The finally block still runs after this early return.
                if (!hasSettlementAccount) {
                    LoadingOverlay.hideLoading(activity)
                    ToastHelper.showAppToast("No settlement account found")
                    return@launch
                }

                val paramsMap = mutableMapOf<String, String>()
                paramsMap["MemberId"] = PreferenceStore.getMemberId(context)
                paramsMap["TransferAmount"] = binding.inputEditText.text.toString().trim()
                paramsMap["TransactionPassword"] = mpin ?: ""
                paramsMap["latitude"] = latitude
                paramsMap["longitude"] = longitude


                // The transaction password is left out of the log
                val paramsObject = JSONObject(paramsMap - "TransactionPassword")

                Log.d("SettlementParams", paramsObject.toString())

                val body = RequestBodyFactory.buildEncryptedBody(paramsMap)

                val service = ApiClient.memberService

                // The endpoint is named by string and receives the same encrypted-map format as
                // the other requests.
                val response = service.postToEndpoint(
                    "V1_Settlement_Direct_Ver3",
                    body
                )

                Log.d("SettlementAPI", "HTTP Code: ${response.code()}")

                if (response.isSuccessful) {

                    val raw = response.body()?.string().orEmpty()
                    Log.d("SettlementResponse", raw)

                    if (raw.isNotEmpty()) {

                        val json = JSONObject(raw)

                        val status = json.optString("status")
                        val message = json.optString("Message")
                        val code = json.optString("Code")

                        // Code is compared as a string. optString turns a numeric 200 into "200",
                        // so both a JSON number and a JSON string match.
                        if (code == "200") {
                            // On success the session is cleared, the raw response is handed to the
                            // receipt screen, and this screen finishes, so back navigation does
                            // not return here.
                            SessionStore.clearSession(context)
                            val intent = Intent(context, MoneyTransferReceiptActivity::class.java)
                            intent.putExtra("json", raw)
                            startActivity(intent)
                            finish()

                        } else {
                            // Falls back to "Failed" and "Transaction failed" when the server
                            // leaves status or Message empty.
                            showAlertDialog(3, status.ifEmpty { "Failed" }, message.ifEmpty { "Transaction failed" })
                        }

                    } else {
                        ToastHelper.showAppToast("Empty server response")
                    }

                } else {
                    ToastHelper.showAppToast("Server Error : ${response.code()}")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("SettlementError", e.message.toString())
                ToastHelper.showAppToast("Error: ${e.message}")

            } finally {
                // Runs on every exit from the try, including the early return and all error
                // branches, so the overlay is always hidden.
                LoadingOverlay.hideLoading(activity)
            }
        }
    }

    /**
     * Sends the five form fields under the server's key names. A "200" Code shows dialog key 2,
     * which restarts the screen; any other Code shows dialog key 3 with the server's status and
     * message.
     */
    private fun updateSettlementDetails() {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val body = RequestBodyFactory.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context),
                        "AccountNO" to binding.editText2.text.toString().trim(),
                        "IFSC" to binding.editText3.text.toString().trim(),
                        "AccountHolderName" to binding.editText6.text.toString().trim(),
                        "BankName" to binding.editText4.text.toString().trim()
                    )
                )


                val service = ApiClient.memberService
                val response = service.updateSettlementAccount(body)

                // Hidden once the response arrives. showAlertDialog also hides it, so calling it
                // twice on the dialog paths is harmless.
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    val raw = response.body()?.string().orEmpty()
                    if (raw.isNotEmpty()) {
                        try {
                            val json = JSONObject(raw)
                            val status = json.optString("status")
                            val message = json.optString("Message")
                            val code = json.optString("Code")
                            if (code == "200") {
                                showAlertDialog(2,status,message)
                            } else {
                                showAlertDialog(3,status,message)
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(activity)
                            e.printStackTrace()
                            ToastHelper.showAppToast ("something wrong...try after sometime")
                        }
                    } else {
                        ToastHelper.showAppToast ("something wrong...try after sometime")
                        ToastHelper.logTagged("updateSettlement", raw)
                    }
                } else {
                    ToastHelper.showAppToast (response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast (e.message.toString())
            }
        }
    }

    /**
     * Runs when footerText1 is tapped and replaces that same view's text with the formatted
     * commission balance.
     */
    private fun loadCommissionBalance() {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val totalCommission = fetchCommission()
                binding.footerText1.text = totalCommission
                LoadingOverlay.hideLoading(activity)

            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                showGlobalToast ("JSON parsing error")
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                showGlobalToast("Unable to load data: ${e.message}")
            }
        }
    }
    /**
     * Does the network call and parsing on Dispatchers.IO and returns only the display string,
     * which the caller sets on the main thread. Any failure is thrown rather than returned.
     */
    suspend fun fetchCommission(): String = withContext(Dispatchers.IO) {
        val service = ApiClient.memberService
        val memberId = PreferenceStore.getMemberId(context)
        val memberCode = PreferenceStore.getMemberCode(context)

        val response = service.getCommissionWallet(memberId, memberCode)

        if (!response.isSuccessful)
            throw Exception("Response not successful: ${response.code()}")

        val raw = response.body()?.string()
            ?: throw Exception("Response body is null")

        val json = JSONObject(raw)

        if (json.length() == 0)
            throw JSONException("Empty JSON object")

        // Expects a "Table" array and uses its first element only.
        val table = json.getJSONArray("Table")
        val obj = table.getJSONObject(0)

        " ₹ " + obj.optDouble("CommissionWallet").toString()
    }
    /**
     * Only request code 1, the MPIN screen, is handled. Any result other than RESULT_OK, such as
     * backing out, shows an error dialog instead of submitting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                // The entered MPIN comes back in the "keyName" extra.
                val mpin = data!!.getStringExtra("keyName")
                submitTransfer(mpin)
            } else {
                showAlertDialog(3,"Error","Please enter Transaction Password")
            }
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    /**
     * The binding must be inflated before any listener or loader touches it. Location is requested
     * early so a fix may arrive before the user submits, and the account load starts last, after
     * all listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding6.inflate(layoutInflater)
        setContentView(binding.root)
        initLocation()
        progressDialog = ProgressDialog(context)
        binding.sectionLayout1.setOnClickListener {

        }
        // Tapping the balance line loads the commission on demand; nothing loads it automatically.
        binding.footerText1.setOnClickListener { loadCommissionBalance() }
        binding.primaryButton.setOnClickListener {
            val intent = Intent(context, AddSettlementBankActivity::class.java)
            startActivity(intent)
        }
        binding.secondaryButton.setOnClickListener {
            val intent = Intent(context, SettlementOtherBankActivity::class.java)
            startActivity(intent)
        }
        binding.iconImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.summaryText2.setOnClickListener {
            showAccountDetails()
        }
        binding.primaryCardText.setOnClickListener {
            showNoAccountView()
        }
        binding.actionButton1.setOnClickListener {
            validateAmountAndConfirm()
        }
        binding.actionButton2.setOnClickListener {
            validateAccountDetails()
        }

        // Only the label is set here; the value shown next to it comes from loadCommissionBalance.
        binding.footerText2.text = "Balance Available to Settlement :"

        loadAccountDetails()
    }
}
