/*
 * Builds a Volley POST that asks for the beneficiary list of one CID. Its headers carry the stored
 * auth name, login type and member id, and its form body carries the member id and the CID. Volley
 * calls getHeaders and getParams while it sends the request, and both read PreferenceStore through
 * the activity's context field.
 */
package com.dornevia.digitalservices.dmr

import app.helper.PreferenceStore
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class BeneficiaryListRequest(
    url: String,
    private val activity: SettlementBankViewActivity,
    private val cId: String?,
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
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        // A null cId is sent as the text "null", because Kotlin's toString on a null reference
        // returns that string.
        params["CID"] = cId.toString()
        return params
    }

}
