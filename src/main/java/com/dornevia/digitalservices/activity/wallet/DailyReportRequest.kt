/*
 * Builds the POST request for the daily working wallet report. Volley calls getHeaders and
 * getParams when it sends the request, so the login values come from PreferenceStore at that
 * moment.
 */
package com.dornevia.digitalservices.activity.wallet

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore

internal class DailyReportRequest(
    url: String,
    var activity: DailyWorkingWalletActivity,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity)

        return headers
    }

    protected override fun getParams(): MutableMap<String, String>? {
        val params: MutableMap<String, String> = HashMap()
        params["MemberId"] = PreferenceStore.getMemberId(activity)
        // The dates are read from the activity when the body is built, not when the request is
        // created, so they reflect the last picker choice.
        params["FromDate"] = activity.fromDate
        params["ToDate"] = activity.toDate
        return params
    }
}
