/*
 * Shows the signed-in member's virtual bank account and UPI details, and lets the user copy the
 * UPI ID, share the details or ask for an account to be generated. onCreate binds the views and
 * starts fetchVirtualAccountDetails, a coroutine that posts an encrypted MemberId payload. That
 * coroutine fills the fields and labels from the first element of the returned JSON array. The
 * Generate button starts hidden and is shown only when the fetched account number or UPI ID is
 * empty. generateVirtualAccount then posts a Volley request, and a "200" reply restarts this
 * screen so the fetch runs again and picks up the new account.
 */
package com.dornevia.digitalservices.activity.kyc

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import app.ui.binding.ProfileFormBinding2

import com.dornevia.digitalservices.R

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import app.helpers.RequestEncryptor
import app.helpers.ToastHelper

import app.network.ApiClient

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response

import com.android.volley.toolbox.StringRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VirtualAccountQrActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Both lazies resolve to this activity instance; the nested request and listener classes reach
     * the context and activity through the two getters below.
     */
    private val contextLazy: Lazy<Context> = lazy { this }
    private val activityLazy: Lazy<Activity> = lazy { this }



    lateinit var img_upiCopy: ImageView
    lateinit var img_shareDetails: ImageView
    lateinit var btnGenerateQr: ImageView
    lateinit var backIcon: ImageView

    lateinit var tvUpi: TextView
    lateinit var vAccountNo: TextView
    lateinit var vAchName: TextView
    lateinit var vBankName: TextView
    lateinit var tvHeadAcn: TextView
    lateinit var progressDialog: ProgressDialog
    lateinit var binding: ProfileFormBinding2

    /**
     * These fields start empty and are overwritten by the fetch; shareBankDetails reads
     * accountNumber and ifscCode from here, so sharing before the fetch completes sends empty
     * values.
     */
    var accountNumber = ""
    var ifscCode = ""
    var upiId = ""
    var qrCode = ""
    var bankName = "Axis Bank"

    fun getActivity(): Activity = activityLazy.value
    fun getContextValue(): Context = contextLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view binding is kept in a field because the fetch later writes the account details
        // into its text views.
        binding = ProfileFormBinding2.inflate(layoutInflater)
        setContentView(binding.getRoot())


        backIcon = findViewById<ImageView>(R.id.imgBack)

        img_upiCopy = findViewById<ImageView>(R.id.imgUpiCopy)
        img_shareDetails = findViewById<ImageView>(R.id.imgShareDetails)
        vAccountNo = findViewById<TextView>(R.id.vAccountNo)
        tvUpi = findViewById<TextView>(R.id.tvUpi)
        vAchName = findViewById<TextView>(R.id.vAchName)
        vBankName = findViewById<TextView>(R.id.vBankName)
        tvHeadAcn = findViewById(R.id.tvHeadAcn)


        progressDialog = ProgressDialog(getContextValue())


        img_upiCopy.setOnClickListener(this)
        img_shareDetails.setOnClickListener(this)

        var androidName = getContextValue().getText(R.string.app_name).toString()


        // The header reads the app name followed by " Account Number".
        var head = "${getContextValue().getString(R.string.app_name)} Account Number"
        tvHeadAcn.text = head
        vBankName.text = bankName


        // The overlay is shown here and again inside the coroutine; every path of the fetch,
        // including failures, calls hideLoading.
        LoadingOverlay.showLoading(getActivity())
        fetchVirtualAccountDetails()
        backIcon.setOnClickListener {
            onBackPressed()
        }


        vAchName.text = PreferenceStore.getMemberName(getContextValue())


        btnGenerateQr = findViewById<ImageView>(R.id.btnGenerateQr)
        // The button stays hidden until a completed fetch finds the account number or UPI ID
        // missing.
        btnGenerateQr.visibility = View.GONE
        btnGenerateQr.setOnClickListener {
            // Generation is allowed only when the stored KYC flag equals exactly 1; any other
            // value shows the toast.
            if(PreferenceStore.getKycApproved(getContextValue())==1){
                generateVirtualAccount()
            }else{
                Toast.makeText(getContextValue(), "Complete you kyc first", Toast.LENGTH_SHORT).show()
            }

        }


    }

    /**
     * Only the copy and share icons use this listener; the back and Generate buttons have their
     * own lambdas.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.imgShareDetails -> shareBankDetails()

            R.id.imgUpiCopy -> {
                copyUpiToClipboard()
            }

        }
    }


    private fun copyUpiToClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is whatever tvUpi shows: the fetched UPI ID once the details have loaded.
        val clip = ClipData.newPlainText("text", tvUpi?.text)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(getContextValue(), "copied !", Toast.LENGTH_SHORT).show()
    }

    private fun fetchVirtualAccountDetails() {
        // lifecycleScope ties the request to this activity, so the coroutine is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {


            LoadingOverlay.showLoading(getActivity())


            val payload = mapOf(
                "MemberId" to PreferenceStore.getMemberId(getContextValue())
            )


            try{
            val response = ApiClient.getMemberService().postRawPayloadWithUrl(
                url = "https://api.example/api/Masters/V1_getVirtualAccountDetails_Ver2",
                request = RequestEncryptor.buildEncryptedBody(payload)
            )



            // The overlay is closed as soon as a response arrives, so the empty-body and
            // HTTP-error branches below need no hide call of their own.
            LoadingOverlay.hideLoading(getActivity())



                if (response.isSuccessful) {
                    // A missing body becomes an empty string and falls through to the "no data
                    // found" toast.
                    val raw = response.body()?.string() ?: ""

                    if(raw.length>0){

                        // A body that is not a JSON array throws JSONException, which the general
                        // catch below turns into a toast.
                        val jsonArray = JSONArray(raw)
                        val obj = jsonArray.getJSONObject(0)

                        // optString returns "" for a missing key, so absent fields leave empty
                        // values rather than throwing.
                        accountNumber = obj.optString("VirtualAccountNo")
                        ifscCode = obj.optString("IFSCCode")
                        upiId = obj.optString("MerchantVPA")
                        qrCode = obj.optString("QrCode")
                        bankName = obj.optString("BankName")



                        if (jsonArray.length() != 0) {

                            // The same values go into both the binding's views and the separately
                            // looked-up labels, which keeps tvUpi and vBankName in step for copy
                            // and share.
                            binding.textFee .text = accountNumber
                            binding.textWarning.text = ifscCode
                            binding.textDiscount.text = upiId
                            binding.textNote.text = bankName
                            tvUpi.text = upiId
                            vBankName.text = bankName




                            LoadingOverlay.hideLoading(getActivity())



                            // The literal "null" is checked because a JSON null field comes back
                            // from optString as the text "null". The Generate button shows whenever
                            // the account number or the UPI ID is missing.
                            if(accountNumber!="" && accountNumber!="null" && upiId!="" && upiId!=null && upiId!="null"){
                                // For example, account "1234" with UPI "" gives the else branch,
                                // so the Generate button appears.
                                btnGenerateQr.visibility= View.GONE
                            }else{
                                btnGenerateQr.visibility= View.VISIBLE
                            }




                        } else {
                            LoadingOverlay.hideLoading(getActivity())
                            Toast.makeText(getContextValue(), "Something went wrong", Toast.LENGTH_SHORT).show()
                        }

                    }else{

                        ToastHelper.showAppToast("no data found")
                    }

                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }

            }catch (e: CancellationException){
                // Cancellation is rethrown so that the coroutine still stops when the lifecycle
                // ends, instead of the general catch treating it as an error toast.
                throw e
            }catch (e:Exception){
                // Offline or timed out as well: the overlay is closed and the exception message is
                // shown as is, which may be the text "null".
                LoadingOverlay.hideLoading(getActivity())
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * A nested Volley POST request that holds a reference to the activity so it can read the
     * stored member data at send time.
     */
    public class GenerateAccountRequest(
        url: String,
        private val activity: VirtualAccountQrActivity,
        listener: Response.Listener<String>,
        errorlistener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorlistener) {

        /**
         * Volley calls this to build the form-encoded POST body, which carries only MemberId.
         */
        override fun getParams(): Map<String, String> {
            var params = java.util.HashMap<String,String>()
            //Adding parameters to request
            params.put("MemberId", PreferenceStore.getMemberId(activity.getContextValue()))


            //returning parameter

            return params
        }

        /**
         * Each request carries the stored auth name, login type and member ID as headers.
         */
        override fun getHeaders(): MutableMap<String, String> {

            var params = java.util.HashMap<String,String>()

            params.put("HeaderAuthName", PreferenceStore.getAuthName(activity.getContextValue()))
            params.put("LoginType", PreferenceStore.getLoginAs(activity.getContextValue()).toString())
            params.put("LoginId", PreferenceStore.getMemberId(activity.getContextValue()))

            return params
        }

    }


    /**
     * Handles the generation reply, which is parsed as a JSON object with Code and Message fields.
     */
    class GenerateAccountListener(private val activity: VirtualAccountQrActivity) :
        Response.Listener<String> {
        override fun onResponse(response: String) {

            try {
                val respObj = JSONObject(response)

                var code = respObj.optString("Code")
                var message = respObj.optString("Message")

                // Code is compared as text, so only the exact string "200" counts as success.
                if (code.equals("200")) {

                    // On success a fresh instance of this screen is started and this one finished,
                    // so the new instance runs onCreate and fetches the newly generated details.
                    val intent = Intent(activity.getContextValue(), VirtualAccountQrActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()

                } else {
                    // Any other code shows the server's Message in a warning dialog with a single
                    // OK button.
                    activity.showAlertDialog(0, 3, message)
                }

            } catch (e: JSONException) {

                // Malformed JSON only closes the overlay and logs the stack trace; the user sees
                // no message.
                LoadingOverlay.hideLoading(activity.getActivity())
                e.printStackTrace()
            }
        }
    }
    companion object

    private fun shareBankDetails() {
        val AppName = getContextValue().getString(R.string.app_name)
        val memberName = PreferenceStore.getMemberName(getContextValue())
        // This reads the label, set in onCreate from the initial bankName and again by the fetch
        // from the response.
        val bankName = vBankName.text ?: "Unknown"
        val upiId = upiId ?: "Not Available"

        // trimIndent strips the common leading indentation so the shared text starts at column
        // zero.
        val shareMessage = """
        Hi There!

        Here are my $AppName Bank account details:
        Name - $memberName
        Account Number - $accountNumber
        IFSC - $ifscCode
        Bank Name - $bankName
        UPI ID - $upiId

        Experience the revolutionary banking with me at $AppName
    """.trimIndent()

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, AppName)
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }

        // The chooser lets the user pick any app that accepts plain text, titled with the app
        // name.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)))
    }

    /**
     * result chooses the dialog style: 1 gives Yes and No buttons, 2 an OK with an alert icon, 3
     * an OK with a warning icon, and any other value returns without showing anything.
     */
    private fun showAlertDialog(id: Int, result: Int, msg: String) {
        val builder = AlertDialog.Builder(getContextValue())
        when (result) {
            1 -> builder.setMessage(msg).setTitle(R.string.app_name)
                .setIcon(R.drawable.alert)
                .setPositiveButton("Yes ! Activate it") { dialog: DialogInterface?, which: Int -> }
                .setNegativeButton("No", null)
            2 -> {
                builder.setMessage(msg).setTitle(R.string.app_name)
                    .setIcon(R.drawable.alert)
                    .setPositiveButton("OK") { dialog: DialogInterface?, which: Int -> }
            }
            3 -> builder.setMessage(msg).setTitle(R.string.app_name)
                .setIcon(R.drawable.warning)
                .setPositiveButton("OK", null)
            else -> return
        }
        val alertDialog = builder.create()
        builder.setCancelable(true)
        // Builder.show creates and displays its own dialog, and it picks up the cancelable setting
        // applied on the line before.
        builder.show()
    }

    /**
     * Posts the generation request through the shared Volley queue; the result is handled
     * asynchronously by GenerateAccountListener or by the error lambda below.
     */
    private fun generateVirtualAccount() {

        var url = "https://api.example/api/Masters/Generate_MemberVirtualAccount"
        Log.d("Url", url)

        val listener: Response.Listener<String> = GenerateAccountListener(this)
        // Network or server errors show the Volley error's text in a toast and close the loading
        // overlay.
        val errorlistener: Response.ErrorListener = Response.ErrorListener { error ->

            Toast.makeText(getContextValue(), "Error : " + error, Toast.LENGTH_SHORT).show()

            LoadingOverlay.hideLoading(getActivity())
        }

        var signUpRequest = GenerateAccountRequest(url, this, listener, errorlistener)

        // Each attempt may wait 30000 ms before timing out, with Volley's default retry count and
        // backoff multiplier.
        signUpRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))


        //adding the request to queue
        RequestQueueManager.getInstance(this).addToRequestQueue(signUpRequest)
    }

}
