/*
 * Volley GET for the operator list; it adds only session headers, built from the owning activity's
 * context, and passes the raw body string to the listener.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.helpers.SessionHeaders
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class OperatorRequest(
    url: String,
    private val activity: DthServicesActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.GET, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        return SessionHeaders.buildHeaders(activity.context)
    }
}
