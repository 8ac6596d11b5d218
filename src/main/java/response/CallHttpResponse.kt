/*
 * Adapts Ktor's raw HttpResponseData into an HttpResponse tied to a given call. All properties are
 * copied from the response data when the object is built. Only a body that is a ByteReadChannel
 * can be read through content.
 */
package response

import io.ktor.client.call.HttpClientCall as HttpCall
import io.ktor.client.request.HttpResponseData as ResponseData
import io.ktor.client.statement.HttpResponse as HttpResponseBase
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion as ProtocolVersion
import io.ktor.http.HttpStatusCode as StatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate as Timestamp
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * Building the class needs InternalAPI opt-in because it reads the internal response data and
 * subclasses HttpResponse.
 */
@OptIn(InternalAPI::class)
internal class CallHttpResponse(
    override val call: HttpCall,
    responseData: ResponseData
) : HttpResponseBase() {

    /**
     * Using the call's context ties the response's coroutine scope to that call's job.
     */
    override val coroutineContext: CoroutineContext = responseData.callContext
    override val headers: Headers = responseData.headers
    override val requestTime: Timestamp = responseData.requestTime
    override val responseTime: Timestamp = responseData.responseTime
    override val status: StatusCode = responseData.statusCode
    override val version: ProtocolVersion = responseData.version
    /**
     * For example, a body held as a byte array is not converted and reads as empty.
     */
    override val content: ByteReadChannel = when (val content = responseData.body) {
        is ByteReadChannel -> content
        else -> ByteReadChannel.Empty
    }

}
