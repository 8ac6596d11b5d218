/*
 * Each of the three suspend methods makes the same call, posting the given body to the given URL
 * through ApiClient.memberService.postEncryptedDataToUrl and returning the raw Retrofit response
 * for the caller to read.
 */
package api

import app.network.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The three posts of ApiViewModel, each to the URL its caller gives.
 */
class ShopApi {
    suspend fun postFirst(url: String, requestBody: RequestBody): Response<ResponseBody> =
        ApiClient.memberService.postEncryptedDataToUrl(url, requestBody)

    suspend fun postSecond(url: String, requestBody: RequestBody): Response<ResponseBody> =
        ApiClient.memberService.postEncryptedDataToUrl(url, requestBody)

    suspend fun postThird(url: String, requestBody: RequestBody): Response<ResponseBody> =
        ApiClient.memberService.postEncryptedDataToUrl(url, requestBody)
}
