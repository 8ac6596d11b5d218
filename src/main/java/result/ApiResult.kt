package result

import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

/** Outcome of a code-list request (states, zones, districts, centres): the entries, an error, or still loading. */
sealed class ApiResult {
    data class SuccessResult(val data: List<KeyValue>) : ApiResult()

    data class ErrorResult(val message: String) : ApiResult()

    object LoadingResult : ApiResult()
}
