/*
 * Volley string POST that fetches the member's virtual account details. It sends the member id as
 * a form parameter and adds three identity headers, all read from PreferenceStore through the
 * calling activity's context, which onCreate sets before any request is built.
 */
package com.dornevia.digitalservices.dmr

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore

class VirtualAccountRequest(
    url: String,
    private val activity: AddBeneficiaryActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    /**
     * The map is rebuilt whenever Volley asks for headers, so it reflects the stored preferences
     * at send time. The login type is converted to text.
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
