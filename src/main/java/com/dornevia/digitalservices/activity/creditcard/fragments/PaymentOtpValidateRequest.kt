/*
 * Posts the OTP validation for a payment already started by PaymentOtpRequest. It resends the same
 * six details, plus the typed OTP, the fragment's stateResponse and the password given to the
 * constructor. The password is fixed when the request is created, while every other value is read
 * from the fragment when Volley builds the body.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

/**
 * Built by validateOtp with the password taken from the password activity's result.
 */
internal class PaymentOtpValidateRequest(
    url: String,
    private val fragment: CreditCardPaymentFragment,
    private val transactionPassword: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Any null header value becomes an empty string, just as in PaymentOtpRequest.
     */
    override fun getHeaders(): Map<String, String> =
        SessionHeaders.buildHeaders(fragment.appContext).mapValues { it.value.orEmpty() }

    /**
     * The first six entries match PaymentOtpRequest's body, so if the inputs change between the
     * two requests, the server receives different details.
     */
    override fun getParams(): Map<String, String?> {
        return HashMap<String, String?>().apply {
            put("MemberId", PreferenceStore.getMemberId(fragment.context))
            put("name", fragment.binding.nameInput.text.toString().trim())
            put("mobile", fragment.binding.mobileInput.text.toString().trim())
            put("card_number", fragment.binding.cardNumberInput.text.toString().trim())
            put("amount", fragment.binding.amountInput.text.toString().trim())
            put("network", fragment.binding.cardTypeDropdown.text.toString().trim())
            // The trimmed OTP is read at send time, after the verify button has checked that it is
            // not empty.
            put("otp", fragment.binding.otpInput.text.toString().trim())
            // stateresp comes from the JSON response of the OTP-send request
            put("stateresp", fragment.stateResponse)
            // transactionPassword comes from the activity’s result — passed here
            put("TransactionPassword", transactionPassword)
        }
    }
}
