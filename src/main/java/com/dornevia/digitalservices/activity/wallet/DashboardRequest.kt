package com.dornevia.digitalservices.activity.wallet

import h1.p_2
import app.helper.PreferenceStore
import i1.k_2

/**
 * Headers and the MemberId parameter are read from PreferenceStore when the request asks for them,
 * so they follow the login that is current at that moment.
 */
internal class DashboardRequest(
    url: String?,
    private val activity: AddMoneyWalletActivity,
    listener: p_2.b_2<String>?,
    errorListener: p_2.a_2?
) : k_2(1, url, listener, errorListener) {

    // request headers
    override fun r(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
        headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
        headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
        return headers
    }

    // form parameters
    override fun t(): MutableMap<String, String> {
        return HashMap<String,String>().apply {
            put("MemberId", PreferenceStore.getMemberId(activity.activityContext))
        }
    }


}
