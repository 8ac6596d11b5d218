/*
 * Builds a Volley POST request for the recharge banner list. It adds session headers built from
 * the owning activity's context and sends one form parameter, the stored member id, then hands the
 * raw response text to the listener.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.helper.PreferenceStore
import app.helpers.SessionHeaders
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class BannerStringRequest(
    url: String,
    private val activity: DthServicePayoutActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> = SessionHeaders.buildHeaders(activity.context)

    override fun getParams(): MutableMap<String, String> {
        return hashMapOf(
            "MemberId" to PreferenceStore.getMemberId(activity.context)
        )
    }

}
