/*
 * Sends a prepared request body through memberService.requestFlightBooking and turns the outcome
 * into a Result. A successful call with a non-empty body gives the raw text. An empty body, an
 * HTTP error or a thrown exception becomes a failure.
 */
package app.request

import app.network.ApiClient
import okhttp3.RequestBody

class PostRequestRepository {

    private val service = ApiClient.instance.memberService

    suspend fun send(body: RequestBody): Result<String> {
        return try {
            val response = service.requestFlightBooking(body)
            if (response.isSuccessful) {
                val raw = response.body()?.string()
                // A 2xx reply whose body is null or empty is still treated as a failure.
                if (raw.isNullOrEmpty())
                    Result.failure(Exception("request not proceed...try after some time"))
                else
                    Result.success(raw)

            } else {
                // For an HTTP error, the failure message is only the status code, for example
                // "404".
                Result.failure(Exception("${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
