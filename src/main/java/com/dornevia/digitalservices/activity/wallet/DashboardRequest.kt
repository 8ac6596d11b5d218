/*
 * Volley POST that asks for the stored member's dashboard totals. It sends MemberId as a form
 * field and three identity headers, all read from PreferenceStore through the activity's context
 * when Volley calls these methods rather than at construction.
 */
package com.dornevia.digitalservices.activity.wallet

import com.android.volley.Response
import app.helper.PreferenceStore
import com.android.volley.toolbox.StringRequest

internal class DashboardRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    // request headers
    override fun getHeaders(): MutableMap<String, String> {
        // A fresh map on each call, so it replaces Volley's default headers rather than adding to
        // them.
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
        return headers
    }

    // form parameters
    override fun getParams(): MutableMap<String, String> {
        return HashMap<String,String>().apply {
            put("MemberId", PreferenceStore.getMemberId(activity.activityContext))
        }
    }


}
