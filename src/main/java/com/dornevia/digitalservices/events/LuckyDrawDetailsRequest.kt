/*
 * Posts the signed-in member's id and a draw id to load one draw's details, using the same
 * identity headers as the other draw requests.
 */
package com.dornevia.digitalservices.events

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LuckyDrawDetailsRequest(
    url: String,
    private val activity: MyEventDetailsActivity,
    private val drawId: Int,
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
        params["LuckDrawId"] = drawId.toString()
        return params
    }

}
