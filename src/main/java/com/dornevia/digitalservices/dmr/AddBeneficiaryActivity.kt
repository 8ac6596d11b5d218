/*
 * Lets a member add a bank beneficiary to their virtual account. On creation it loads the virtual
 * account details through a Volley POST and shows them. The add button checks the form and then
 * sends it, encrypted, through a coroutine call. validateAndSubmit copies the form values into
 * fields that submitBeneficiary reads afterwards, so the check must run before any send. The
 * customer id stored while parsing the details controls the link to the beneficiary list, and
 * server replies end either in a toast or in a dialog whose success button reopens the screen with
 * an empty form.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AddBeneficiaryActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var relativeLayout: RelativeLayout
    lateinit var backIcon: ImageView
    lateinit var tv_van: TextView
    lateinit var tv_ifs: TextView
    lateinit var tv_va_hName: TextView
    lateinit var tvInfo: TextView
    lateinit var et_bn: EditText
    lateinit var et_bac_number: EditText
    lateinit var et_cfm_bac_number: EditText
    lateinit var et_ifs: EditText
    lateinit var et_bankName: EditText
    lateinit var et_mobile: EditText
    lateinit var add_beneficiary: Button
    lateinit var tvViewBeneficiary: TextView

    /**
     * The customer id value that openBeneficiaryView treats as absent, alongside blank text.
     */
    private var defaultId = "0"
    private var status = ""
    /**
     * Filled from CID when the details reply parses; until then it stays empty, so the beneficiary
     * list link refuses to open.
     */
    private var customerId = ""
    private var dmtCustomerId = ""

    /**
     * Both come from the details reply; virtualAccountNo is also shown in tv_van.
     */
    private var virtualId = ""
    private var virtualAccountNo = ""
    /**
     * Form values that validateAndSubmit overwrites on every add attempt and submitBeneficiary
     * reads when it builds the request.
     */
    var accountHolderName = ""
    var beneficiaryAccountNo = ""
    private var confirmAccountNo = ""
    var ifscCode = ""
    var bankName = ""
    var mobileNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_beneficiary)
        // Keeps the soft keyboard closed when the screen opens, even though the form has edit
        // fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        context = this
        activity = this

        relativeLayout = findViewById(R.id.relative_layout)
        backIcon = findViewById(R.id.back_icon)
        tv_van = findViewById(R.id.tv_van)
        tv_ifs = findViewById(R.id.tv_ifs)
        tv_va_hName = findViewById(R.id.tv_va_h_name)
        tvInfo = findViewById(R.id.tv_info)

        et_bn = findViewById(R.id.et_beneficiary_name)
        et_bac_number = findViewById(R.id.et_bac_number)
        et_cfm_bac_number = findViewById(R.id.et_cfm_ba_number)
        et_ifs = findViewById(R.id.et_ifsc)
        et_bankName = findViewById(R.id.et_bank_name)
        et_mobile = findViewById(R.id.et_mobile)
        add_beneficiary = findViewById(R.id.add_beneficiary)
        tvViewBeneficiary = findViewById(R.id.tv_view_Beneficiary)

        add_beneficiary.setOnClickListener { validateAndSubmit() }
        backIcon.setOnClickListener { onBackPressed() }
        tvViewBeneficiary.setOnClickListener { openBeneficiaryView() }

        // Runs after every view is bound, because the reply handler writes into tv_van, tv_ifs and
        // tv_va_hName.
        fetchVirtualAccountDetails()
    }

    /**
     * result 0 and 2 give the same dialog with icon2, where OK just closes it; 1 gives icon3, and
     * OK restarts the screen; any other value shows a toast and no dialog. The loading overlay is
     * hidden first in every case.
     */
    private fun showMessageDialog(result: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)
        when (result) {
            0 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.dialog_title)
                    .setIcon(R.drawable.icon2)
                    .setPositiveButton("OK", null)
            }

            1 -> {
                // Success
                builder.setMessage(msg)
                    .setTitle(R.string.dialog_title)
                    .setIcon(R.drawable.icon3)
                    .setPositiveButton("OK", DialogInterface.OnClickListener { dialogInterface, i ->
                        restartActivity(dialogInterface, i)
                    })
            }

            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.dialog_title)
                    .setIcon(R.drawable.icon2)
                    .setPositiveButton("OK", null)
            }

            else -> {
                Toast.makeText(context, "Invalid Type", Toast.LENGTH_SHORT).show()
                return
            }
        }

        builder.create()
        // Set on the builder before show(), which builds its own dialog, so only OK can close it
        // and not back or an outside tap. The object from create() above is not kept.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * Starts a fresh instance before finishing this one, so the user lands on an empty form rather
     * than the previous screen.
     */
    private fun restartActivity(dialogInterface: DialogInterface, i: Int) {
        val restartIntent = Intent(context, AddBeneficiaryActivity::class.java)
        startActivity(restartIntent)
        this@AddBeneficiaryActivity.finish()
    }


    /**
     * Sends the values stored by validateAndSubmit plus the stored member id, encrypted by
     * RequestEncryptor, to V1_AddVirtualBeneficiary_Ver2. It runs in lifecycleScope, so the call
     * is cancelled if the activity is destroyed, and the finally block hides the overlay on every
     * path.
     */
    private fun submitBeneficiary(branchId: String) {
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val params = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "BenificiaryAccountNo" to beneficiaryAccountNo,
                    "BenificiaryIfscCode" to ifscCode,
                    "AcHolderName" to accountHolderName,
                    "BankName" to bankName,
                    "MobileNumber" to mobileNumber
                )

                Log.d("AddBenParams", JSONObject(params).toString())

                val encryptedRequest = RequestEncryptor.buildEncryptedBody(params)

                val response = ApiClient.memberService.postToEndpoint(
                    endpoint = "V1_AddVirtualBeneficiary_Ver2",
                    request = encryptedRequest
                )

                Log.d("AddBenencryptedResponse", response.toString())

                if (response.isSuccessful) {
                    val responseStr = response.body()?.string().orEmpty()

                    Log.d("AddBenResponse", responseStr)

                    if (responseStr.isNotEmpty()) {
                        try {
                            // Any "[" in the text is taken as a JSON array reply. For example,
                            // [{"Message":"Added","MessageType":1}] toasts "Added" and opens the
                            // success dialog, while MessageType 0 only toasts. Plain text goes to
                            // keyword matching instead.
                            if (responseStr.trim().contains("[")) {
                                val jsonArray = JSONArray(responseStr)
                                val responseObj = jsonArray.getJSONObject(0)

                                val message = responseObj.optString("Message")
                                val type = responseObj.optInt("MessageType")

                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

                                if (type == 1) {
                                    showMessageDialog(type, message)
                                }
                            } else {
                                handleResponse(responseStr)
                            }
                        } catch (e: Exception) {
                            // Reached when the text holds "[" but does not parse, or the array is
                            // empty. The raw text then falls back to keyword matching.
                            e.printStackTrace()
                            handleResponse(responseStr)
                        }
                    } else {
                        Toast.makeText(context, "Empty response", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A non-2xx reply reports only the HTTP status code, and the body is not read.
                    Toast.makeText(context, "Server Error: ${response.code()}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                LoadingOverlay.hideLoading(activity)
            }
        }
    }

    private fun validateAndSubmit() {
        // Trim control characters and spaces at both ends, then drop every inner space
        accountHolderName = " ".toRegex().replace(et_bn.text.toString().trim { it <= ' ' }, "")
        beneficiaryAccountNo = " ".toRegex().replace(et_bac_number.text.toString().trim { it <= ' ' }, "")
        confirmAccountNo = " ".toRegex().replace(et_cfm_bac_number.text.toString().trim { it <= ' ' }, "")
        ifscCode = " ".toRegex().replace(et_ifs.text.toString().trim { it <= ' ' }, "")
        bankName = " ".toRegex().replace(et_bankName.text.toString().trim { it <= ' ' }, "")
        mobileNumber = " ".toRegex().replace(et_mobile.text.toString().trim { it <= ' ' }, "")

        // The name and account number are checked first, each one returning early and clearing its
        // own error once it passes.
        if (accountHolderName.isEmpty()) {
            et_bn.error = "Required"
            et_bn.requestFocus()
            return
        }
        et_bn.error = null

        if (beneficiaryAccountNo.isEmpty()) {
            et_bac_number.error = "Required"
            et_bac_number.requestFocus()
            return
        }
        et_bac_number.error = null

        // Only the first failing condition is reported. Lengths are counted after spaces are
        // removed, so a mobile typed as "98765 43210" becomes 10 characters and passes, and an
        // IFSC must come to exactly 11 characters.
        when {
            ifscCode.length != 11 -> {
                et_ifs.error = "Required"
                et_ifs.requestFocus()
            }

            bankName.isEmpty() -> {
                et_bankName.error = "Required"
                et_bankName.requestFocus()
            }

            mobileNumber.length != 10 -> {
                et_mobile.error = "Required"
                et_mobile.requestFocus()
            }

            confirmAccountNo.isEmpty() -> {
                et_cfm_bac_number.error = "Required"
                et_cfm_bac_number.requestFocus()
            }

            // A mismatch produces only a toast and sets no field error.
            beneficiaryAccountNo != confirmAccountNo -> {
                Toast.makeText(
                    context,
                    "Beneficiary account number and confirm account not same",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                submitBeneficiary("1")
            }
        }
    }

    /**
     * VirtualAccountRequest adds the identity headers and the MemberId form parameter. The retry
     * policy allows a 10 000 ms timeout, one retry and the default backoff multiplier. Volley
     * delivers both callbacks on the main thread, so they can touch views directly.
     */
    private fun fetchVirtualAccountDetails() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.backend.example/api/Masters/GetMemberVirtualAccountDetails"

        val request = VirtualAccountRequest(
            url, this,
            Response.Listener { response -> parseVirtualAccount(response) },
            Response.ErrorListener { error -> showFetchError(error) }
        )

        request.setRetryPolicy(DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context!!).addToRequestQueue(request)
    }

    private fun parseVirtualAccount(response: String) {
        Log.d("vad", response)
        // Reads only the first element of the reply array. optString gives empty text for a
        // missing key, so a reply without CID leaves customerId empty and the list link stays
        // blocked.
        try {
            val jArray = JSONArray(response)
            val json = jArray.getJSONObject(0)

            customerId = json.optString("CID")
            dmtCustomerId = json.optString("DMTCID")
            val savingAccountNo = json.optString("SavingAccountNo")
            val memberName = json.optString("MemberName")
            val contactNo = json.optString("ContactNo")
            val email = json.optString("Email")
            val address = json.optString("Address")
            val pinCode = json.optString("PinCode")
            val cityName = json.optString("CityName")

            val beneficiaryName = json.optString("beneficiary_name")
            virtualAccountNo = json.optString("VirtualAccountNo")
            // This local shadows the ifscCode field, so the form value that validateAndSubmit sets
            // is not changed here.
            val ifscCode = json.optString("IfscCode")
            virtualId = json.optString("VirtualId")

            tv_van.text = virtualAccountNo
            tv_ifs.text = ifscCode
            tv_va_hName.text = beneficiaryName

            LoadingOverlay.hideLoading(activity)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Volley failure path: hides the overlay and shows the error's text form in a toast.
     */
    private fun showFetchError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * "already" is tested before "success", both ignoring case, so a reply containing both words,
     * such as "Already added successfully", is reported as already added. Only the success branch
     * opens the dialog that restarts the screen.
     */
    private fun handleResponse(response: String) {
        if (response.contains("already", ignoreCase = true)) {
            Toast.makeText(context, "Beneficiary already added", Toast.LENGTH_SHORT).show()
        } else if (response.contains("success", ignoreCase = true)) {
            Toast.makeText(context, response, Toast.LENGTH_SHORT).show()
            showMessageDialog(1, response)
        } else {
            Toast.makeText(context, response, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openBeneficiaryView() {
        Log.d("cid", customerId)
        // The id must be neither "0" nor blank. Only then is it passed to BeneficiaryViewActivity
        // as the "cid" extra.
        if (customerId != defaultId && customerId != "" && customerId.isNotEmpty() && !customerId.isBlank()) {
            val intent = Intent(context, BeneficiaryViewActivity::class.java).apply {
                putExtra("cid", customerId)
            }
            startActivity(intent)
        } else {
            Toast.makeText(context, "Customer Id not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The home item triggers back navigation, and the item is still handed to the superclass
     * afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
