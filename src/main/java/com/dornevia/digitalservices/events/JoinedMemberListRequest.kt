/*
 * Posts the signed-in member's id and the activity's current drawId to fetch who has joined that
 * draw, with the same three identity headers as the other draw requests.
 */
package com.dornevia.digitalservices.events

import app.helper.PreferenceStore
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class JoinedMemberListRequest(
    url: String,
    private val activity: MyEventDetailsActivity,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
        // LoginId carries the same member id that is also sent as the MemberId param.
        headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
        return headers
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        // This is read when Volley sends the request; if the intent had no draw extra, drawId is
        // still 0 here.
        params["LuckDrawId"] = activity.drawId.toString()
        return params
    }
}
