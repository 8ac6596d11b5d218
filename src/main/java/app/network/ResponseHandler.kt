/*
 * Runs a suspending Retrofit call and passes a non-null success body to onSuccess, or an error
 * string to onError.
 */
package app.network

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

object ResponseHandler {

    /**
     * Returns the object itself, so both access styles reach the same singleton.
     */
    val instance: ResponseHandler
        get() = this

    /**
     * execute under the parameter names some screens use: call, onSuccess, onFailure.
     */
    suspend fun <T> safeApiCall(
        call: suspend () -> Response<T>,
        onSuccess: (T) -> Unit,
        onFailure: (String) -> Unit
    ) = execute(call, onSuccess, onFailure)

    suspend fun <T> execute(
        apiCall: suspend () -> Response<T>,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit
    ) {
        // CancellationException is rethrown, so a cancelled call does not reach onError.
        try {
            val response: Response<T> = apiCall()

            if (response.isSuccessful) {
                val body: T? = response.body()
                // A successful response can still carry a null body, such as a 204; that goes to
                // onError.
                if (body != null) onSuccess(body)
                else onError("Empty response body")
            } else {
                // A 404 with message Not Found yields "Error: 404 - Not Found".
                onError("Error: ${response.code()} - ${response.message()}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // This also catches exceptions thrown inside onSuccess.
            onError("Exception: ${e.message}")
        }
    }
}
