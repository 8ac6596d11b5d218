/*
 * Builds the authenticated POST for the settlement report. Its headers carry the stored auth name,
 * login type and member id, and its form body carries the activity's chosen date range and the
 * member id. Both maps are read from the activity when Volley asks for them, so its context and
 * date fields must already be set.
 */
package com.dornevia.digitalservices.activity.reports

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

// POST request (method 1) for the settlement report
class SettlementHistoryRequest(
    url: String?,
    private val activity: SettlementRequestHistoryActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {


    // request headers
    override fun getHeaders(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        val authKey = PreferenceStore.getAuthName(activity.context)
        params["HeaderAuthName"] = authKey

        val loginType = PreferenceStore.getLoginAs(activity.context)
        params["LoginType"] = loginType.toString()

        val loginId = PreferenceStore.getMemberId(activity.context)
        params["LoginId"] = loginId

        return params
    }

    // form parameters
    override fun getParams(): MutableMap<String, String>? {
        val params = HashMap<String, String>()
        params["FromDate"] = activity.st_from_date
        params["ToDate"] = activity.st_to_date
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        // Status is sent as the literal text NULL, not left out.
        params["Status"] = "NULL"

        return params
    }
}
