package repository

import app.network.ApiClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Posts the earn-store requests (sealed bodies) to the URL each screen gives.
 */
class StoreRepository {
    suspend fun requestStore(url: String, requestBody: RequestBody): Response<ResponseBody> =
        ApiClient.memberService.postEncryptedDataToUrl(url, requestBody)
}
