/*
 * Defines a suspend call that posts the given request body to the "V1_UpgradeToAutoPool_Ver2"
 * endpoint through the member service.
 */
package com.dornevia.digitalservices.fragments

import app.network.ApiClient
import okhttp3.RequestBody

internal class UpgradeToAutoPoolCoroutine(private val body: RequestBody) {

    suspend fun activate() = ApiClient.memberService.postToEndpoint(
        "V1_UpgradeToAutoPool_Ver2", body
    )

}
