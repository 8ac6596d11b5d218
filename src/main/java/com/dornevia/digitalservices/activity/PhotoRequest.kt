/*
 * Builds a Volley POST request whose headers and MemberId form parameter are read from
 * PreferenceStore through the activity's context. The values are looked up again each time Volley
 * asks for them. The activity's lateinit context must be set before Volley calls getHeaders or
 * getParams.
 */
package com.dornevia.digitalservices.activity

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore

class PhotoRequest(url: String, private val activity: UserProfileUpdateActivity, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(
    Method.POST, url, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        // The login type is converted to text with toString, because Volley headers must be
        // strings.
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity?.context!!)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity?.context!!).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity?.context!!)
        return headers
    }
    override fun getParams(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        // The same member id is sent both as the LoginId header and as this form parameter.
        headers["MemberId"] = PreferenceStore.getMemberId(activity?.context!!)
        return headers
    }
}
