/*
 * Volley POST that creates a payment order. Headers come from SessionHeaders.buildHeaders, and the
 * form body carries MemberId and the text of the activity's amount field.
 */
package com.dornevia.digitalservices.activity.wallet

import com.android.volley.Response
import app.helper.PreferenceStore
import com.android.volley.toolbox.StringRequest
import app.helpers.SessionHeaders

internal class PaymentOrderRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    // --- Headers ---
    override fun getHeaders(): Map<String, String?> {
        val headers = HashMap<String, String>()
        val context = activity.activityContext

        return SessionHeaders.buildHeaders(context)
    }

    // --- Parameters ---
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        val context = activity.activityContext

        params["MemberId"] = PreferenceStore.getMemberId(context)
        // Read when Volley builds the body and sent untrimmed, because only validateAmount trims
        // the text, and only for its own check.
        params["OrderAmount"] = activity.etAmount.text.toString()

        return params
    }
}
