/*
 * Builds a Volley POST that sends the stored member id as form field "MemberId", with headers from
 * the session helper. Both values are read through requireContext, which throws if the fragment is
 * detached when Volley builds the request.
 */
package com.dornevia.digitalservices.fragments

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.PreferenceStore
import app.helpers.SessionHeaders

class MemberIdRequest3(
    url: String,
    private val fragment: HomeFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // Null values in the session headers become empty strings to fit Volley's
        // MutableMap<String, String>.
        return SessionHeaders.buildHeaders(fragment.requireContext()).mapValues { it.value.orEmpty() }.toMutableMap()
    }

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        params["MemberId"] = PreferenceStore.getMemberId(fragment.requireContext())

        return params
    }
}
