/*
 * Sends the team-list POST: headers carry the login name, type and member id from PreferenceStore,
 * and form fields carry the member id, the level given at construction and the activity's current
 * premiumFilter.
 */
package com.dornevia.digitalservices.activity.autopool

import app.helper.PreferenceStore
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

@Suppress("DEPRECATION")
class TeamListRequest(
    url: String,
    private val activity: AutopoolTeamListActivity,
    private val levelId: Int,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        HashMap<String, String>().apply {
            put("HeaderAuthName", PreferenceStore.getAuthName(activity.context))
            put("LoginType", PreferenceStore.getLoginAs(activity.context).toString())
            put("LoginId", PreferenceStore.getMemberId(activity.context))
        }

    /**
     * Volley calls this when it builds the body, so IsPremium reflects premiumFilter at send time,
     * not when the request was created.
     */
    override fun getParams(): MutableMap<String, String> =
        HashMap<String, String>().apply {
            put("MemberId", PreferenceStore.getMemberId(activity.context))
            put("LevelId", levelId.toString())
            put("IsPremium", activity.premiumFilter.toString())
        }
}
