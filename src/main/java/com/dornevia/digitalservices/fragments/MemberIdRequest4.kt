/*
 * Builds a Volley POST carrying a single form field, "MemberId", taken from preferences, plus
 * headers from the session helper. Both are fetched through the fragment's context at send time,
 * so the fragment must still be attached.
 */
package com.dornevia.digitalservices.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class MemberIdRequest4(
    url: String,
    private val fragment: HomeFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // Null header values are mapped to empty strings, since Volley needs a non-null String for
        // every header.
        return SessionHeaders.buildHeaders(fragment.requireContext()).mapValues { it.value.orEmpty() }.toMutableMap()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        params["MemberId"] = PreferenceStore.getMemberId(fragment.requireContext())

        return params
    }
}
