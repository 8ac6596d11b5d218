/*
 * Builds the POST request for wallet report rows. It sends session headers plus the fragment's
 * current display dates and the stored member id as form fields.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class WalletReportRequest(
    url: String,
    private val fragment: SalaryIncomeWalletReportFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * Same header handling as WalletBalanceRequest: null values are sent as empty strings.
     */
    override fun getHeaders(): MutableMap<String, String> = SessionHeaders.buildHeaders(fragment.mContext).mapValues { it.value.orEmpty() }.toMutableMap()

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // Both dates are read when the body is built, in month/day/year form with only the month
        // padded, for example "03/5/" followed by the year.
        params["FromDate"] = fragment.fromDisplayDate
        params["ToDate"] = fragment.toDisplayDate
        params["MemberId"] = PreferenceStore.getMemberId(fragment.mContext)
        return params
    }
}
