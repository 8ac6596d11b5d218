/*
 * Posts the payment details to request an OTP. The body is built from the fragment's inputs at
 * send time, so the fragment's view must still exist when Volley runs the request. Headers come
 * from SessionHeaders.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

internal class PaymentOtpRequest(
    url: String,
    private val fragment: CreditCardPaymentFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Any null header value becomes an empty string, so the result fits the non-null map type that
     * Volley expects.
     */
    override fun getHeaders(): Map<String, String> =
        SessionHeaders.buildHeaders(fragment.appContext).mapValues { it.value.orEmpty() }

    /**
     * StringRequest form-encodes this map as the POST body.
     */
    override fun getParams(): Map<String, String?> {
        return HashMap<String, String?>().apply {
            put("MemberId", PreferenceStore.getMemberId(fragment.context))
            put("name", fragment.binding.nameInput.text.toString().trim())
            put("mobile", fragment.binding.mobileInput.text.toString().trim())
            put("card_number", fragment.binding.cardNumberInput.text.toString().trim())
            put("amount", fragment.binding.amountInput.text.toString().trim())
            // "network" is the dropdown's visible text, not selectedCardIndex.
            put("network", fragment.binding.cardTypeDropdown.text.toString().trim())
        }
    }
}
