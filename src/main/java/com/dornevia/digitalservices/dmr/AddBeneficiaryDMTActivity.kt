/*
 * Lets a signed-in member register a money-transfer beneficiary. On creation it loads the member's
 * virtual account details into read-only text views and keeps the returned customer id. A bank
 * picker screen sends back a bank name and identifier through onActivityResult. Pressing the add
 * button copies every input into the activity's string fields, checks them in a fixed order, then
 * shows a loading overlay and posts those same fields. The reply's MessageType picks the dialog,
 * and the stored customer id decides whether the beneficiary list screen may open.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.helpers.constant.BeneficiaryBankActivity
import org.json.JSONArray
import org.json.JSONException
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class AddBeneficiaryDMTActivity : AppCompatActivity() {

    /**
     * Both are set to this at the start of onCreate, before any request, dialog or toast uses
     * them.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    // UI Components
    lateinit var rootLayout: RelativeLayout
    lateinit var backIcon: ImageView
    lateinit var tvVirtualAccountNo: TextView
    lateinit var tvIfsc: TextView
    lateinit var tvAccountHolderName: TextView
    lateinit var tvBankName: TextView
    lateinit var etBeneficiaryName: EditText
    lateinit var etAccountNumber: EditText
    lateinit var etConfirmAccountNumber: EditText
    lateinit var etIfsc: EditText
    lateinit var etBankName: EditText
    lateinit var etMobile: EditText
    lateinit var addBeneficiaryButton: Button
    lateinit var tvViewBeneficiary: TextView

    // Strings
    private var DefaultStatus: String = "0"
    private var tempText: String = ""
    /**
     * Filled from the CID key of the virtual account reply; it stays empty until that request
     * succeeds, so openBeneficiaryView refuses to go on before then.
     */
    private var customerId: String = ""
    private var DMTCID: String = ""
    private var virtualId: String = ""
    private var virtualAccountNo: String = ""
    /**
     * These form values are written by validateInputs and read later by getParams when Volley
     * builds the body, so they must already hold the checked input when the request is queued.
     */
    var accountHolderName: String = ""
    var beneficiaryAccountNo: String = ""
    private var confirmAccountNo: String = ""
    var beneficiaryIfsc: String = ""
    var bankName: String = ""
    var mobileNumber: String = ""
    private var SelectedBname: String = ""
    /**
     * Set only from the bank picker result, so it is still empty if the user never picked a bank,
     * and is then sent empty.
     */
    var bankId: String = ""


    /**
     * Type 1 is success; types 0 and 2 are failure. Any other type only shows a toast and returns
     * before a dialog is built. The loading overlay is hidden first in every case.
     */
    private fun showMessageDialog(type: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)

        val builder = AlertDialog.Builder(context)
        when (type) {
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.tick)
                    .setPositiveButton("OK") { _, _ ->
                        startActivity(Intent(context, AddBeneficiaryDMTActivity::class.java))
                        finish()
                    }
            }

            0, 2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.invalid)
                    .setPositiveButton("OK", null)
            }

            else -> {
                Toast.makeText(context, "Invalid Type", Toast.LENGTH_SHORT).show()
                return
            }
        }

        builder.create()
        // show() builds its dialog from the builder's current settings, so this non-cancelable
        // flag still applies and the user must press OK.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * The reply is expected to be a JSON array whose first object holds MessageType and Message.
     * optInt gives 0 when MessageType is missing, so only an explicit 1 counts as success.
     */
    private fun sendAddBeneficiaryRequest(branchId: String) {
        logRequestParams()

        val url = "https://api.portal.example/api/Masters/DMT_AddBeneficiary"
        Log.d("Add Beneficiary Url", url)

        val stringRequest = object : StringRequest(
            Method.POST,
            url,
            Response.Listener { response ->
                try {
                    val result = JSONArray(response)
                    Log.d("Add Beneficiary", "$result\n url : $url")

                    val jsonObject = result.getJSONObject(0)
                    val messageType = jsonObject.optInt("MessageType")
                    val msg = jsonObject.optString("Message")

                    if (messageType == 1) {
                        LoadingOverlay.hideLoading(activity)
                        showMessageDialog(1, msg)
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        showMessageDialog(2, msg)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingOverlay.hideLoading(activity)
                }
            },
            Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }
        ) {
            // The auth name, login type and member id come from PreferenceStore each time a
            // request is built.
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            // The parameter names must match what the endpoint reads. The values are the fields
            // validateInputs filled, plus bankId from the picker.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["BenificiaryAccountNo"] = beneficiaryAccountNo
                params["BenificiaryIfscCode"] = beneficiaryIfsc
                params["AcHolderName"] = accountHolderName
                params["BankName"] = bankName
                params["MobileNumber"] = mobileNumber
                params["bankid"] = bankId
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // 30000 ms timeout, zero retries and multiplier 1 mean the add call is sent once only, so
        // a slow server cannot get the same beneficiary twice from a retry.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 0, 1f)
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Shows the overlay, then posts only MemberId. From the first object of the reply it keeps
     * CID, DMTCID, VirtualId and VirtualAccountNo in fields and shows the account number, IFSC and
     * beneficiary_name.
     */
    private fun fetchVirtualAccountDetails() {
        LoadingOverlay.showLoading(activity)

        val url = "https://api.portal.example/api/Masters/GetMemberVirtualAccountDetails"

        val stringRequest = object : StringRequest(
            Method.POST,
            url,
            Response.Listener { response ->
                Log.d("virtual account Detail", response)
                try {
                    val result = JSONArray(response)
                    val jsonObject = result.getJSONObject(0)

                    // optString returns an empty string for a missing key, which leaves the
                    // view-beneficiary button showing its not-found toast.
                    customerId = jsonObject.optString("CID")
                    DMTCID = jsonObject.optString("DMTCID")
                    val accountNo = jsonObject.optString("SavingAccountNo")
                    val memberName = jsonObject.optString("MemberName")
                    val mobileNumber = jsonObject.optString("ContactNo")
                    val email = jsonObject.optString("Email")
                    val address = jsonObject.optString("Address")
                    val pincode = jsonObject.optString("PinCode")
                    val city = jsonObject.optString("CityName")
                    val beneficiaryName = jsonObject.optString("beneficiary_name")
                    virtualAccountNo = jsonObject.optString("VirtualAccountNo")
                    val ifscCode = jsonObject.optString("IfscCode")
                    virtualId = jsonObject.optString("VirtualId")

                    tvVirtualAccountNo.text = virtualAccountNo
                    tvIfsc.text = ifscCode
                    tvAccountHolderName.text = beneficiaryName

                    LoadingOverlay.hideLoading(activity)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // A 10 s timeout with Volley's default retry count and backoff; repeating this lookup has
        // no side effect on the server.
        stringRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Each field is trimmed of characters up to space and then has all spaces removed. For
     * example, " 1234 5678 " becomes "12345678". Checks run in order: name, account, IFSC, bank
     * name, mobile, confirm, then equality. Only the first failing field gets an error and focus,
     * and later fields are not looked at.
     */
    private fun validateInputs() {
        accountHolderName = etBeneficiaryName.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        beneficiaryAccountNo = etAccountNumber.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        confirmAccountNo = etConfirmAccountNumber.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        beneficiaryIfsc = etIfsc.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        bankName = etBankName.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        mobileNumber = etMobile.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")

        if (accountHolderName.isEmpty()) {
            etBeneficiaryName.error = "Required"
            etBeneficiaryName.requestFocus()
            return
        }
        etBeneficiaryName.error = null

        if (beneficiaryAccountNo.isEmpty()) {
            etAccountNumber.error = "Required"
            etAccountNumber.requestFocus()
            return
        }
        etAccountNumber.error = null

        when {
            // Only the length is checked: an 11-character value such as "ABCD0123456" passes
            // whatever its letters. The when branches do not clear earlier errors on these fields.
            beneficiaryIfsc.length != 11 -> {
                etIfsc.error = "Required"
                etIfsc.requestFocus()
            }

            bankName.isEmpty() -> {
                etBankName.error = "Required"
                etBankName.requestFocus()
            }

            // Exactly 10 characters are needed after spaces are removed. For example, "98765
            // 43210" becomes "9876543210" and passes.
            mobileNumber.length != 10 -> {
                etMobile.error = "Required"
                etMobile.requestFocus()
            }

            confirmAccountNo.isEmpty() -> {
                etConfirmAccountNumber.error = "Required"
                etConfirmAccountNumber.requestFocus()
            }

            else -> {
                // Both numbers have already lost their spaces, so "1234 5678" and "12345678" count
                // as equal.
                if (beneficiaryAccountNo == confirmAccountNo) {
                    submitBeneficiary()
                } else {
                    Toast.makeText(
                        context,
                        "Beneficiary account number and confirm account not dame",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }
        }
    }

    /**
     * The overlay shown here is hidden by the response and error handlers of
     * sendAddBeneficiaryRequest.
     */
    private fun submitBeneficiary() {
        val branchId = PreferenceStore.getBranchId(context)
        LoadingOverlay.showLoading(activity)
        sendAddBeneficiaryRequest(branchId)
    }

    /**
     * Logs the same values getParams will send, in the same order.
     */
    private fun logRequestParams() {
        Log.d("BenificiaryAccountNo", beneficiaryAccountNo)
        Log.d("BenificiaryIfscCode", beneficiaryIfsc)
        Log.d("AcHolderName", accountHolderName)
        Log.d("BankName", bankName)
        Log.d("MobileNumber", mobileNumber)
        Log.d("bankid", bankId)
        Log.d("MemberId", PreferenceStore.getMemberId(context))
    }

    /**
     * A customer id of "0" or a blank one is rejected with a toast. Otherwise it is passed to the
     * list screen as the "cid" extra.
     */
    private fun openBeneficiaryView() {
        Log.d("cid", customerId)
        if (customerId == "0" || customerId == "" || customerId.isEmpty() || customerId.isBlank()) {
            Toast.makeText(context, "Customer Id not found", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(context, BeneficiaryViewDmtActivity::class.java)
            intent.putExtra("cid", customerId)
            startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 100 matches the bank picker launch in onCreate; other results are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            // data!! throws if the picker reports RESULT_OK without an intent.
            val bankname = data!!.getStringExtra("bn")
            val ifsc = data.getStringExtra("iinno")

            etBankName.setText(bankname)
            // The "iinno" extra becomes bankId. toString() on a missing extra yields the text
            // "null", and that text would then be sent as bankid.
            bankId = ifsc.toString()

            SelectedBname = bankname.toString()
            Log.d("BankDetails", "$bankId $SelectedBname")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_beneficiary_dmtactivity)

        // Keeps the soft keyboard closed when the screen opens, even though the layout holds edit
        // fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        context = this
        activity = this

        rootLayout = findViewById(R.id.rootlayout)
        backIcon = findViewById(R.id.back_icon)
        tvVirtualAccountNo = findViewById(R.id.tv_virtual_account_no)
        tvIfsc = findViewById(R.id.tv_ifsc)
        tvAccountHolderName = findViewById(R.id.tv_account_holder_name)
        tvBankName = findViewById(R.id.tv_bank_name)
        etBeneficiaryName = findViewById(R.id.et_benecificiary_name)
        etAccountNumber = findViewById(R.id.et_account_number)
        etConfirmAccountNumber = findViewById(R.id.et_confirm_account_number)
        etIfsc = findViewById(R.id.et_ifsc_code)
        etBankName = findViewById(R.id.et_bank_name)
        etMobile = findViewById(R.id.et_mobile_number)
        addBeneficiaryButton = findViewById(R.id.btn_add_beneficiary_id)
        tvViewBeneficiary = findViewById(R.id.btn_view_beneficiary)

        // Submission only happens through validateInputs, so no request leaves without passing
        // every check.
        addBeneficiaryButton.setOnClickListener { validateInputs() }
        backIcon.setOnClickListener { onBackPressed() }
        tvViewBeneficiary.setOnClickListener { openBeneficiaryView() }

        // Runs after every view is bound, because its response handler writes into the text views.
        fetchVirtualAccountDetails() // Call API to fetch and populate data
        // Tapping the bank name field opens the picker, whose result arrives in onActivityResult
        // under code 100.
        etBankName.setOnClickListener {           //Open bank Details Activity
            startActivityForResult(Intent(this, BeneficiaryBankActivity::class.java), 100)
        }
    }

    /**
     * The home item triggers a back press, and the superclass result is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
