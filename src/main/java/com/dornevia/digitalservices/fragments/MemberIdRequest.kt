/*
 * Builds a Volley POST whose form body carries the stored member id under "MemberId" and whose
 * headers come from the session helper. Both are read from the fragment's context when Volley
 * builds the request. If the fragment is detached by then, requireContext throws.
 */
package com.dornevia.digitalservices.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class MemberIdRequest(
    url: String,
    private val fragment: HomeFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // Null header values are replaced with empty strings, because Volley's header map needs
        // non-null String values.
        return SessionHeaders.buildHeaders(fragment.requireContext()).mapValues { it.value.orEmpty() }.toMutableMap()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        params["MemberId"] = PreferenceStore.getMemberId(fragment.requireContext())

        return params
    }
}
