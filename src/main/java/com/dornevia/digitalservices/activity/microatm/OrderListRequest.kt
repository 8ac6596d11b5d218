/*
 * Builds the POST for MAtmOrderListActivity's order list, assembling the headers inline from
 * PreferenceStore. The member id is sent twice, as the LoginId header and as the MemberId form
 * parameter. Volley reads both maps when it sends the request, so they reflect the stored
 * preferences at that time.
 */
package com.dornevia.digitalservices.activity.microatm

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore

class OrderListRequest(
    url: String,
    private val activity: MAtmOrderListActivity,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, responseListener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
        // The getLoginAs result is converted with toString, because the header map holds only
        // strings.
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
        return headers
    }

    override fun getParams(): Map<String, String>? {
        val params = HashMap<String, String>()
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        return params
    }
}
