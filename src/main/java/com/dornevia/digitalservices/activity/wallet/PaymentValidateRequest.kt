/*
 * Volley POST that asks whether an order was paid. It sends MemberId and OrderId as form fields
 * with HeaderAuthName, LoginType and LoginId headers, and each value is read from PreferenceStore
 * through the activity's context whenever Volley builds the request.
 */
package com.dornevia.digitalservices.activity.wallet

import com.android.volley.Response
import app.helper.PreferenceStore
import com.android.volley.toolbox.StringRequest

internal class PaymentValidateRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    private val orderId: String?,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    // request headers
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
        return headers
    }

    // form parameters
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> =
            HashMap()
        params["MemberId"] = PreferenceStore.getMemberId(activity.activityContext)
        // Kotlin's toString on a nullable gives the text null for a null orderId, so the OrderId
        // field is always present in the body.
        params["OrderId"] = orderId.toString()
        return params
    }
}
