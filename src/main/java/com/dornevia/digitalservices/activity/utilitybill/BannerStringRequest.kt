package com.dornevia.digitalservices.activity.utilitybill

import app.helper.PreferenceStore
import app.helpers.SessionHeaders
import h1.p_2
import i1.k_2

/**
 * Headers and the MemberId parameter are both read through the activity's context when the queue
 * asks for them.
 */
class BannerStringRequest(
    url: String,
    private val activity: DthServicePayoutActivity,
    listener: p_2.b_2<String>,
    errorListener: p_2.a_2
) : k_2(1, url, listener, errorListener) {

    /**
     * Returns the session headers built from the activity's context.
     */
    override fun r(): MutableMap<String, String> = SessionHeaders.buildHeaders(activity.context)

    /**
     * MemberId is the only entry in this map.
     */
    override fun t(): MutableMap<String, String> {
        return hashMapOf(
            "MemberId" to PreferenceStore.getMemberId(activity.context)
        )
    }

}
