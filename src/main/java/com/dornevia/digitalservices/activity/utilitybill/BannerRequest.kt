/*
 * Volley POST that sends session headers and a MemberId form field, both built from the owning
 * activity's context, and passes the raw response string to the given listener.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.helper.PreferenceStore
import app.helpers.SessionHeaders
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class BannerRequest(
    url: String,
    private val activity: DthServicesActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        return SessionHeaders.buildHeaders(activity.context)
    }

    override fun getParams(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            // Volley reads this when it builds the request body, not when the request is created.
            put("MemberId", PreferenceStore.getMemberId(activity.context))
        }
    }
}
