/*
 * Builds the authenticated POST request that PanUserPendingActivity sends for its dashboard
 * figures. Volley calls the two overrides when it sends the request, so the headers and the
 * MemberId form field are read from PreferenceStore at that point.
 */
package com.dornevia.digitalservices.activity.reports

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

class DashboardRequest(
    url: String?,
    val activity: PanUserPendingActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    /**
     * activity.context is lateinit, so this request may only be queued after onCreate has assigned
     * it, as fetchDashboard does.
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
