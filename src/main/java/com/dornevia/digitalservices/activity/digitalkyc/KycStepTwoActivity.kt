/*
 * Runs the second step of a KYC flow, in which the user either verifies an Aadhar number by OTP or
 * defers with "Do It Later". Ticking the checkbox shows the number entry panel. Send OTP posts the
 * number and, on success, stores the returned txnId and shows the OTP panel. Validate then posts
 * the OTP together with the stored txnId and aadharNumber, and a code-200 reply leads to step
 * three. The deferral path posts only the member id and goes straight to step five. All three
 * nested Volley request classes read headers from PreferenceStore, and two of them read activity
 * fields, when the request body is built.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.StartupActivity
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONException
import org.json.JSONObject

class KycStepTwoActivity : AppCompatActivity() {
    /**
     * Both fields point at this activity once onCreate runs. The nested request classes reach
     * preferences through activity.context, so building any request before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var context:Context
    lateinit var activity: Activity

    lateinit var checkKycNow: CheckBox
    lateinit var etEnterAadhar: EditText
    lateinit var etEnterOtp: EditText

    lateinit var btnSendOtp: Button
    lateinit var btnValidateAadhar: Button

    lateinit var linearOtp: LinearLayout
    lateinit var linearValidateOtp:LinearLayout
    lateinit var logOut: ImageView
    lateinit var linearDoItLater: Button


    /**
     * Set from the Aadhar field on every Send OTP tap, even when the length check then fails. It
     * is not private because ValidateAadharRequest reads it, and being non-empty is the only
     * condition checked before OTP validation.
     */
    var aadharNumber = ""
    private var otpValue = ""
    /**
     * Filled from the "txnid" field of a successful verify response and sent back with the OTP. It
     * stays empty until such a response arrives, in which case validation posts an empty TxnId.
     */
    var txnId =""

    // tag 1: confirm/cancel, 3: continue to the next step, 2 and 4: just dismiss
    private fun showDialog(tag:Int,title:String,message:String){
        // Every caller that showed the overlay relies on this to dismiss it. That includes the
        // error listeners that show a dialog, which do not hide it themselves.
        LoadingOverlay.hideLoading(activity)
        // The when yields the built dialog. An unknown tag takes the else branch and returns
        // without showing anything, even though the overlay has already been hidden. Only the tag
        // 4 dialog is cancelable.
        val baseDialog: AbstractDialog = when(tag){
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_menu_gallery) { dialog, which -> onConfirmDialog(dialog, which) }
                    .setNegativeButton(
                        "Cancel",
                        R.drawable.ic_menu_manage
                    ) { dialog, which -> onCancelDialog(dialog, which) }
                    .build()
            }
            2->{
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_menu_gallery) { dialog, which -> onOkDialog(dialog, which) }
                    .build()
            }
            3->{
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_menu_gallery) { dialog, which -> onSuccessDialogOk(dialog, which) }
                    .build()
            }
            4->{
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_menu_gallery) { dialog, which -> onErrorDialogOk(dialog, which) }
                    .build()
            }
            else -> return
        }
        baseDialog.show()
    }
    private fun onConfirmDialog(dialog: DialogInterface, action: Int) {
        dialog.dismiss()
    }
    private fun onCancelDialog(dialog: DialogInterface, action: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
    private fun onOkDialog(dialog: DialogInterface, action: Int) {
        dialog.dismiss()
    }
    private fun onSuccessDialogOk(dialog: DialogInterface, action:Int){
        dialog.dismiss()
        // Step three is reached only from here, after the OTP check reported code 200. finish()
        // removes this screen so Back does not return to it.
        val intent = Intent(context,KycStepThreeActivity::class.java)
        startActivity(intent)
        finish()
    }
    private fun onErrorDialogOk(dialog: DialogInterface, action:Int){
        dialog.dismiss()
    }

    private fun validateAadharOtp(otp:String){
        LoadingOverlay.showLoading(activity)
        val url = "https://service.example/api/Masters/VerifyAdhar_Validate"
        // ValidateAadharRequest reads txnId and aadharNumber from this activity when Volley builds
        // the body, not when the object is constructed, so it sends whatever the fields hold at
        // that moment.
        val stringRequest = ValidateAadharRequest(url, this,otp,Response.Listener<String> {response ->
            onValidateAadharResponse(url,response)
        }, Response.ErrorListener {error ->
            onValidateAadharError(error)
        })
        // 30000 ms timeout, zero retries and a backoff multiplier of 1.0 mean a single attempt. A
        // slow server therefore shows as an error after 30 seconds rather than as a repeated POST.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }
    private fun onValidateAadharError(error: VolleyError) {
        // Every Volley failure, whether a timeout, a missing connection or any HTTP error status,
        // shows this same text. showDialog is what hides the loading overlay here.
        showDialog(4,"Error", "Server Error : (500)")
    }

    private fun onValidateAadharResponse(url: String, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("kyc2 response","$url\n$response")
        try {
            val mainObj = JSONObject(response)
            val code = mainObj.optString("Code")
            val message = mainObj.optString("Message")
            // Both branches switch to the OTP panel and differ only in the tag: 3 advances to step
            // three, while 4 just dismisses and leaves the OTP field for another try. This reply
            // is read for a capitalised "Message" key, and optString yields an empty string when
            // the key is absent.
            if (code.equals("200")) {
                linearValidateOtp.visibility = View.VISIBLE
                linearOtp.visibility = View.GONE
                showDialog(3,"Success",message)
            }else{
                linearValidateOtp.visibility = View.VISIBLE
                linearOtp.visibility = View.GONE
                showDialog(4,"Error",message)
            }
        }catch (e: JSONException){
            e.printStackTrace()
            // A body that is not a JSON object, such as an HTML page returned with status 200,
            // ends up here.
            showDialog(4,"Error","Unable to Proceed")
        }

    }

    /**
     * The deferral path sends no Aadhar data, only MemberId. The log masks the number to its last
     * four characters, so 123412341234 is logged as ********1234.
     */
    private fun updateEkycStatus(){
        Log.d("LoginType",PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId",PreferenceStore.getMemberId(context))
        Log.d("AdharNo","********" + aadharNumber.takeLast(4))
        Log.d("MemberId",PreferenceStore.getMemberId(context))
        LoadingOverlay.showLoading(activity)
        val url = "https://service.example/api/Masters/Update_EKYC_Status"
        val stringRequest = UpdateEkycStatusRequest(url, this,Response.Listener<String> {response ->
            onUpdateEkycStatusResponse(url,response)
        }, Response.ErrorListener {
            error -> onUpdateEkycStatusError(error)
        })
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }
    private fun onUpdateEkycStatusResponse(url: String, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("kyc2 va_Request response","$url\n$response")
        try {
            val mainObj = JSONObject(response)
            val code = mainObj.optString("Code")
            val message = mainObj.optString("message")
            if (code.equals("200")) {

                // On success it skips to step five, so step three is not visited on this path.
                val intent = Intent(context,KycStepFiveActivity::class.java)
                startActivity(intent)
                finish()
            }else{
                showDialog(4,"Error",message)
            }

        }catch (e: JSONException){
            e.printStackTrace()
            showDialog(4,"Error","Unable to Proceed")
        }

    }
    /**
     * Unlike the other error handlers, this one shows no dialog, so it hides the overlay itself
     * and shows a toast. The user stays on this screen and can tap again.
     */
    private fun onUpdateEkycStatusError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Unable to proceed...try after sometime", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kyc_step_two)
        context =this
        activity =this

        checkKycNow = findViewById(R.id.checkKycNow)
        linearDoItLater = findViewById(R.id.linearDoItLater)

        etEnterAadhar = findViewById(R.id.etEnterAadhar)
        etEnterOtp = findViewById(R.id.etEnterOtp)
        logOut = findViewById(R.id.logOut)
        logOut.setOnClickListener {
            PreferenceStore.clearAll(context)
            val intent = Intent(context,StartupActivity::class.java)
            startActivity(intent)
            finish()
        }
        btnSendOtp = findViewById(R.id.btnSendOtp)
        btnValidateAadhar = findViewById(R.id.btnValidateAadhar)


        linearOtp = findViewById(R.id.linearOtp)
        linearValidateOtp = findViewById( R.id.linearValidateOtp)
        // Both panels start hidden, since linearOtp is also hidden below, so the screen first
        // shows only the checkbox and Do It Later.
        linearValidateOtp.visibility = View.GONE

        btnSendOtp.setOnClickListener {
            aadharNumber = etEnterAadhar.text.toString().trim()
            // Length is the only check here, so any 12 characters left after trimming go through.
            if(aadharNumber.length == 12){
                requestVerifyAadhar(aadharNumber)
            }else{
                showDialog(4,"Required","Enter Valid Aadhar Card Number")
            }
        }
        btnValidateAadhar.setOnClickListener{
            otpValue = etEnterOtp.text.toString().trim()
            if(otpValue.isNotEmpty()){
                // aadharNumber is empty only until Send OTP has been tapped with non-blank input.
                // In that case the screen returns to the number entry panel.
                if(aadharNumber.isNotEmpty()){
                    validateAadharOtp(otpValue)
                }else{
                    linearOtp.visibility = View.VISIBLE
                    linearValidateOtp.visibility = View.GONE
                    showDialog(4,"Error","Please Resubmit Aadhar Number")
                }
            }else{
                // The prompt interpolates the current aadharNumber, which is the last value
                // submitted through Send OTP.
                showDialog(4,"Required","Enter Otp received on $aadharNumber")
            }

        }

        linearDoItLater.setOnClickListener {
            updateEkycStatus()
        }
        linearOtp.visibility = View.GONE
        // Checking swaps the Aadhar entry panel in for Do It Later. Unchecking hides linearOtp but
        // does not touch linearValidateOtp, so an OTP panel already shown stays visible.
        checkKycNow.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                linearOtp.visibility = View.VISIBLE
                linearDoItLater.visibility = View.GONE
            }else{
                linearOtp.visibility = View.GONE
                linearDoItLater.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike ValidateAadharRequest, this class takes the number as a constructor argument instead
     * of reading the activity field. Volley encodes the map from getParams as a form-urlencoded
     * POST body, and the headers are rebuilt from PreferenceStore each time Volley asks for them.
     */
    class VerifyAadharRequest(url: String,private val aadharNumber: String, private val activity: KycStepTwoActivity, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) :
        com.android.volley.toolbox.StringRequest(Method.POST, url, listener, errorListener) {
        override fun getHeaders(): Map<String, String> {
            val mp = HashMap<String,String>()

            mp["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            mp["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            mp["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return mp
        }

        override fun getParams(): Map<String, String> {
            val mp = HashMap<String,String>()
            mp["AdharNo"] = aadharNumber
            mp["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return mp
        }
    }

    class ValidateAadharRequest(
        url: String,
        private val activity: KycStepTwoActivity,
        private val otp:String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ):
        com.android.volley.toolbox.StringRequest(Method.POST, url, listener, errorListener) {
        override fun getHeaders(): Map<String, String> {
            val mp = HashMap<String, String>()
            mp["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            mp["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            mp["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return mp
        }
        override fun getParams(): Map<String, String> {
            val mp = HashMap<String, String>()
            mp["MemberId"] = PreferenceStore.getMemberId(activity.context)
            // The template turns txnId into a string, which is empty if no verify request has
            // succeeded yet.
            mp["TxnId"] = "${activity.txnId}"
            mp["AdharNo"] = activity.aadharNumber
            mp["OTP"] = otp

            return mp
        }
    }

    /**
     * Carries the same three headers as the other requests but only MemberId in its body.
     */
    class UpdateEkycStatusRequest(
        url: String,
        private val activity: KycStepTwoActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?) :
        com.android.volley.toolbox.StringRequest(Method.POST, url, listener, errorListener) {
        override fun getHeaders(): Map<String, String> {
            val mp = HashMap<String, String>()
            mp["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            mp["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            mp["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return mp
        }

        override fun getParams(): Map<String, String> {
            val mp = HashMap<String,String>()
            mp["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return mp
        }
    }
    /**
     * The number comes in as a parameter, although the caller has just stored the same value in
     * aadharNumber. Only its last four characters reach the log.
     */
    private fun requestVerifyAadhar(aadharInput:String){
        Log.d("LoginType",PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId",PreferenceStore.getMemberId(context))
        Log.d("AdharNo","********" + aadharInput.takeLast(4))
        Log.d("MemberId",PreferenceStore.getMemberId(context))

        LoadingOverlay.showLoading(activity)
        val url = "https://service.example/api/Masters/VerifyAdhar_Request"
        val stringRequest = VerifyAadharRequest(url,aadharInput,this,Response.Listener<String> { response ->
            onVerifyAadharResponse(url,response)
        }, Response.ErrorListener { error ->
            onVerifyAadharError(error)
        })
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }
    private fun onVerifyAadharResponse(url: String, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("kyc2 va_Request response","$url\n$response")
        try {
            val mainObj = JSONObject(response)
            val code = mainObj.optString("Code")
            val message = mainObj.optString("message")
            if (code.equals("200")) {
                // "data" is read as a string and parsed again. This works whether the server sends
                // a nested object, whose optString gives its JSON text, or a JSON-encoded string.
                // A missing "data" gives an empty string, and parsing that jumps to the catch
                // below.
                val dataObj = JSONObject(mainObj.optString("data"))
                txnId = dataObj.optString("txnid")
                val otpSent = dataObj.optString("is_otp_sent")
                val isNumberLinked = dataObj.optString("is_number_linked")
                // The value is read but not used.
                dataObj.optString("is_aadhaar_valid")
                Log.d("txnId",txnId)
                // This is an exact, case-sensitive match, so "true" or an absent field takes the
                // else branch.
                if(otpSent.equals("True")){
                    linearValidateOtp.visibility = View.VISIBLE
                    linearOtp.visibility = View.GONE
                    // Success uses tag 4, so OK only dismisses and leaves the OTP panel showing
                    // for the user to enter the code.
                    showDialog(4,"Success","Otp Send to registered mobile number")
                }else{
                    // is_number_linked only selects which error text is shown. Both cases reset
                    // the screen to the number entry panel.
                    val mssg = if (isNumberLinked.equals("True")) {
                        "Unable to Send Otp on Registered Mobile Number"
                    }else{
                        "Mobile Number Not Linked to Aadhar Card"
                    }
                    linearValidateOtp.visibility = View.GONE
                    linearOtp.visibility = View.VISIBLE
                    showDialog(4,"Error",mssg)
                }
            }else{
                linearValidateOtp.visibility = View.GONE
                linearOtp.visibility = View.VISIBLE
                showDialog(4,"Error",message)
            }
        }catch (e: JSONException){
            e.printStackTrace()
            linearValidateOtp.visibility = View.GONE
            linearOtp.visibility = View.VISIBLE
            showDialog(4,"Error","Unable to Proceed")
        }

    }

    /**
     * As in onValidateAadharError, the overlay is hidden only by showDialog. The panels are reset
     * so the user can resubmit the number.
     */
    private fun onVerifyAadharError(error: VolleyError) {
        linearValidateOtp.visibility = View.GONE
        linearOtp.visibility = View.VISIBLE
        showDialog(4,"Error", "Server Error : (500)")
    }


}
