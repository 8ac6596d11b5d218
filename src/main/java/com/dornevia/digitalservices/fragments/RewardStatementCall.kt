/*
 * Suspends while posting the request body to one fixed endpoint name through memberService.
 */
package com.dornevia.digitalservices.fragments

import app.network.ApiClient
import okhttp3.RequestBody

internal suspend fun rewardStatementCall(body: RequestBody) =
    ApiClient.memberService()
        .postToEndpoint("V1_BizRewardStatement_Version2", body)
