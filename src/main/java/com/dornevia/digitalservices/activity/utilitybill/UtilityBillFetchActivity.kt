/*
 * Drives a two-step bill lookup for one biller: it first asks the server which input fields the
 * operator needs, shows those fields, then posts the entered values to a bill-fetch endpoint and
 * opens a viewer screen with the returned data. onCreate reads the launch extras and starts the
 * operator request, and a separate dashboard request refreshes the wallet balance in parallel.
 * When the operator reply arrives, the param fields are filled and the matching input layouts are
 * shown; tapping the fetch button sends the bill request. The fields server and code pick the
 * endpoint for both requests and, with code, the layout and the viewer class. The nested request
 * classes read utilityBill, the EditTexts and the context back from this activity whenever Volley
 * asks for headers or body. Every failure ends in showDialog.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.textfield.TextInputLayout
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillViewerBavActivity
import com.dornevia.digitalservices.pojos.eservices.UtilityBillData
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UtilityBillFetchActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var tvTitle: TextView
    lateinit var etParam1: EditText
    lateinit var etParam2: EditText
    lateinit var etParam3: EditText
    lateinit var etParam4: EditText
    lateinit var etParam5: EditText
    lateinit var tvBillerName: TextView
    lateinit var tvWalletBalance: TextView
    lateinit var textInputLayout1: TextInputLayout
    lateinit var textInputLayout2: TextInputLayout
    lateinit var textInputLayout3: TextInputLayout
    lateinit var textInputLayout4: TextInputLayout
    lateinit var textInputLayout5: TextInputLayout

    lateinit var btnFetchBill: Button
    /**
     * Shown as the screen title and forwarded unchanged as the "op" extra to the viewer. It stays
     * a single space if the "op" extra is absent.
     */
    private var operatorTitle: String = " "
    /**
     * Read from the "code" extra with default 0. The value 14 selects the "_api2" endpoints when
     * server is neither 1 nor 2. It also selects the prefilled field layout and routes the result
     * to FasttagBillViewerActivity.
     */
    private var code = 0
    /**
     * Read from the "server" extra with default 0. Values 1 and 2 select a fixed endpoint whatever
     * code is, and any other value leaves the choice to code.
     */
    private var server = 0

    /**
     * Set only in the "op" branch of onCreate. The operator and bill requests read biller_code
     * from it when Volley builds their bodies.
     */
    lateinit var utilityBill: UtilityBillData

    private var blankValue=""
    /**
     * Display labels taken from the "ParamN_d_name" keys. They are used as hints only in the code
     * 14 layout.
     */
    private var param2Name=""
    private var param3Name=""
    private var param4Name=""
    private var param5Name=""
    private var placeholderValue=""

    /**
     * Raw "ParamN" strings from the operator reply. In the default layout they become field hints.
     * In the code 14 layout, values 2 to 5 are prefilled as text, while value 1 stays a hint and
     * is also forwarded as "param1hint".
     */
    private var param1Value=""
    private var param2Value=""
    private var param3Value=""
    private var param4Value=""
    private var param5Value=""
    private var param6Value=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utility_bill_fetch)
        context = this
        activity = this
        backIcon = findViewById(R.id.back_icon)
        tvTitle = findViewById(R.id.tv_title)
        etParam1 = findViewById(R.id.et_param1)
        etParam2 = findViewById(R.id.et_param2)
        etParam3 = findViewById(R.id.et_param3)
        etParam4 = findViewById(R.id.et_param4)
        etParam5 = findViewById(R.id.et_param5)
        tvBillerName = findViewById(R.id.tv_biller_name)
        tvWalletBalance = findViewById(R.id.tv_wallet_balance)
        textInputLayout1 = findViewById(R.id.textInputLayout_1)
        textInputLayout2 = findViewById(R.id.textInputLayout_2)
        textInputLayout3 = findViewById(R.id.textInputLayout_3)
        textInputLayout4 = findViewById(R.id.textInputLayout_4)
        textInputLayout5 = findViewById(R.id.textInputLayout_5)
        btnFetchBill = findViewById(R.id.btn_fetchBill)

        // All five layouts start hidden, and only the operator reply reveals them. If that request
        // fails, no input field is ever shown.
        textInputLayout1.visibility = View.GONE
        textInputLayout2.visibility = View.GONE
        textInputLayout3.visibility = View.GONE
        textInputLayout4.visibility = View.GONE
        textInputLayout5.visibility = View.GONE

        // Only the presence of "op" is checked; the other extras fall back to their defaults.
        if (intent.hasExtra("op")){
            operatorTitle = intent.getStringExtra("op").toString()
            code = intent.getIntExtra("code",0)
            server = intent.getIntExtra("server",0)
            utilityBill = intent.getSerializableExtra("cls") as UtilityBillData
            tvTitle.text = operatorTitle
            fetchOperatorParams()
        }
        else{
            // Tag 3 cannot be cancelled, and its OK button sends the user to MainActivity and
            // finishes this screen.
            showDialog(3,"Info","Something went wrong...try again later")
        }
        backIcon.setOnClickListener{
            onBackIconClick(it)
        }

        // Runs whether or not the extras were valid. It is independent of the operator request, so
        // their replies may arrive in either order.
        fetchMemberDashboard()
        // Shows the cached balance at once. A successful dashboard reply later overwrites this
        // text in a different "  ₹ value" format.
        val s = "Wallet Balance : " + context.resources.getString(R.string.rupee) +" "+ PreferenceStore.getSavingBalance(context)
        tvWalletBalance.text = s

        btnFetchBill.setOnClickListener{
            onFetchClick(it)
        }
    }

    private fun onBackIconClick(it: View) {
        onBackPressed()
    }

    private fun onFetchClick(it: View) {
        hideKeyboard()
        fetchBill()

    }

    private fun fetchOperatorParams() {
        ToastHelper.logTagged("ubfServer",server.toString())
        LoadingOverlay.showLoading(activity)
        // The branches are tested in order, so server wins over code. For example, server=0 with
        // code=14 gives "_api2", server=2 with code=14 gives "_ver2", and server=0 with code=5
        // gives "_api2_ver2".
        val url = when{
            server==1 -> {
                "https://api.billpay.example/api/Masters/BBPS_Operator_Param"
            }
            server==2 -> {
                "https://api.billpay.example/api/Masters/BBPS_Operator_Param_ver2"
            }
            code==14->{
                "https://api.billpay.example/api/Masters/BBPS_Operator_Param_api2"
            }
            else -> {
                "https://api.billpay.example/api/Masters/BBPS_Operator_Param_api2_ver2"
            }
        }

        // Volley delivers both callbacks on the main thread, so the handlers can touch views
        // directly.
        val stringRequestWithCustomRetry = OperatorParamsRequest(url,this,
            Response.Listener<String>{
                response ->
                handleOperatorResponse(response)
            }, Response.ErrorListener {
                error ->
                onOperatorError(error)
            })
        // Each attempt waits up to 30,000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequestWithCustomRetry.setRetryPolicy(DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequestWithCustomRetry)
    }

    /**
     * A form-encoded POST that keeps a reference to the activity. It reads the preference-stored
     * identity and the biller code only when Volley requests headers and params.
     */
    class OperatorParamsRequest(
        url: String,
        private val activity: UtilityBillFetchActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> = mutableMapOf(
            "HeaderAuthName" to PreferenceStore.getAuthName(activity.context),
            "LoginType" to PreferenceStore.getLoginAs(activity.context).toString(),
            "LoginId" to PreferenceStore.getMemberId(activity.context)
        )

        /**
         * The body carries only the biller code and the member id. StringRequest encodes this map
         * as the POST body.
         */
        override fun getParams(): MutableMap<String, String> = mutableMapOf(
            "OperatorCode" to activity.utilityBill.biller_code,"MemberId" to PreferenceStore.getMemberId(activity.context)
        )
    }


    /**
     * Expects a JSON object with "Code", "message" and "data", where "data" holds a JSON array as
     * a string. optString turns a numeric 200 into "200", so both forms pass the check.
     */
    private fun handleOperatorResponse(response: String) {
            LoadingOverlay.hideLoading(activity)
            Log.d("Operator Response", response)
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.length() > 0) {
                    val code = jsonObject.optString("Code")
                    val message = jsonObject.optString("message")
                    val data = jsonObject.optString("data").replace("\n\r", "")
                    if (code == "200") {
                        LoadingOverlay.hideLoading(activity)
                        // This parses the unmodified "data". If the key is missing, optString
                        // yields "", the JSONArray constructor throws, and the catch block shows
                        // the error dialog.
                        val newJsonArray = JSONArray(jsonObject.optString("data"))
                        if (newJsonArray.length() > 0) {
                            // Only the first operator entry is used; any further entries are
                            // ignored.
                            val jsonObjectNew = newJsonArray.getJSONObject(0)
                            val billerCode = jsonObjectNew.optString("biiler_code")
                            val billerName = jsonObjectNew.optString("biller_name")
                            val category = jsonObjectNew.optString("Category")
                            param1Value = jsonObjectNew.optString("Param1")
                            param2Value = jsonObjectNew.optString("Param2")
                            param2Name = jsonObjectNew.optString("Param2_d_name")
                            param3Value = jsonObjectNew.optString("Param3")
                            param3Name = jsonObjectNew.optString("Param3_d_name")
                            param4Value = jsonObjectNew.optString("Param4")
                            param4Name = jsonObjectNew.optString("Param4_d_name")
                            param5Value = jsonObjectNew.optString("Param5")
                            param5Name = jsonObjectNew.optString("Param5_d_name")
                            param6Value = jsonObjectNew.optString("Param6")
                            tvBillerName.text = billerName

                            // The local val code from the reply shadows the field, so this.code is
                            // needed to test the launch code.
                            if(this.code!=14)
                                showOperatorFields()
                            else
                                showOperatorFieldsWithValues()

                        } else {
                            showDialog(4, "Info", "No Operator Found")
                        }
                    } else {
                        showDialog(4, "Info", message)
                    }
                } else {
                    // Reached when the reply is an empty object "{}".
                    showDialog(4, "Error", "Unable to fetch data...try after some time")
                }
            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                showDialog(4, "Error", "Unable to fetch data...try after some time")
            }

    }

    private fun onOperatorError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        showDialog(4, "Error","Unable to fetch Details...try again later")
    }

    /**
     * The body carries the current text of all five EditTexts, including those in hidden layouts.
     * Hidden fields send whatever text they hold, which is empty unless it was set earlier.
     */
    private fun fetchBill() {
        ToastHelper.logTagged("ubfServer2",server.toString())
        Log.d("MemberId",PreferenceStore.getMemberId(context))
        Log.d("param1",etParam1.text.toString())
        Log.d("param2",etParam2.text.toString())
        Log.d("param3",etParam3.text.toString())
        Log.d("param4",etParam4.text.toString())
        Log.d("operatorId",utilityBill.biller_code)
        LoadingOverlay.showLoading(activity)
        // Same branch order as the operator URL, mapped onto the Utility_BIllFetch endpoints.
        val url = when{
            server==1 -> {
                "https://api.billpay.example/api/Masters/Utility_BIllFetch"
            }
            server==2 -> {
                "https://api.billpay.example/api/Masters/Utility_BIllFetch_ver2"
            }
            code==14->{
                "https://api.billpay.example/api/Masters/Utility_BIllFetch_api2"
            }
            else -> {
                "https://api.billpay.example/api/Masters/Utility_BIllFetch_api2_ver2"
            }
        }

        val stringRequestWithCustomRetry = BillFetchRequest(url,this,
            Response.Listener<String>{
                    // The URL is passed along only so it can be logged together with the reply.
                    response ->
                handleBillFetchResponse(url,response)
            }, Response.ErrorListener {
                    error ->
                onBillFetchError(error)
            })
        stringRequestWithCustomRetry.setRetryPolicy(DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequestWithCustomRetry)
    }

    class BillFetchRequest(
        url: String,
        private val activity: UtilityBillFetchActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> = mutableMapOf(
            "HeaderAuthName" to PreferenceStore.getAuthName(activity.context),
            "LoginType" to PreferenceStore.getLoginAs(activity.context).toString(),
            "LoginId" to PreferenceStore.getMemberId(activity.context)
        )

        /**
         * The param1 to param5 keys map one-to-one onto etParam1 to etParam5. operatorId comes
         * from the launch biller, not from the operator reply.
         */
        override fun getParams(): MutableMap<String, String> = mutableMapOf(
            "MemberId" to PreferenceStore.getMemberId(activity.context),"param1" to activity.etParam1.text.toString(),
            "param2" to activity.etParam2.text.toString(),"param3" to activity.etParam3.text.toString(),"param4" to activity.etParam4.text.toString(),"param5" to activity.etParam5.text.toString(),"operatorId" to activity.utilityBill.biller_code
        )
    }

    /**
     * Uses the same "Code"/"message"/"data" envelope as the operator reply, but here "data" must
     * be a JSON object. On success it navigates instead of filling fields.
     */
    private fun handleBillFetchResponse(url:String,response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Bill Fetch", "$url\n$response")
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.length() > 0) {
                val code = jsonObject.optString("Code")
                val message = jsonObject.optString("message")
                // Only the exact two-character sequence "\n\r" is removed. For example, "a\n\rb"
                // becomes "ab", while "a\r\nb" is left as is. This stripped string is what goes
                // out as "result".
                val data = jsonObject.optString("data").replace("\n\r", "")
                if (code == "200") {
                    LoadingOverlay.hideLoading(activity)
                    // This parse only checks that data is a JSON object. If it is not, the
                    // JSONException skips navigation and an error dialog is shown. The viewer receives
                    // the raw data string as "result".
                    val newJSONObject = JSONObject(jsonObject.optString("data"))
                    val intent: Intent
                    // Both branches send the same seven extras, and only the default branch adds
                    // param1 and param1hint. This activity is not finished, so back navigation
                    // from the viewer returns here with the fields intact.
                    if (this.code == 14)
                    {
                        intent = Intent(context, FasttagBillViewerActivity::class.java)
                        intent.putExtra("result",data)
                        intent.putExtra("billNumber",etParam1.text.toString().trim())
                        intent.putExtra("op",operatorTitle)
                        intent.putExtra("code",this.code)
                        intent.putExtra("billerCode",utilityBill.biller_code)
                        intent.putExtra("opName",utilityBill.biller_name)
                        intent.putExtra("server",server)
                    }
                    else
                    {
                        intent = Intent(context, UtilityBillViewerBavActivity::class.java)
                        intent.putExtra("result",data)
                        intent.putExtra("billNumber",etParam1.text.toString().trim())
                        intent.putExtra("op",operatorTitle)
                        intent.putExtra("code",this.code)
                        intent.putExtra("billerCode",utilityBill.biller_code)
                        intent.putExtra("opName",utilityBill.biller_name)
                        intent.putExtra("server",server)
                        // The viewer reads the account from "param1" (and its label from "param1hint").
                        intent.putExtra("param1",etParam1.text.toString().trim())
                        intent.putExtra("param1hint",param1Value)
                    }

                    startActivity(intent)
                } else {
                    showDialog(4, "Info", message)
                }
            } else {
                showDialog(4, "Error", "Unable to fetch data...try after some time")
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            showDialog(4, "Error", "Unable to fetch data...try after some time")
        }
    }

    private fun onBillFetchError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        showDialog(4, "Error","Unable to fetch Details...try again later")
    }

    /**
     * Uses SessionHeaders for its headers instead of the three PreferenceStore headers built by
     * the other requests.
     */
    private fun fetchMemberDashboard() {

        val stringRequestWithCustomRetry = MemberDashboardRequest("https://api.billpay.example/api/Masters/GetMemberMLMDashBoard",this,
            Response.Listener<String>{
                    response ->
                handleDashboardResponse(response)
            }, Response.ErrorListener {
                    error ->
                onDashboardError(error)
            })
        stringRequestWithCustomRetry.setRetryPolicy(DefaultRetryPolicy(30_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequestWithCustomRetry)
    }

    class MemberDashboardRequest(
        url: String,
        private val activity: UtilityBillFetchActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> = SessionHeaders.buildHeaders(activity.context)

        override fun getParams(): MutableMap<String, String> = mutableMapOf(
            "MemberId" to PreferenceStore.getMemberId(activity.context)
        )
    }

    /**
     * Reads SavingBalance from the first row of "Table". A missing "Table" or an empty array
     * throws JSONException, which is only logged, so the cached balance stays on screen.
     */
    private fun handleDashboardResponse(response: String) {
        Log.d("GetMemberMLMDashBoard", response)
        try {
            val jsonObject = JSONObject(response)
            if (jsonObject.length() != 0) {
                val jsonArray = jsonObject.getJSONArray("Table")
                val jobj = jsonArray.getJSONObject(0)
                // optDouble returns NaN for a missing or non-numeric value, so "NaN" can be shown
                // and cached. A value of 100 becomes "100.0", and 1250.5 stays "1250.5".
                val savingBalance = jobj.optDouble("SavingBalance").toString()
                val balanceText = "  ₹ " + savingBalance
                tvWalletBalance.text = balanceText
                PreferenceStore.setSavingBalance(context, savingBalance)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the other error paths, a dashboard failure shows only a short toast, and the cached
     * balance remains.
     */
    private fun onDashboardError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to pass.
     */
    private fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Tags 1 to 4 choose the button set and whether the dialog can be cancelled; any other tag
     * returns without showing anything. The first check stops a dialog from being shown on a
     * closing activity, whose window can no longer host one. The loading overlay is hidden first
     * so it never sits over the dialog.
     */
    private fun showDialog(tag: Int, title: String, msg: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        LoadingOverlay.hideLoading(activity)
        val dialog: AbstractDialog = when (tag) {
            1 -> MaterialDialog.Builder(this)
                .setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("Confirm", R.color.dlg_confirm,::dismissConfirmDialog)
                .setNegativeButton("Cancel", R.color.dlg_cancel,::onCancelClicked)
                .build()
            2 -> MaterialDialog.Builder(this)
                .setTitle(title).setMessage(msg).setCancelable(false).setAnimation(R.raw.info_anim)
                .setPositiveButton("Ok", R.color.dlg_confirm,::dismissDialog)
                .build()
            3 -> MaterialDialog.Builder(this)
                .setTitle(title).setMessage(msg).setCancelable(false).setAnimation(R.raw.info_anim)
                .setPositiveButton("Ok", R.color.dlg_confirm,::dismissDialogAndGoHome)
                .build()
            // Tag 4 is cancellable and its button only dismisses, so the user stays on this screen
            // and can retry.
            4 -> MaterialDialog.Builder(this)
                .setTitle(title).setMessage(msg).setCancelable(true).setAnimation(R.raw.error)
                .setPositiveButton("Ok", R.color.dlg_confirm,::dismissErrorDialog)
                .build()
            else -> return
        }
        dialog.show()
    }


    private fun dismissConfirmDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The dismiss comes before navigation, so the dialog is closed before this activity finishes.
     */
    private fun dismissDialogAndGoHome(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    private fun dismissErrorDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /**
     * A JSON null read through optString arrives as the text "null", so both that text and an
     * empty string hide a field. For example, Param3 set to null hides the third layout, and
     * Param3 set to "X" shows it with hint X.
     */
    private fun showOperatorFields() {
        if (param1Value.isEmpty() || param1Value=="null") {
            textInputLayout1.visibility = View.GONE
        } else {
            textInputLayout1.visibility = View.VISIBLE
            textInputLayout1.hint = param1Value
        }
        if (param2Value.isEmpty() || param2Value=="null")
            textInputLayout2.visibility = View.GONE
        else {
            textInputLayout2.visibility = View.VISIBLE
            textInputLayout2.hint = param2Value
        }
        if (param3Value.isEmpty() || param3Value=="null")
            textInputLayout3.visibility = View.GONE
        else {
            textInputLayout3.visibility = View.VISIBLE
            textInputLayout3.hint = param3Value
        }
        if (param4Value.isEmpty() || param4Value=="null")
            textInputLayout4.visibility = View.GONE
        else {
            textInputLayout4.visibility = View.VISIBLE
            textInputLayout4.hint = param4Value
        }
        if (param5Value.isEmpty() || param5Value=="null")
            textInputLayout5.visibility = View.GONE
        else {
            textInputLayout5.visibility = View.VISIBLE
            textInputLayout5.hint = param5Value
        }
    }

    /**
     * Whether each field is shown depends on ParamN, but for fields 2 to 5 the hint comes from
     * ParamN_d_name and the value is prefilled as editable text. For example, Param2 "X" with
     * Param2_d_name "Y" shows hint Y and text X. An empty Param2 hides the field even when its
     * name is set.
     */
    private fun showOperatorFieldsWithValues() {
        if (param1Value.isEmpty() || param1Value=="null") {
            textInputLayout1.visibility = View.GONE
        } else {
            textInputLayout1.visibility = View.VISIBLE
            textInputLayout1.hint = param1Value
        }
        if (param2Value.isEmpty() || param2Value=="null")
            textInputLayout2.visibility = View.GONE
        else {
            textInputLayout2.visibility = View.VISIBLE
            textInputLayout2.hint = param2Name
            // A TextInputLayout reports no editText when it does not wrap one, so the prefill is
            // skipped in that case.
            if(textInputLayout2.editText!=null)
                textInputLayout2.editText!!.setText(param2Value)
        }
        if (param3Value.isEmpty() || param3Value=="null")
            textInputLayout3.visibility = View.GONE
        else {
            textInputLayout3.visibility = View.VISIBLE
            textInputLayout3.hint = param3Name
            if(textInputLayout3.editText!=null)
                textInputLayout3.editText!!.setText(param3Value)
        }
        if (param4Value.isEmpty() || param4Value=="null")
            textInputLayout4.visibility = View.GONE
        else {
            textInputLayout4.visibility = View.VISIBLE
            textInputLayout4.hint = param4Name
            if(textInputLayout4.editText!=null)
                textInputLayout4.editText!!.setText(param4Value)
        }
        if (param5Value.isEmpty() || param5Value=="null")
            textInputLayout5.visibility = View.GONE
        else {
            textInputLayout5.visibility = View.VISIBLE
            textInputLayout5.hint = param5Name
            if(textInputLayout5.editText!=null)
                textInputLayout5.editText!!.setText(param5Value)
        }
    }
}
