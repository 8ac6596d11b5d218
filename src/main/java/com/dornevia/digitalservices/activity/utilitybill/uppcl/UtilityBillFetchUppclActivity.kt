/*
 * Lets a member enter the account fields a utility biller needs, fetches the bill from the billing
 * API and opens UtilityBillViewerUppclActivity with the result. onCreate reads the biller from the
 * intent extras and calls fetchOperatorParams. That call gets the biller's parameter labels and
 * passes them to showHintFields or showFieldsWithValues, which show up to five input layouts.
 * fetchMemberDashboard refreshes the wallet balance at the same time, and the fetch button posts
 * the typed fields to the bill endpoint. Every failure goes through showDialog, and each Volley
 * request uses a 30-second timeout.
 */
package com.dornevia.digitalservices.activity.utilitybill.uppcl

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
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.android.material.textfield.TextInputLayout
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.UtilityBillData
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UtilityBillFetchUppclActivity : AppCompatActivity() {

    /**
     * Set to this in onCreate, along with context, so the Volley callbacks and helper objects can
     * use the activity.
     */
    lateinit var activity: Activity
    lateinit var context: Context
    lateinit var backIcon: ImageView
    lateinit var tvTitle: TextView
    /**
     * Operator name from the "op" extra. The single-space default stays only when that extra is
     * absent.
     */
    private var operator = " "
    /**
     * Value of the "code" extra, 0 when missing. fetchOperatorParams uses it to choose between
     * hint-only fields and prefilled fields.
     */
    private var code = 0
    /**
     * Value of the "server" extra, 0 when missing. It is only logged and passed to the viewer as a
     * string.
     */
    private var server = 0
    /**
     * Assigned only when the intent carries "op". fetchOperatorParams sends its biller_code, and
     * fetchBill sends biller_code and param2, so both need this set first.
     */
    lateinit var utilityBill: UtilityBillData
    lateinit var tvBillerName: TextView
    lateinit var tvWalletBalance: TextView

    /**
     * The five text inputs inside textInputLayout1 to 5. etParam1's trimmed text is also passed to
     * the viewer as the bill number.
     */
    lateinit var etParam1: EditText
    lateinit var etParam2: EditText
    lateinit var etParam3: EditText
    lateinit var etParam4: EditText
    lateinit var etParam5: EditText

    lateinit var btnFetchBill: Button
    /**
     * Containers for the inputs. Each starts hidden and is shown only when the matching ParamN
     * from the operator response is usable.
     */
    lateinit var textInputLayout1: TextInputLayout
    lateinit var textInputLayout2: TextInputLayout
    lateinit var textInputLayout3: TextInputLayout
    lateinit var textInputLayout4: TextInputLayout
    lateinit var textInputLayout5: TextInputLayout

    /**
     * Display names from the ParamN_d_name keys. showFieldsWithValues uses them as hints.
     */
    private var param1Name = ""
    private var param2Name = ""
    private var param3Name = ""
    private var param4Name = ""
    private var param5Name = ""
    private var param6Name = ""

    /**
     * Raw ParamN strings from the operator response. optString yields "" for a missing key and the
     * text "null" for a JSON null, which is why both are checked before a field is shown.
     */
    private var param1 = ""
    private var param2 = ""
    private var param3 = ""
    private var param4 = ""
    private var param5 = ""
    private var param6 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utility_bill_fetch_uppcl)
        context = this
        activity = this

        backIcon = findViewById(R.id.img_back_icon)
        tvTitle = findViewById(R.id.tv_title)

        etParam1 = findViewById(R.id.et_param1)
        etParam2 = findViewById(R.id.et_param2)
        etParam3 = findViewById(R.id.et_param3)
        etParam4 = findViewById(R.id.et_param4)
        etParam5 = findViewById(R.id.et_param5)

        tvBillerName = findViewById(R.id.tv_billername)
        tvWalletBalance = findViewById(R.id.tv_wallet_balance)
        textInputLayout1 = findViewById(R.id.Param1)
        textInputLayout2 = findViewById(R.id.Param2)
        textInputLayout3 = findViewById(R.id.Param3)
        textInputLayout4 = findViewById(R.id.Param4)
        textInputLayout5 = findViewById(R.id.Param5)



        btnFetchBill = findViewById(R.id.btn_fetch_bill)

        // Hiding every layout up front means a failed parameter fetch leaves the screen with no
        // input fields.
        textInputLayout1.visibility = View.GONE
        textInputLayout2.visibility = View.GONE
        textInputLayout3.visibility = View.GONE
        textInputLayout4.visibility = View.GONE
        textInputLayout5.visibility = View.GONE

        // The other extras are read only when "op" is present. Without it, the user gets a dialog
        // that returns to the home screen.
        if (intent.hasExtra("op")) {
            operator = intent.getStringExtra("op").toString()
            code = intent.getIntExtra("code", 0)
            server = intent.getIntExtra("server", 0)
            // The cast throws if "cls" is missing or is not a UtilityBillData.
            utilityBill = intent.getSerializableExtra("cls") as UtilityBillData
            // Title is the "type" extra, a space, then the operator. For example, "Electricity"
            // and "UPPCL" give "Electricity UPPCL". A missing "type" produces the text "null" at
            // the front.
            val type = intent.getStringExtra("type") + " " + operator
            tvTitle.text = type
            fetchOperatorParams()

        } else {
            // This dialog cannot be cancelled. Its Ok button starts MainActivity and finishes this
            // screen.
            showDialog(
                DISPLAY_INFO_DIALOG_AND_GO_TO_HOMESCREEN,
                "Info",
                "Something went wrong...try again later"
            )
        }

        backIcon.setOnClickListener {
            onBackPressed()
        }

        // Runs whatever extras were supplied. The cached balance shown just below is replaced when
        // the dashboard response arrives.
        fetchMemberDashboard()
        val walletBalance = "Wallet Balance : " + resources.getString(R.string.rupees_symbol) + " " + PreferenceStore.getSavingBalance(context)
        tvWalletBalance.text = walletBalance

        btnFetchBill.setOnClickListener {
            // The keyboard is closed before the request so the loading overlay and any dialog are
            // not hidden behind it.
            hideKeyboard()
            fetchBill()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun fetchOperatorParams() {
        // The overlay is hidden again on every response path, and showDialog hides it too.
        LoadingOverlay.showLoading(activity)

        val url: String = "https://api.billing-portal.example/api/Masters/BBPS_Operator_Param"
        val stringRequest: Request<String> = object : StringRequest(
            Request.Method.POST, url, Response.Listener<String> { response ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Operator Response", response)

                try {
                    // A body that is not a JSON object throws here and ends in the catch's error
                    // dialog.
                    val obj = JSONObject(response)
                    // An empty object {} counts as a failed fetch.
                    if (obj.length() > 0) {
                        val apiCode = obj.optString("Code")
                        val message = obj.optString("message")
                        val data = obj.optString("data")
                        val data1 = data.replace("\n\r", "")

                        // Code is compared as text. optString renders a numeric 200 as "200", so
                        // both forms match.
                        if (apiCode == "200") {
                            LoadingOverlay.hideLoading(activity)

                            // Only the first operator in the array is used; a data value that is
                            // not an array throws and ends in the catch with an error dialog.
                            val array = JSONArray(obj.optString("data"))
                            if (array.length() > 0) {
                                val paramRow = array.getJSONObject(0)
                                // These locals are read only for the biller name label. A missing
                                // key gives "".
                                val billerCode = paramRow.optString("biiler_code")
                                val billerName = paramRow.optString("biller_name")
                                val category = paramRow.optString("Category")
                                param1= paramRow.optString("Param1")
                                param2 = paramRow.optString("Param2")
                                param2Name = paramRow.optString("Param2_d_name")

                                param3 = paramRow.optString("Param3")
                                param3Name = paramRow.optString("Param3_d_name")
                                param4 = paramRow.optString("Param4")
                                param4Name = paramRow.optString("Param4_d_name")
                                param5 = paramRow.optString("Param5")
                                param5Name = paramRow.optString("Param5_d_name")

                                param6 = paramRow.optString("Param6")

                                // The biller name from the response replaces whatever the layout
                                // showed.
                                tvBillerName.text = billerName

                                // Operator code 14 fills the fields with the returned values instead of using them as hints
                                if (code != 14)
                                    showHintFields()
                                else
                                    showFieldsWithValues()


                            } else {
                                showDialog(DISPLAY_ERROR_DIALOG, "Info", "No Operator Found")
                            }
                        } else {
                            showDialog(DISPLAY_ERROR_DIALOG, "Info", message)
                        }
                    } else {
                        showDialog(DISPLAY_ERROR_DIALOG, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(DISPLAY_ERROR_DIALOG, "Error", "Unable to fetch data...try after some time")
                }
            }, Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                showDialog(DISPLAY_ERROR_DIALOG, "Error", "Unable to fetch Details...try again later")
            }
        ) {

            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // This request builds its session headers by hand from PreferenceStore, while the
                // other two requests use SessionHeaders.
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The biller is identified by the biller_code of the UtilityBillData passed in
                // "cls".
                params["OperatorCode"] = utilityBill.biller_code
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Sets a 30000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(activity).addToRequestQueue(stringRequest)
    }

    private fun fetchBill() {
        // Logs the server value and each outgoing parameter before the request is built.
        ToastHelper.logTagged("uppclBill",server.toString())
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("param1",etParam1.text.toString())
        Log.d("param2",utilityBill.param2.toString())
        Log.d("param3", etParam3.text.toString())
        Log.d("param4", etParam4.text.toString())
        Log.d("operatorId",utilityBill.biller_code)

            // The overlay stays up until a response or error arrives. Every path then hides it.
            LoadingOverlay.showLoading(activity)

            val url: String = "https://api.billing-portal.example/api/Masters/Utility_BIllFetch_Uppcl"

            val stringRequest: Request<String> = object : StringRequest(
                Request.Method.POST, url, Response.Listener<String> { response ->
                    LoadingOverlay.hideLoading(activity)
                    Log.d("Bill Fetch", "$url\n$response")

                    try {
                    // Parse failures anywhere in this block, including the data check below, show
                    // the generic error dialog.
                    val obj = JSONObject(response)
                    if (obj.length() > 0) {
                        val apiCode = obj.optString("Code")
                        val message = obj.optString("message")
                        val data = obj.optString("data")
                        val data1 = data.replace("\n\r", "")

                        // Only Code "200" opens the viewer. Any other code shows the server's
                        // message.
                        if (apiCode == "200") {
                            LoadingOverlay.hideLoading(activity)

                            // Parsing data here sends a data value that is not a JSON object to
                            // the catch's error dialog, before the viewer starts.
                            val billData = JSONObject(obj.optString("data"))

                            val intent = Intent(context, UtilityBillViewerUppclActivity::class.java)
                            // The viewer gets the data string with each "\n\r" pair removed. For
                            // example, "a\n\rb" becomes "ab", while a "\r\n" pair is kept.
                            intent.putExtra("result", data1)
                            // The bill number is trimmed, but getParams sends etParam1's text
                            // exactly as typed.
                            intent.putExtra("billNumber", etParam1.text.toString().trim())
                            intent.putExtra("op", operator)
                            intent.putExtra("code", code)
                            intent.putExtra("billerCode", utilityBill.biller_code)
                            intent.putExtra("opName",utilityBill.biller_name)
                            // server travels as a String extra here, although it was read as an
                            // Int.
                            intent.putExtra("server",server.toString())
                            startActivity(intent)
                        } else {
                            showDialog(DISPLAY_ERROR_DIALOG, "Info", message)
                        }
                    } else {
                        showDialog(DISPLAY_ERROR_DIALOG, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(DISPLAY_ERROR_DIALOG, "Error", "Unable to fetch data...try after some time")
                }
                },
                Response.ErrorListener { error ->
                    LoadingOverlay.hideLoading(activity)
                    showDialog(
                        DISPLAY_ERROR_DIALOG,
                        "Error",
                        "Unable to fetch Details...try again later"
                    )
                }
            ) {
                // Fields 1, 3, 4 and 5 are sent as typed; param2 is the discom code that the
                // discom list puts in utilityBill.
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["MemberId"] = PreferenceStore.getMemberId(context)
                    params["param1"] = etParam1.text.toString()
                    params["param2"] = utilityBill.param2.toString()
                    params["param3"] = etParam3.text.toString()
                    params["param4"] = etParam4.text.toString()
                    params["param5"] = etParam5.text.toString()
                    params["operatorId"] = utilityBill.biller_code
                    return params
                }

                // Session headers for this request come from SessionHeaders instead of being built
                // inline.
                override fun getHeaders(): Map<String, String> {
                    return SessionHeaders.buildHeaders(context)
                }
            }
            stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            RequestQueueManager.getInstance(activity).addToRequestQueue(stringRequest)
    }

    private fun fetchMemberDashboard() {
        val url: String = "https://api.billing-portal.example/api/Masters/GetMemberMLMDashBoard"
        val stringRequest: Request<String> = object : StringRequest(
            Request.Method.POST, url, Response.Listener<String> { response ->
                Log.d("GetMemberMLMDashBoard", response)
                // Any JSONException is only printed, so a bad response leaves the cached balance
                // on screen.
                try {
                    // Get member details
                    val obj = JSONObject(response)
                    if (obj.length() != 0) {
                        // Reads SavingBalance from the first row of Table. A missing Table throws
                        // into the catch. A missing SavingBalance gives NaN and shows "NaN". A
                        // value of 100 is shown as "100.0".
                        val memberWallet = obj.getJSONArray("Table").getJSONObject(0).optDouble("SavingBalance").toString()
                        // This label format differs slightly from the one onCreate builds from the
                        // string resource.
                        val walletBalance = "Wallet Balance  ₹ $memberWallet"
                        tvWalletBalance.text = walletBalance
                        // Storing the balance means the next onCreate shows this value before its
                        // own dashboard fetch completes.
                        PreferenceStore.setSavingBalance(context, memberWallet)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                Log.d("Volley Error ", error.toString())
                // Network errors show the raw Volley error text in a short toast.
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(context)
            }

            override fun getParams(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        // Uses context where the other requests use activity. Both are this activity.
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Each field uses its raw ParamN value as the hint. For example, Param3 null gives "null" and
     * its layout stays GONE, while Param3 "Mobile Number" shows layout 3 with that hint.
     */
    private fun showHintFields() {

        // Each of the five checks sets visibility both ways, so a second call also hides fields
        // that are now empty.
        if (param1.isEmpty() || param1 == "null"){
            textInputLayout1.visibility = View.GONE
        }
        else {
            textInputLayout1.visibility = View.VISIBLE
            textInputLayout1.hint = param1
        }

        if (param2.isEmpty() || param2 == "null"){
            textInputLayout2.visibility = View.GONE
        }
        else {
            textInputLayout2.visibility = View.VISIBLE
            textInputLayout2.hint = param2
        }

        if (param3.isEmpty() || param3 == "null"){
            textInputLayout3.visibility = View.GONE
        }
        else {
            textInputLayout3.visibility = View.VISIBLE
            textInputLayout3.hint = param3
        }

        if (param4.isEmpty() || param4 == "null"){
            textInputLayout4.visibility = View.GONE
        }
        else {
            textInputLayout4.visibility = View.VISIBLE
            textInputLayout4.hint = param4
        }

        if (param5.isEmpty() || param5 == "null"){
            textInputLayout5.visibility = View.GONE
        }
        else {
            textInputLayout5.visibility = View.VISIBLE
            textInputLayout5.hint = param5
        }
    }

    /**
     * Field 1 keeps its ParamN value as the hint. Fields 2 to 5 take ParamN_d_name as the hint and
     * ParamN as prefilled text, which the user can still edit before fetchBill reads it.
     */
    private fun showFieldsWithValues() {

        if (param1.isEmpty() || param1 == "null"){
            textInputLayout1.visibility = View.GONE
        }
        else {
            textInputLayout1.visibility = View.VISIBLE
            textInputLayout1.hint = param1
        }

        if (param2.isEmpty() || param2 == "null"){
            textInputLayout2.visibility = View.GONE
        }
        else {
            textInputLayout2.visibility = View.VISIBLE
            textInputLayout2.hint = param2Name
            // editText is nullable on TextInputLayout, so the text is set only when the layout
            // holds an input.
            textInputLayout2.editText?.setText(param2)
        }

        if (param3.isEmpty() || param3 == "null"){
            textInputLayout3.visibility = View.GONE
        }
        else {
            textInputLayout3.visibility = View.VISIBLE
            textInputLayout3.hint = param3Name
            textInputLayout3.editText?.setText(param3)
        }

        if (param4.isEmpty() || param4 == "null"){
            textInputLayout4.visibility = View.GONE
        }
        else {
            textInputLayout4.visibility = View.VISIBLE
            textInputLayout4.hint = param4Name
            textInputLayout4.editText?.setText(param4)
        }

        if (param5.isEmpty() || param5 == "null"){
            textInputLayout5.visibility = View.GONE
        }
        else {
            textInputLayout5.visibility = View.VISIBLE
            textInputLayout5.hint = param5Name
            textInputLayout5.editText?.setText(param5)
        }
    }

    private fun showDialog(tag: Int, title: String, message: String) {
        // Skipping the dialog once the activity is finishing or destroyed keeps a late Volley
        // callback from showing a window on a dead activity.
        if (isFinishing || isDestroyed)
            return

        // Any dialog also closes the loading overlay, so callers that show a dialog do not depend
        // on hiding it themselves.
        LoadingOverlay.hideLoading(activity)
        val builder: AbstractDialog.Builder<MaterialDialog>

        // The tag picks the dialog style. Error dialogs can be cancelled, while info and confirm
        // dialogs must be answered. An unknown tag returns without showing anything.
        builder = when(tag){
            DISPLAY_INFO_DIALOG -> MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.info_anim).setPositiveButton("Ok", R.drawable.ic_success) { dialog, which ->
                dismissInfoDialog(dialog, which)
            }

            DISPLAY_INFO_DIALOG_AND_GO_TO_HOMESCREEN -> MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.info_anim).setPositiveButton("Ok", R.drawable.ic_success) { dialog, which ->
                dismissAndOpenHome(this, dialog, which)
            }

            DISPLAY_ERROR_DIALOG -> MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(true).setAnimation(R.raw.warning_anim).setPositiveButton("Ok", R.drawable.ic_success) { dialog, which ->
                dismissErrorDialog(dialog, which)
            }

            // The confirm dialog is the only one with two buttons. Cancel shows a toast before it
            // dismisses.
            DISPLAY_CONFIRM_DIALOG -> MaterialDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("Confirm", R.drawable.ic_success) { dialog, which ->
                dismissConfirmDialog(dialog, which)
            }.setNegativeButton("Cancel", R.drawable.ic_error) { dialog, which ->
                cancelConfirmDialog(this, dialog, which)
            }

            else -> return
        }
        val appDialog = builder.build()
        appDialog.show()
    }

    /**
     * Dismisses the dialog, opens MainActivity and finishes this screen, so back navigation does
     * not return here.
     */
    private fun dismissAndOpenHome(activity: UtilityBillFetchUppclActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.startActivity(Intent(activity.context, MainActivity::class.java))
        activity.finish()
    }

    private fun dismissErrorDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissInfoDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissConfirmDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The toast uses the application context, so it is not tied to this activity's window.
     */
    private fun cancelConfirmDialog(activity: UtilityBillFetchUppclActivity, dialog: DialogInterface, which: Int) {
        Toast.makeText(activity.applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /**
     * These values only need to be distinct, because showDialog matches on them to pick a dialog
     * style.
     */
    companion object {
        private const val DISPLAY_INFO_DIALOG = 2
        private const val DISPLAY_INFO_DIALOG_AND_GO_TO_HOMESCREEN = 3
        private const val DISPLAY_ERROR_DIALOG = 4
        private const val DISPLAY_CONFIRM_DIALOG = 1
    }
}
