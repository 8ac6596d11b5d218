/*
 * Builds the authenticated POST request that PanUserPendingActivity sends for its pending PAN
 * member list. It sends the same headers and MemberId field as DashboardRequest, and Volley reads
 * them from PreferenceStore when it sends the request.
 */
package com.dornevia.digitalservices.activity.reports

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

class PendingPanListRequest(
    url: String?,
    val activity: PanUserPendingActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    /**
     * activity.context is lateinit, so this request may only be queued after onCreate has assigned
     * it, as fetchPendingPanList does.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
        return headers
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        return params
    }
}
