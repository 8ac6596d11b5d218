/*
 * Sends a Volley POST for the team list with MemberId, LevelId and IsPremium as form parameters
 * and session headers built from the fragment's context. IsPremium is read from the fragment when
 * Volley builds the body, not when the request is constructed.
 */
package com.dornevia.digitalservices.activity.club.fragment

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helpers.SessionHeaders
import java.util.HashMap

internal class TeamListRequest(
    url: String,
    private val memberId: String,
    private val levelId: Int,
    private val fragment: RoyalTeamListFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Request.Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // Null header values become empty strings, because Volley expects a map of non-null
        // strings.
        return SessionHeaders.buildHeaders(fragment.mContext).mapValues { it.value.orEmpty() }.toMutableMap()
    }

    override fun getParams(): Map<String, String> {
        return HashMap<String, String>().apply {
            put("MemberId", memberId)
            put("LevelId", levelId.toString())
            put("IsPremium", fragment.isPremium.toString())
        }
    }
}
