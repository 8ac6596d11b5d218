/*
 * Builds a Volley POST that carries one beneficiary id (BID) and the logged-in member id as form
 * fields. Its headers hold the stored auth name, login type and member id. The values are read
 * from PreferenceStore through the activity's context when Volley calls getHeaders and getParams,
 * so that context must already be set.
 */
package com.dornevia.digitalservices.dmr

import app.helper.PreferenceStore
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class DeleteBeneficiaryRequest(
    url: String,
    private val bId: String,
    private val activity: SettlementBankViewActivity,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, responseListener, errorListener) {





    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
        return headers
    }

    override fun getParams(): MutableMap<String, String>? {
        val params: MutableMap<String, String> = HashMap()
        // bId is non-null here, so it is sent exactly as the activity passed it.
        params["BID"] = bId
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)

        return params
    }

}
