/*
 * Sends a form-encoded POST that enrols the signed-in member in the activity's current draw.
 * Volley asks for headers and params only when it sends the request, so both are read from
 * PreferenceStore and the activity at send time, not at construction.
 */
package com.dornevia.digitalservices.events

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class JoinLuckyDrawRequest(
    url: String,
    private val activity: MyEventDetailsActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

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
        // drawId is read from the activity at send time, so it must already hold the id from the
        // intent extra when the request is queued.
        params["LuckyDrawId"] = activity.drawId.toString()
        return params
    }


}
