/*
 * Builds a Volley POST whose form-encoded body holds only "MemberId", read from preferences. Its
 * headers come from the session helper. Both are resolved from the fragment's context when Volley
 * asks for them.
 */
package com.dornevia.digitalservices.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class MemberIdRequest2(
    url: String,
    private val fragment: HomeFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // orEmpty turns any null header value into an empty string so the map matches Volley's
        // non-null String type.
        return SessionHeaders.buildHeaders(fragment.requireContext()).mapValues { it.value.orEmpty() }.toMutableMap()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        params["MemberId"] = PreferenceStore.getMemberId(fragment.requireContext())
        return params
    }
}
