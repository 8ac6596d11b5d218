/*
 * Posts a prepared body to the member-details call and returns the reply text, or a failure, as a
 * Kotlin Result.
 */
package app.codes

import app.network.ApiClient
import app.network.MemberApiService
import okhttp3.RequestBody

class RequestSender {

    private val api: MemberApiService =
        ApiClient.memberService

    suspend fun send(body: RequestBody): Result<String> {
        return try {
            val response = api.getMemberDetails(body)

            // Non-2xx replies fail with code and message, e.g. "Error: 404 - Not Found".
            if (response.isSuccessful) {
                val result = response.body()?.string() ?: ""
                Result.success(result)
            } else {
                Result.failure(
                    Exception(
                        "Error: ${response.code()} - ${response.message()}"
                    )
                )
            }

        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
