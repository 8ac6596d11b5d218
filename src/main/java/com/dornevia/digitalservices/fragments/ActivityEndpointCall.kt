/*
 * Suspends while posting the body to the endpoint name that the activity's getApiName returns.
 */
package com.dornevia.digitalservices.fragments

import app.network.ApiClient
import okhttp3.RequestBody

internal suspend fun activityEndpointCall(
    activity: BalanceBooksActivity,
    body: RequestBody
) =
    ApiClient.memberService()
        .postToEndpoint(activity.getApiName(), body)
