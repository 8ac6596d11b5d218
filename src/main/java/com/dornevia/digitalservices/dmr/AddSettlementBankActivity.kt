/*
 * Shows the member's virtual account and lets the user register a settlement bank beneficiary.
 * onCreate binds the views and starts fetchVirtualAccount, whose response fills cid, dmtCid,
 * virtualId and virtualAccountNo. The add button runs validateInputs, which stores the cleaned
 * form values in fields. submitBeneficiary then checks the account ids, and addBeneficiary posts
 * everything; getParams reads those fields when Volley builds the body. The loading overlay is
 * shown before each request and hidden in each of its callbacks. A success dialog restarts the
 * activity, which clears the form and fetches the account again.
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
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONArray
import org.json.JSONException

class AddSettlementBankActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    private var zeroValue = "0"
    private var emptyText = ""

    /**
     * Set from the virtual-account response. They stay blank until it is parsed, and both
     * submitting and viewing refuse to go on while cid is blank or "0".
     */
    var cid = ""
    var dmtCid = ""
    var virtualId = ""
    var virtualAccountNo = ""

    /**
     * Overwritten on every add tap by validateInputs. They are read later, when addBeneficiary's
     * getParams runs, so they must be set before the request is queued.
     */
    var holderName = ""
    var accountNumber = ""
    var confirmAccountNumber = ""
    var ifscCode = ""
    var bankName = ""
    var mobileNumber = ""

    lateinit var layoutRoot: RelativeLayout
    lateinit var backIcon: ImageView
    lateinit var tv_van: TextView
    lateinit var tv_ifs: TextView
    lateinit var tv_va_hName: TextView
    lateinit var tvVaBranch: TextView
    lateinit var et_bn: EditText
    lateinit var et_bac_number: EditText
    lateinit var et_cfm_bac_number: EditText
    lateinit var et_ifs: EditText
    lateinit var et_bankName: EditText
    lateinit var et_mobile: EditText
    lateinit var add_beneficiary: Button
    lateinit var tvViewBeneficiary: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_add_settlement_bank)
        // Keeps the keyboard closed when the screen opens, even though the first field could take
        // focus.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        context = this
        activity = this

        layoutRoot = findViewById(R.id.layoutRoot)
        backIcon = findViewById(R.id.back_icon)

        tv_ifs = findViewById(R.id.tvIfs)
        tv_van = findViewById(R.id.tvVan)
        tv_va_hName = findViewById(R.id.tvVaHolderName)
        tvVaBranch = findViewById(R.id.tvVaBranch)

        et_bn = findViewById(R.id.etHolderName)
        et_bac_number = findViewById(R.id.ethavebank)
        et_cfm_bac_number = findViewById(R.id.ets3eybank)
        et_ifs = findViewById(R.id.etIfcs)
        et_bankName = findViewById(R.id.ethavebankname)
        et_mobile = findViewById(R.id.etMobile)

        add_beneficiary = findViewById(R.id.add_button)
        tvViewBeneficiary = findViewById(R.id.tvViewBeneficiary)

        add_beneficiary.setOnClickListener { v -> onAddClicked(v) }
        backIcon.setOnClickListener { v -> onBackClicked(v) }
        tvViewBeneficiary.setOnClickListener { v -> onViewClicked(v) }

        // Runs on every creation, including the fresh instance that restartActivity starts after a
        // successful add.
        fetchVirtualAccount()
    }

    /**
     * Code 1 gives a check icon, and its OK restarts the screen. Codes 0 and 2 give an error icon,
     * and OK only closes the dialog. Any other code shows a toast and no dialog. The overlay is
     * hidden first, so any callback can call this.
     */
    private fun showResultDialog(result: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)
        when (result) {
            0 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_error_outline_24)
                    .setPositiveButton("OK", null)
            }
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_check_circle_24)
                    .setPositiveButton("OK"){DialogInterface, id->restartActivity(DialogInterface ,id)}
            }
            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_error_outline_24)
                    .setPositiveButton("OK", null)
            }
            else -> {
                Toast.makeText(context, "Invalid Type", Toast.LENGTH_SHORT).show()
                return
            }
        }
        builder.create()
        // With cancelling off, back or an outside tap cannot dismiss the dialog, so after a
        // success the only way out is OK, which triggers the restart.
        builder.setCancelable(false)
        builder.show()
    }
    private fun restartActivity(DialogInterface: DialogInterface, id: Int){
        // Starts a new copy of this screen and finishes the current one, so the form comes back
        // empty and the account details are loaded again.
        val intent = Intent(context,AddSettlementBankActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun validateInputs() {
        // Strip surrounding whitespace and every inner space
        holderName = et_bn.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        accountNumber = et_bac_number.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        confirmAccountNumber = et_cfm_bac_number.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        ifscCode = et_ifs.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        bankName = et_bankName.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")
        mobileNumber = et_mobile.text.toString().trim { it <= ' ' }.replace(" ".toRegex(), "")

        // Checks run in a fixed order and stop at the first failure, so only one field shows
        // "Required" and takes focus at a time. Because inner spaces are removed, a holder name
        // typed as "A B" is stored and sent as "AB".
        if (holderName.isNotEmpty()) {
            et_bn.error = null
            if (accountNumber.isNotEmpty()) {
                et_bac_number.error = null
                // Only the lengths are checked: the IFSC must be exactly 11 characters and the
                // mobile exactly 10, with no check of their contents. A wrong length gets the same
                // "Required" error as an empty field.
                if (ifscCode.length ==  11) {
                    if (bankName.isNotEmpty()) {
                        if (mobileNumber.length == 10) {
                            if (confirmAccountNumber.isNotEmpty()) {
                                // The confirm number must match the account number exactly. A
                                // mismatch shows only a toast, with no field error or focus
                                // change.
                                if(accountNumber == confirmAccountNumber){
                                    submitBeneficiary()
                                }
                                else{
                                    Toast.makeText(context,"Beneficiary account number and confirm account not dame",Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                et_cfm_bac_number.error = "Required"
                                et_cfm_bac_number.requestFocus()
                            }
                        } else {
                            et_mobile.error = "Required"
                            et_mobile.requestFocus()
                        }
                    } else {
                        et_bankName.error = "Required"
                        et_bankName.requestFocus()
                    }
                } else {
                    et_ifs.error = "Required"
                    et_ifs.requestFocus()
                }
            } else {
                et_bac_number.error = "Required"
                et_bac_number.requestFocus()
            }
        } else {
            et_bn.error = "Required"
            et_bn.requestFocus()
        }
    }


    private fun fetchVirtualAccount() {

        LoadingOverlay.showLoading(activity)

        // Posts the member id as a form parameter. The auth name, login type and member id headers
        // all come from PreferenceStore.
        val stringRequest = object : StringRequest(Method.POST, "https://api.service-portal.example/api/Masters/GetMemberVirtualAccountDetails",
            { res ->  handleVirtualAccountResponse(res)}, { err -> onVirtualAccountError(err) }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // Sets a 10 second timeout and keeps Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun handleVirtualAccountResponse(res: String) {
        Log.d("virtual account Detail", res)
        try {
            // Expects a JSON array and uses only its first object. An empty array or a non-array
            // body throws JSONException, which is caught below. The ids then stay blank, so add
            // and view both show their "not found" toasts.
            val depositArray = JSONArray(res)

            val depositObject = depositArray.getJSONObject(0)
            // optString returns an empty string for a missing key, so an absent CID or VirtualId
            // leaves the field blank rather than throwing.
            cid = depositObject.optString("CID")
            dmtCid = depositObject.optString("DMTCID")
            val savingAccountNo = depositObject.optString("SavingAccountNo")
            val memberName = depositObject.optString("MemberName")
            val contactNo = depositObject.optString("ContactNo")
            val email = depositObject.optString("Email")
            val address = depositObject.optString("Address")
            val pinCode = depositObject.optString("PinCode")
            val cityName = depositObject.optString("CityName")
            val beneficiaryName = depositObject.optString("beneficiary_name")
            virtualAccountNo = depositObject.optString("VirtualAccountNo")
            val ifsCode = depositObject.optString("IfscCode")
            virtualId = depositObject.optString("VirtualId")

            // Only the account number, IFSC and beneficiary name reach the screen; the other
            // values read above are kept in locals only.
            tv_van.text = virtualAccountNo
            tv_ifs.text = ifsCode
            tv_va_hName.text = beneficiaryName

            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
        }
    }

    private fun onVirtualAccountError(err: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        // Shows the VolleyError's text, such as a timeout or a failed connection, in a short
        // toast.
        Toast.makeText(context, "Error : $err", Toast.LENGTH_SHORT).show()
    }

    private fun submitBeneficiary() {
        // An empty stored branch id falls back to "1" before the check below.
        var branchId = PreferenceStore.getBranchId(context)
        if (branchId == "") {
            branchId = "1"
        }

        // Blocks the request until fetchVirtualAccount has stored a usable cid and virtualId.
        // Otherwise it shows a toast and no overlay.
        if (cid == "0" || cid == "" || virtualId == "0" || virtualId == "" || branchId.isEmpty()) {
            Toast.makeText(context, "Virtual Account not found", Toast.LENGTH_SHORT).show()

        } else {
            // The overlay is shown here rather than in addBeneficiary. The response and error
            // handlers hide it.
            LoadingOverlay.showLoading(activity)
            addBeneficiary(branchId)
        }
    }

    private fun addBeneficiary(branchId: String) {
        val url = "https://api.service-portal.example/api/Masters/AddSettlementBeneficiary"

        Log.d("Add Beneficiary Url", url)

        val stringRequest = object : StringRequest(Method.POST, url,
            { res -> handleAddBeneficiaryResponse(url, res) }, { err -> onAddBeneficiaryError(err) }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // These keys are built from the fields at request time, so the values are the ones
                // from the last validateInputs call.
                params["BenificiaryAccountNo"] = accountNumber
                params["BenificiaryIfscCode"] = ifscCode
                params["AcHolderName"] = holderName
                params["BankName"] = bankName
                params["MobileNumber"] = mobileNumber
                params["CID"] = cid
                params["DMTCID"] = dmtCid
                params["VirtualId"] = virtualId
                params["BranchId"] = branchId
                params["VirtualAccountNo"] = virtualAccountNo
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // Sets a 30 second timeout with zero retries, so Volley does not resend this add request
        // after a timeout.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            30000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun handleAddBeneficiaryResponse(url: String, res: String) {
        Log.d("AddSettlementBeneficiary", "$url\n$res")
        try {
            val responseArray = JSONArray(res)
            // Reads the first array element. optInt gives 0 for a missing MessageType, which leads
            // to the error dialog.
            val responseObject = responseArray.getJSONObject(0)
            val messageType = responseObject.optInt("MessageType")
            val message = responseObject.optString("Message")

            // Only MessageType 1 counts as success and leads to the restarting dialog. Every other
            // value shows the server's message in an error dialog that leaves the form as it is.
            if (messageType == 1) {
                LoadingOverlay.hideLoading(activity)
                showResultDialog(1, message)

            } else {
                LoadingOverlay.hideLoading(activity)
                showResultDialog(2, message)
            }
        } catch (e: JSONException) {
            // A malformed response only hides the overlay, so the user sees no message.
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
        }
    }

    private fun onAddBeneficiaryError(err: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $err", Toast.LENGTH_SHORT).show()
    }

    private fun onViewClicked(v: View) {
        openBeneficiaryView()
    }

    private fun onAddClicked(v: View) {
        validateInputs()
    }

    private fun openBeneficiaryView() {
        Log.d("cid", cid)
        // The list screen gets the customer id as the "cid" extra. It opens only after the
        // virtual-account fetch has given a cid other than "0".
        if (cid != "0"  && cid != "" && cid.isNotEmpty() && cid.isNotBlank()) {
            val intent = Intent(context, SettlementBankViewActivity::class.java)
            intent.putExtra("cid", cid)
            startActivity(intent)
        } else {
            Toast.makeText(context,"Customer Id not found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_back){
            // The toolbar back item acts like the system back button. The super call then still
            // runs and returns its result.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
