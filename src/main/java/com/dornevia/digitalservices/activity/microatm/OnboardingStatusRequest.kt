/*
 * Sends the onboarding-status update for MAtmOnBoardingActivity as a form-encoded POST. Volley
 * calls getHeaders and getParams when it sends the request, so the SessionHeaders values,
 * MobileNo, MerchantCode and MemberId are read at that moment, not at construction.
 */
package com.dornevia.digitalservices.activity.microatm

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helpers.SessionHeaders
import app.helper.PreferenceStore

class OnboardingStatusRequest(
    url: String,
    private val activity: MAtmOnBoardingActivity,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, responseListener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        return SessionHeaders.buildHeaders(activity.context)
    }

    override fun getParams(): Map<String, String>? {
        val params = HashMap<String, String>()
        // mobile and mCode are lateinit on the activity, so reading them before they are assigned
        // throws here, while the request is being sent.
        params["MobileNo"] = activity.mobile
        params["MerchantCode"] = activity.mCode
        params["MemberId"] = PreferenceStore.getMemberId(activity.context)
        return params
    }
}
