/*
 * Lets an employee link a scanned UPI QR to a shop. On launch it takes the payee part out of the
 * "upi" intent extra and posts it to the QR validation endpoint; a successful reply fills qrId.
 * The employee then types a shop code and taps verify, which posts a shop lookup, shows the shop's
 * details and reveals the assign button. Confirming assignment posts the shop code together with
 * whatever qrId the last successful validation stored. All three requests carry the same
 * PreferenceStore auth headers, use the shared loading overlay, and report through one dialog
 * builder chosen by an integer type.
 */
package com.dornevia.digitalservices.employee

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.StringTokenizer

/**
 * Screen state lives in these fields. The nested request classes hold this activity and read
 * etShopCode, qrId and merchantVpa when Volley asks for their headers and body, not when they are
 * constructed.
 */
class ValidateShopQrActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var etShopCode: EditText
    lateinit var btnVerify: Button
    lateinit var tvShopDetails: TextView
    lateinit var btnAssignQr: Button
    /**
     * Pieces of the first '&'-part that contains an '@', split on '='; it stays empty when no part
     * has an '@'.
     */
    var st1: Array<String> = emptyArray()
    /**
     * Sent as MerchantVPA. It is written only in onCreate's loop and read by
     * MerchantQrRequest.getParams.
     */
    var merchantVpa = ""
        private set
    /**
     * Filled from the QRID field of a validation reply with Code "200", and sent as QRID when
     * assigning.
     */
    var qrId = ""
        private set
    /**
     * Filled from the VPA field of the same successful validation reply.
     */
    private var vpa = ""
    /**
     * Overwritten by every record in a shop-details reply, so after several records it holds the
     * last one's ShopId.
     */
    private var shopId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validate_shop_qr)
        context = this
        activity = this@ValidateShopQrActivity
        etShopCode = findViewById(R.id.etShopCode)
        btnVerify = findViewById(R.id.btnVerify)
        btnAssignQr = findViewById(R.id.btnAssignQr)
        tvShopDetails = findViewById(R.id.tvShopDetails)
        // The button stays hidden until a shop lookup returns Code "200", so assignment can't be
        // confirmed before a lookup has run.
        btnAssignQr.visibility = View.GONE

        /* getting the upi string from the intent; the part holding the vpa is validated below */
        val intent = intent
        if (intent != null) {
            val upi = intent.getStringExtra("upi")
            Log.d("upi", "$upi")
            // The upi extra holds one to three '&'-separated parts; a missing second or third
            // part reads as "". With no part holding an '@', st1 stays empty and nothing is
            // validated.
            val st = StringTokenizer(upi, "&")
            val upi1: String = st.nextToken()
            var upi2 = ""
            if (st.hasMoreTokens()) {
                upi2 = st.nextToken()
            }
            var upi3 = ""
            if (st.hasMoreTokens()) {
                upi3 = st.nextToken()
            }
            // The first part with an '@' wins, checked in order. For example, the part "pa=x@y"
            // splits into the two pieces "pa" and "x@y".
            if (upi1.contains("@")) {
                st1 = upi1.split("=".toRegex()).toTypedArray()
            } else if (upi2.contains("@")) {
                st1 = upi2.split("=".toRegex()).toTypedArray()
            } else if (upi3.contains("@")) {
                st1 = upi3.split("=".toRegex()).toTypedArray()
            }
            Log.d("upi1", upi1)
            // For each piece, merchantVpa is overwritten and a validation request is queued.
            // MerchantQrRequest reads merchantVpa only when Volley builds the body, so each
            // request carries whatever merchantVpa holds at that moment.
            for (i in st1.indices) {
                merchantVpa = st1[i]
                Log.d("merchantVPA", merchantVpa)
                requestMerchantQr()
            }
            val st2 =
                upi2.split("=".toRegex()).toTypedArray()
        }

        // Any edit to the shop code hides the assign button again, so a changed code must be
        // verified before it can be assigned.
        etShopCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                btnAssignQr.visibility = View.GONE
            }
        })
        // Blank or whitespace-only input shows a dismissible error instead of a request.
        // ShopDetailsRequest reads and trims the field again itself.
        btnVerify.setOnClickListener { view: View ->
            val shopCode = etShopCode.text.toString().trim()
            if (shopCode.isNotEmpty()) {
                requestShopDetails()
            } else {
                showDialog(4, "Required", "Member Code Required")
            }
        }
        // Type 3 is the confirmation dialog; only its Yes button starts the assign request.
        btnAssignQr.setOnClickListener { view: View -> showDialog(3, "Confirm", "Want to assign QR to this Member") }
    }

    /**
     * Builds a form-encoded POST with three fields: the trimmed shop code, the activity's current
     * qrId, and the logged-in member id sent as EmployeeId.
     */
    class AssignQrRequest(
        url: String,
        private val activity: ValidateShopQrActivity,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * The same three auth headers are built by each request class in this file. LoginType goes
         * through a string template, so it is sent as text whatever type getLoginAs returns.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = "${PreferenceStore.getLoginAs(activity.context)}"
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["ShopCode"] =
                activity.etShopCode.text.toString().trim()
            params["QRID"] = activity.qrId
            params["EmployeeId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

    }

    /**
     * Shows the overlay, then queues the POST. The overlay is cleared later by the response
     * handler or by showDialog.
     */
    private fun requestAssignQr() {
        LoadingOverlay.showLoading(activity)
        val responseListener =
            Response.Listener<String?> { response -> onAssignQrResponse(this, response) }
        val errorListener = Response.ErrorListener { volleyError ->
            onAssignQrError(
                this,
                volleyError
            )
        }

        val authRequest =
            AssignQrRequest("https://api.portal.example/api/Masters/Assign_ShopQR", this, responseListener, errorListener)
        // Uses a 10-second timeout with Volley's default retry count and backoff multiplier, the
        // same as the other two requests.
        authRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(authRequest)
    }

    /**
     * Success is Code "200", compared as a string. It shows a type-2 dialog, whose Ok closes the
     * screen. Any other code shows the server's Message, or "" if the field is absent, in a
     * dismissible error.
     */
    private fun onAssignQrResponse(
        activity: ValidateShopQrActivity,
        response: String?
    ) {
        LoadingOverlay.hideLoading(activity.activity)
        Log.d("MemberQr", response!!)

        try {
            val jsonObject = JSONObject(response)

            val Success = jsonObject.optString("success")
            val Message = jsonObject.optString("Message")
            val Status = jsonObject.optString("status")
            val Code = jsonObject.optString("Code")

            // Fields read into the other locals are not used in the decision; only Code picks the
            // branch.
            when (Code) {
                "200" -> activity.showDialog(
                    2,
                    "Success",
                    Message
                )
                else -> activity.showDialog(
                    4,
                    "Failure",
                    Message
                )
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
            activity.showDialog(4, "Failure", "Invalid response")
        }
    }

    /**
     * Every network failure shows the same fixed text, whatever the status. The VolleyError itself
     * is not inspected.
     */
    private fun onAssignQrError(
        activity: ValidateShopQrActivity,
        error: VolleyError
    ) {
        activity.showDialog(4, "Error", "Error Code (500)")
    }

    /**
     * Builds a POST with two fields: the trimmed shop code and the member id. Its headers match
     * AssignQrRequest.
     */
    class ShopDetailsRequest(
        url: String,
        private val activity: ValidateShopQrActivity,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = "${PreferenceStore.getLoginAs(activity.context)}"
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["ShopCode"] =
                activity.etShopCode.text.toString().trim()
            params["EmployeeId"] = PreferenceStore.getMemberId(activity.context)

            return params
        }
    }

    /**
     * Follows the same pattern as requestAssignQr: overlay, request, 10-second retry policy, then
     * queue.
     */
    private fun requestShopDetails() {
        LoadingOverlay.showLoading(activity)
        val responseListener =
            Response.Listener<String?> { response -> onShopDetailsResponse(this, response) }
        val errorListener = Response.ErrorListener { volleyError ->
            onShopDetailsError(
                this,
                volleyError
            )
        }

        val authRequest = ShopDetailsRequest("https://api.portal.example/api/Masters/Get_ShopDetails", this, responseListener, errorListener)
        authRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(authRequest)
    }

    /**
     * On Code "200" the assign button is made visible before "data" is parsed. A JSON error
     * anywhere in the body ends in the generic "Invalid response" dialog.
     */
    private fun onShopDetailsResponse(
        activity: ValidateShopQrActivity,
        response: String?
    ) {
        LoadingOverlay.hideLoading(activity.activity)
        Log.d("shopDetails", response!!)

        try {
            val jsonObject = JSONObject(response)

            val Success = jsonObject.optString("success")
            val Message = jsonObject.optString("Message")
            val Status = jsonObject.optString("status")
            val Code = jsonObject.optString("Code")

            when (Code) {
                "200" -> {
                    activity.btnAssignQr.visibility = View.VISIBLE
                    val Data = jsonObject.optString("data")
                    // "data" is read with optString and parsed again. A real array round-trips
                    // through its text form. A missing field gives "", which JSONArray rejects,
                    // and that lands in the catch.
                    var json = JSONArray(Data)
                    if (json.length() > 0) {
                        // Each record overwrites shopId and the details text, so with several
                        // records only the last is shown.
                        for (i in 0 until json.length()) {
                            val data = json.getJSONObject(i)
                            activity.shopId = data.optInt("ShopId")
                            val Code = "Code :" + data.optString("ShopCode")
                            val Name = "Name :" + data.optString("ShopName")
                            val address = "Address :" + data.optString("ShopAddress")
                            val contactNo = "Contact Number :" + data.optString("ShopContactNo")
                            val serviceType = "Service Type :" + data.optString("ServiceType")

                            // For example, ShopCode "S1" and ShopName "Tea" give the first line
                            // "Code :S1( Name :Tea )", followed by the address, contact and
                            // service type lines.
                            var shopDetails = Code + "( " + Name + " )" + "\n" + address + "\n" + contactNo + "\n" + serviceType
                            activity.tvShopDetails.text = shopDetails
                        }
                    } else {
                        activity.showDialog(
                            4,
                            "Failure",
                            "No Data Found"
                        )
                    }
                }
                else -> activity.showDialog(
                    4,
                    "Failure",
                    Message
                )
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
            activity.showDialog(4, "Failure", "Invalid response")
        }
    }

    /**
     * Same fixed message as the other error handlers. The overlay is hidden inside showDialog.
     */
    private fun onShopDetailsError(
        activity: ValidateShopQrActivity,
        error: VolleyError
    ) {
        activity.showDialog(4, "Error", "Error Code (500)")
    }

    /**
     * Builds a POST with two fields: the current merchantVpa as MerchantVPA, and the member id.
     */
    class MerchantQrRequest(
        url: String,
        private val activity: ValidateShopQrActivity,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            params["LoginType"] = "${PreferenceStore.getLoginAs(activity.context)}"
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MerchantVPA"] = activity.merchantVpa
            params["EmployeeId"] = PreferenceStore.getMemberId(activity.context)

            return params
        }
    }

    /**
     * Called from onCreate once per piece of st1, so this can queue several requests in a row,
     * each showing the overlay.
     */
    private fun requestMerchantQr() {
        LoadingOverlay.showLoading(activity)
        val responseListener =
            Response.Listener<String?> { response -> onMerchantQrResponse(this, response) }
        val errorListener = Response.ErrorListener { volleyError ->
            onMerchantQrError(
                this,
                volleyError
            )
        }

        val authRequest = MerchantQrRequest("https://api.portal.example/api/Masters/Scan_ShopQR_Validate", this, responseListener, errorListener)
        authRequest.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(authRequest)
    }

    /**
     * On success it stores QRID and VPA with no dialog, so the screen stays ready for a shop
     * lookup. On failure it shows type 5, whose Ok closes the screen.
     */
    private fun onMerchantQrResponse(
        activity: ValidateShopQrActivity,
        response: String?
    ) {
        LoadingOverlay.hideLoading(activity.activity)
        Log.d("fetchMemberQR", response!!)

        try {
            val jsonObject = JSONObject(response)

            val Message = jsonObject.optString("Message")
            val Code = jsonObject.optString("Code")

            when (Code) {
                "200" -> {
                    // Each successful reply overwrites qrId, so with several replies the last one
                    // to arrive decides the value assignment sends.
                    activity.qrId = jsonObject.optString("QRID")
                    activity.vpa = jsonObject.optString("VPA")
                }
                else -> activity.showDialog(
                    5,
                    "Failure",
                    Message
                )
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
            activity.showDialog(4, "Failure", "Invalid response")
        }
    }

    private fun onMerchantQrError(
        activity: ValidateShopQrActivity,
        error: VolleyError
    ) {
        activity.showDialog(4, "Error", "Error Code (500)")
    }

    /**
     * The overlay is hidden first, so every path that reaches a dialog also clears the loading
     * state. Types 1 to 5 pick the animation, cancelability and button handlers. Any other type
     * returns without building a dialog.
     */
    private fun showDialog(type: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        val appDialog =
            when (type) {
                // Question style; both Yes and Cancel only dismiss.
                1 -> {
                    MaterialDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message).setCancelable(false)
                        .setAnimation(R.raw.question_dialog_theme)
                        .setPositiveButton(
                            "Yes", R.drawable.ic_check_circle
                        ) { dialog, i ->
                            onCancelDialog(
                                dialog,
                                i
                            )
                        }
                        .setNegativeButton(
                            "Cancel",
                            R.drawable.ic_cancel
                        ) { dialog, i ->
                            onDismissDialog(
                                dialog,
                                i
                            )
                        }
                }
                // Success style and not cancelable, so the screen closes only through Ok, via
                // onFailureDialogOk.
                2 -> {
                    MaterialDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message).setCancelable(false)
                        .setAnimation(R.raw.alert_dialog_theme)
                        .setPositiveButton(
                            "Ok", R.drawable.ic_check_circle
                        ) { dialog, i ->
                            onFailureDialogOk(
                                this,
                                dialog,
                                i
                            )
                        }
                }
                // Not cancelable, so the employee must pick Yes or Cancel.
                3 -> {
                    MaterialDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message).setCancelable(false)
                        .setAnimation(R.raw.alert_dialog_theme)
                        .setPositiveButton(
                            "Yes", R.drawable.ic_check_circle
                        ) { dialog, i ->
                            onConfirmAssignYes(
                                this,
                                dialog,
                                i
                            )
                        }
                        .setNegativeButton(
                            "Cancel",
                            R.drawable.ic_cancel
                        ) { dialog, i ->
                            onConfirmAssignCancel(
                                dialog,
                                i
                            )
                        }
                }
                // Cancelable; Ok or dismissing leaves the screen as it was.
                4 -> {
                    MaterialDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message).setCancelable(true)
                        .setAnimation(R.raw.error_dialog_theme)
                        .setPositiveButton(
                            "Ok", R.drawable.ic_check_circle
                        ) { dialog, i ->
                            onErrorDialogOk(
                                dialog,
                                i
                            )
                        }
                }
                // Cancelable, so back or an outside tap may close it without running
                // onFinishDialogOk, leaving the screen open. Ok always finishes.
                5 -> {
                    MaterialDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message).setCancelable(true)
                        .setAnimation(R.raw.error_dialog_theme)
                        .setPositiveButton(
                            "Ok", R.drawable.ic_check_circle
                        ) { dialog, i ->
                            onFinishDialogOk(
                                this,
                                dialog,
                                i
                            )
                        }
                }
                else -> return
            }
        // The builder is only turned into a dialog and shown here, after the when has picked one.
        val dialog = appDialog.build()
        dialog.show()
    }

    /**
     * Handler for the type-2 success dialog. It dismisses, then finishes the activity passed in.
     */
    private fun onFailureDialogOk(
        activity: ValidateShopQrActivity,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        activity.finish()
    }

    /**
     * The assign request is queued before the dialog is dismissed. The overlay it shows stays up
     * until a response or error dialog hides it.
     */
    private fun onConfirmAssignYes(
        activity: ValidateShopQrActivity,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        activity.requestAssignQr()
        dialogInterface.dismiss()
    }

    private fun onConfirmAssignCancel(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
    }

    private fun onErrorDialogOk(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Finishes the screen first, then dismisses the dialog.
     */
    private fun onFinishDialogOk(
        activity: ValidateShopQrActivity,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        activity.finish()
        dialogInterface.dismiss()
    }

    private fun onCancelDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun onDismissDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
