package com.dornevia.digitalservices.activity.wallet

import h1.p_2
import app.helper.PreferenceStore
import i1.k_2
import app.helpers.SessionHeaders

/**
 * OrderAmount is read from the activity's etAmount when parameters are built, so it sends the
 * field's text at that moment, not a value captured at construction.
 */
internal class PaymentOrderRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    listener: p_2.b_2<String>?,
    errorListener: p_2.a_2?
) : k_2(1, url, listener, errorListener) {

    // --- Headers ---
    override fun r(): Map<String, String> {
        val headers = HashMap<String, String>()
        val context = activity.activityContext

        return SessionHeaders.buildHeaders(context)
    }

    // --- Parameters ---
    override fun t(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        val context = activity.activityContext

        params["MemberId"] = PreferenceStore.getMemberId(context)
        params["OrderAmount"] = activity.etAmount.text.toString()

        return params
    }
}
