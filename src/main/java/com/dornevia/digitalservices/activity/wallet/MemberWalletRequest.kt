/*
 * Builds the POST request for a member's daily working wallet balance. It sends the same three
 * login headers as DailyReportRequest, read from PreferenceStore when Volley sends it.
 */
package com.dornevia.digitalservices.activity.wallet

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore

internal class MemberWalletRequest(url: String, var activity: DailyWorkingWalletActivity, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?) :
    StringRequest(Method.POST, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity)

        return headers
    }

    /**
     * Unlike the report request, the body carries only MemberId, with no date range.
     */
    protected override fun getParams(): MutableMap<String, String>? {
        val params: MutableMap<String, String> = HashMap()
        params["MemberId"] = PreferenceStore.getMemberId(activity)
        return params
    }
}
