package com.dornevia.digitalservices.activity.wallet

import h1.p_2
import app.helper.PreferenceStore
import i1.k_2

/**
 * Uses the same three PreferenceStore headers as DashboardRequest and sends MemberId together with
 * the order to check.
 */
internal class PaymentValidateRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    private val orderId: String?,
    listener: p_2.b_2<String>?,
    errorListener: p_2.a_2?
) : k_2(1, url, listener, errorListener) {

    // request headers
    override fun r(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
        return headers
    }

    // form parameters
    override fun t(): MutableMap<String, String> {
        val params: MutableMap<String, String> =
            HashMap()
        params["MemberId"] = PreferenceStore.getMemberId(activity.activityContext)
        // A null orderId becomes the text "null", because toString on a null String? returns
        // "null".
        params["OrderId"] = orderId.toString()
        return params
    }
}
