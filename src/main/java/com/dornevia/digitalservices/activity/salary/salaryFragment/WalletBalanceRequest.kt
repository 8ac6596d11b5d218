/*
 * Builds the POST request for a member's wallet balance. It sends session headers and the stored
 * member id as a form field, and takes its context from the issuing fragment's mContext.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class WalletBalanceRequest(
    url: String,
    private val fragment: SalaryIncomeWalletReportFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Null header values become empty strings, because the returned map cannot hold nulls.
     */
    override fun getHeaders(): MutableMap<String, String> = SessionHeaders.buildHeaders(fragment.mContext).mapValues { it.value.orEmpty() }.toMutableMap()

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // Read when Volley builds the body, so the fragment's mContext must already be set by
        // then.
        params["MemberId"] = PreferenceStore.getMemberId(fragment.mContext)
        return params
    }
}
