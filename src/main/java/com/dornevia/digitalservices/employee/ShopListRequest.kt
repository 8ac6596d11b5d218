/*
 * Volley POST request for the employee shop list, taking login values from PreferenceStore and the
 * date range from the host activity at send time.
 */
package com.dornevia.digitalservices.employee

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ShopListRequest(

    url: String,
    private val host: EmployeeShopListActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener

) : StringRequest(

    Request.Method.POST,
    url,
    listener,
    errorListener

) {

    /**
     * Rebuilt on each call, so the headers carry the stored login values current at send time.
     */
    override fun getHeaders(): Map<String, String> {

        val params = HashMap<String, String>()

        params["HeaderAuthName"] = PreferenceStore.getAuthName(host.context)
        params["LoginType"] = PreferenceStore.getLoginAs(host.context).toString()
        params["LoginId"] = PreferenceStore.getMemberId(host.context)

        return params
    }

    /**
     * Volley form-encodes this map as the POST body, so FromDate and ToDate carry the displayed
     * date strings, not the picker's query form.
     */
    override fun getParams(): Map<String, String> {

        val params = HashMap<String, String>()

        params["FromDate"] = host.st_from_date
        params["ToDate"] = host.st_to_date
        params["EmployeeId"] = PreferenceStore.getMemberId(host.context)

        return params
    }
}
