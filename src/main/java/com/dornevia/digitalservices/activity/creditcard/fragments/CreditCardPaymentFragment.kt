/*
 * Runs a two-step credit card payment: the entered details are checked locally, confirmed in a
 * dialog, then sent to request an OTP, and the OTP is later confirmed with a transaction password
 * in a second request. The submit button leads through validateAndSubmit and the tag 1 dialog to
 * startPayment. A 200 code there stores stateResponse and swaps the details layout for the OTP
 * layout. The verify button then opens PasswordInputActivity, and its result feeds validateOtp.
 * validateOtp does nothing until stateResponse is non-empty, so the OTP request must succeed
 * first.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import app.ui.binding.CreditCardPaymentBinding
import app.helper.DialogHelper
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import helpers.showToast
import org.json.JSONException
import org.json.JSONObject
import session.SessionStore

class CreditCardPaymentFragment : Fragment() {

    lateinit var binding: CreditCardPaymentBinding
    lateinit var appContext: Context
    lateinit var hostActivity: Activity
    /**
     * While this stays false, a submit tap runs validation rather than the confirm dialog
     * directly.
     */
    private var submitted: Boolean = false
    private val passwordRequestCode: Int = 1
    /**
     * Stays -1 until a dropdown item is picked, and validation refuses to go on while it is -1.
     */
    var selectedCardIndex: Int = -1

    /** State response returned by the OTP request; sent along with the validate request. */
    var stateResponse: String = ""
        private set

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches CREATED. A result other than RESULT_OK is ignored
     * silently.
     */
    private val passwordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The password screen returns its value under the keyName extra. A missing extra
                // shows the plain error dialog (tag 4) instead of calling validateOtp.
                val returnValue = result.data?.getStringExtra("keyName")
                if (returnValue != null) validateOtp(returnValue)
                else { showDialog(4, "Error", "Transaction password required..!"); Log.d("Result dataq", "no data") }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        binding = CreditCardPaymentBinding.inflate(inflater, container, false)
        // Both are captured once so that later network and dialog callbacks can use them. The
        // require calls throw if the fragment is not attached at this point.
        appContext = requireContext()
        hostActivity = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen always starts on the details form. The OTP form appears only after a
        // successful OTP request.
        binding.detailsLayout.visibility = View.VISIBLE
        binding.otpLayout.visibility = View.GONE

        val cardTypes = resources.getStringArray(R.array.card_type)
        binding.cardTypeDropdown.setAdapter(
            ArrayAdapter(appContext, R.layout.dropdown_item, cardTypes)
        )
        // With a threshold of 1, the card type suggestions appear after a single typed character.
        binding.cardTypeDropdown.setThreshold(1)
        binding.cardTypeDropdown.setOnItemClickListener { parent, _, position, _ ->
            Log.d("Item", parent.getItemAtPosition(position).toString())
            Log.d("ItemPosition", position.toString())
            selectedCardIndex = position
        }

        binding.submitButton.setOnClickListener { if (!submitted) validateAndSubmit() else showDialog(1, "Confirm", "Submit your credit card request ?") }
        binding.verifyOtpButton.setOnClickListener {
            // Only emptiness of the OTP is checked here. The text itself is not read anywhere in
            // this method before the password screen opens.
            if (binding.otpInput.text.toString().trim().isEmpty()) {
                showToast(appContext, appContext, "valid OTP is required")
            } else {
                launchPasswordInput()
            }
        }
    }

    // ── Validation ────────────────────────────────────────────────────────────

    private fun validateAndSubmit() {
        val name = binding.nameInput.text.toString().trim()
        val mobile = binding.mobileInput.text.toString().trim()
        val cardNumber = binding.cardNumberInput.text.toString().trim()
        val confirmCard = binding.confirmCardNumberInput.text.toString().trim()
        val amount = binding.amountInput.text.toString().trim()

        when {
            name.isEmpty() -> showToast(appContext, appContext, "name is required")
            // Mobile must be exactly 10 characters after trimming, e.g. "98765 43210" trims to 11
            // characters and is rejected.
            mobile.isEmpty() || mobile.length != 10 -> showToast(appContext, appContext, "valid mobile is required")
            cardNumber.isEmpty() -> showToast(appContext, appContext, "stateName is required")
            // The 16-length check applies to the card number, while the confirm field is only
            // checked for being non-empty. A mismatch between the two is caught on the next line.
            confirmCard.isEmpty() || cardNumber.length != 16 -> showToast(appContext, appContext, "card number should be 16 digits")
            cardNumber != confirmCard -> showToast(appContext, appContext, "card number and confirm card number should be same")
            // Rejects an empty amount or one that parses to zero, such as "0" or "000".
            amount.isEmpty() || amount.toIntOrNull() == 0 -> showToast(appContext, appContext, "valid amount is required")
            selectedCardIndex == -1 -> showToast(appContext, appContext, "Select card type")
            else -> showDialog(1, "Confirm", "Want to payment of Rs $amount ?")
        }
    }

    // ── Password input ────────────────────────────────────────────────────────

    private fun launchPasswordInput() {
        // The key extra of 0 and the heading text are read by PasswordInputActivity.
        val intent = Intent(context, PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        passwordLauncher.launch(intent)
    }

    // ── OTP request ───────────────────────────────────────────────────────────

    private fun startPayment() {
        // Name, mobile and card number are logged only as lengths, while amount and the card type
        // text are logged as entered.
        Log.d("MemberId",       PreferenceStore.getMemberId(context))
        Log.d("name",           binding.nameInput.text.toString().trim().length.toString())
        Log.d("mobile",         binding.mobileInput.text.toString().trim().length.toString())
        Log.d("card_number",    binding.cardNumberInput.text.toString().trim().length.toString())
        Log.d("amount",         binding.amountInput.text.toString().trim())
        Log.d("network",        binding.cardTypeDropdown.text.toString().trim())

        // Show loading spinner while fetching OTP
        LoadingOverlay.showLoading(hostActivity)

        val url = "https://api.service.example/api/Masters/CC_Payment_OTP"
        val onOtpSuccess = Response.Listener<String> { response ->
            Log.d("CC_Payment_OTP", "$url\n$response")
            try {
                // The spinner is hidden before parsing, and the catch branch hides it again, so it
                // does not stay up on a malformed reply.
                LoadingOverlay.hideLoading(hostActivity)
                val jsonObject = JSONObject(response)
                val success = jsonObject.optString("success")
                val message = jsonObject.optString("message")
                val status  = jsonObject.optString("status")
                val code    = jsonObject.optString("Code")

                // optString returns an empty string when Code is absent, so a reply without Code
                // takes the else branch and keeps the details form visible.
                if (code == "200") {
                    // Extract the state response token for later use
                    val dataObj = jsonObject.getJSONObject("data")
                    // A missing stateresp yields an empty string, which later makes validateOtp
                    // return without sending anything.
                    stateResponse = dataObj.optString("stateresp")
                    Log.d("stateresp", stateResponse)

                    showToast(appContext, appContext, message)
                    binding.detailsLayout.visibility = View.GONE
                    binding.otpLayout.visibility = View.VISIBLE
                } else {
                    showToast(appContext, appContext, message)
                    binding.detailsLayout.visibility = View.VISIBLE
                    binding.otpLayout.visibility = View.GONE
                }
            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(hostActivity)
                e.printStackTrace()
                showToast(appContext, appContext, "$e")
            }
        }

        val errorOtpListener = Response.ErrorListener { volleyError ->
            LoadingOverlay.hideLoading(hostActivity)
            Log.d("Volley Error ", volleyError.toString())
            Toast.makeText(context, "Error : $volleyError", Toast.LENGTH_SHORT).show()
        }

        // The request object receives the fragment itself along with the URL and both listeners.
        val cardPaymentOtpRequest = PaymentOtpRequest(url, this, onOtpSuccess, errorOtpListener)
        // Uses a 30000 ms timeout with Volley's default retry count and backoff multiplier, so a
        // slow OTP request may be sent more than once.
        cardPaymentOtpRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        val requestQueue = RequestQueueManager.getInstance(context)
        requestQueue.addToRequestQueue(cardPaymentOtpRequest)
    }

    // ── Validate OTP (request 2) ──────────────────────────────────────────────

    private fun validateOtp(transPass: String) {
        // Nothing to validate until the OTP request has returned a state response
        if (stateResponse.isEmpty()) return

        LoadingOverlay.showLoading(hostActivity)

        // Unlike the OTP reply, this reply is read with the capitalised Message key.
        val url = "https://api.service.example/api/Masters/CC_Payment_OTP_Validate"
        val onValidateSuccess = Response.Listener<String> { response ->
            LoadingOverlay.hideLoading(hostActivity)
            Log.d("CC_Payment_OTP_Validate", "$url\n$response")
            try {
                val jsonObject = JSONObject(response)
                val code    = jsonObject.optString("Code")
                val message = jsonObject.optString("Message")
                // On code 200 the session is refreshed before the tag 6 success dialog, whose
                // confirm closes the host activity. Any other code shows the plain error dialog.
                if (code == "200") {
                    SessionStore.refresh(requireContext())
                    showDialog(6, "Success", message)
                } else {
                    showDialog(4, "Error", message)
                }
            } catch (e: JSONException) {
                // A parse failure here only shows a toast. The spinner was already hidden at the
                // start of the listener.
                e.printStackTrace()
                showToast(appContext, appContext, "$e")
            }
        }

        val errorValidateListener = Response.ErrorListener { volleyError ->
            LoadingOverlay.hideLoading(hostActivity)
            showToast(appContext, appContext, "$volleyError")
        }

        val cardPaymentOtpValidateRequest = PaymentOtpValidateRequest(
            url, this, transPass, onValidateSuccess, errorValidateListener
        )
        // Zero retries with a backoff of 1.0 means a validation that times out after 30000 ms is
        // not sent again.
        cardPaymentOtpValidateRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f))
        val requestQueue = RequestQueueManager.getInstance(appContext)
        requestQueue.addToRequestQueue(cardPaymentOtpValidateRequest)
    }

    // ── Activity result ───────────────────────────────────────────────────────

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results delivered under request code 1, which is the value of
        // passwordRequestCode.
        if (requestCode == passwordRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The !! throws a NullPointerException if a RESULT_OK result carries no Intent.
                val returnValue = data!!.getStringExtra("keyName")
                validateOtp(returnValue.toString())
            } else {
                showDialog(4, "Error", "Transaction password required..!")
                Log.d("Result dataq", "no data")
            }
        }
    }

    // ── Dialog ────────────────────────────────────────────────────────────────

    // tag 1 confirms the payment, tag 6 closes the screen, any other tag shows a plain dialog
    fun showDialog(tag: Int, title: String, msg: String) {
        // Tag 1 is the only path to startPayment. Tag 6 and the default branch reuse DialogHelper,
        // and the default branch hides the cancel button and passes a callback that does nothing.
        when (tag) {
            1 -> DialogHelper.show(hostActivity, title, msg, callback = object : DialogHelper.DialogCallback {
                override fun onConfirm() = startPayment()
                override fun onCancel() { showToast(appContext, appContext, "Cancelled") }
            })
            6 -> DialogHelper.show(hostActivity, title, msg, callback = object : DialogHelper.DialogCallback {
                override fun onConfirm() { hostActivity.finish() }
                override fun onCancel() { showToast(appContext, appContext, "Cancelled") }
            })
            else -> DialogHelper.show(hostActivity, title, msg, showCancelButton = false, callback = EmptyDialogCallback())
        }
    }
}
