/*
 * Builds the POST request that submits a loan lead. Headers come from the session helper. The form
 * body is read from the fragment's input views only when Volley asks for it, so the values are
 * those in the views at send time, not when the request was created.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.ConfigValues
import app.helper.PreferenceStore
import app.helpers.SessionHeaders
import java.util.HashMap

/**
 * StringRequest with:
 *  - Session headers added via [SessionHeaders.buildHeaders]
 *  - POST form parameters built from [fragment]'s binding views
 */
class LoanLeadRequest(
    url: String,
    private val fragment: PersonalLoanRequestFragment,
    private val mobileLinked: Int,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /** Attach session headers — called by Volley before each request. */
    override fun getHeaders(): Map<String, String> {
        // The built header values are nullable, so orEmpty turns each null into an empty string to
        // fit Volley's non-null header map.
        return SessionHeaders.buildHeaders(PersonalLoanRequestFragment.contextOf(fragment)).mapValues { it.value.orEmpty() }
    }

    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()

        // Each text field is trimmed the same way as in the fragment's validation. Fields that
        // were empty or held only spaces were therefore already rejected before this request
        // existed.
        params["MemberId"] = PreferenceStore.getMemberId(PersonalLoanRequestFragment.contextOf(fragment))
        params["name"] = fragment.binding.zipInput.text.toString().trim()
        params["mobile_no"] = fragment.binding.addressInput.text.toString().trim()
        params["state"] = fragment.binding.extraInput.text.toString().trim()
        params["customer_type"] = fragment.customerType.toString()
        params["email"] = fragment.binding.emailInput.text.toString().trim()
        params["address"] = fragment.binding.nameInput.text.toString().trim()
        params["pinCode"] = fragment.binding.noteInput.text.toString().trim()
        params["landMark"] = fragment.binding.phoneInput.text.toString().trim()
        // Of the checkbox flags, only the mobile-link flag is passed in. The income fields are
        // fixed strings here.
        params["is_mobile_linked_aadhar"] = mobileLinked.toString()
        params["monthly_income"] = "0"
        params["income_proof"] = "0"
        params["RequestType"] = ConfigValues.INSTANCE.secondValue

        return params
    }
}
