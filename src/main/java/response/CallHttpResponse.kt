package response

import call.HttpCall
import http.Headers
import http.ProtocolVersion
import http.StatusCode
import io.ktor.utils.io.ByteReadChannel
import time.Timestamp
import transport.ResponseData
import kotlin.coroutines.CoroutineContext

internal class CallHttpResponse(
    override val call: HttpCall,
    responseData: ResponseData
) : HttpResponseBase() {

    override val coroutineContext: CoroutineContext = responseData.callContext
    override val headers: Headers = responseData.headers
    override val requestTime: Timestamp = responseData.requestTime
    override val responseTime: Timestamp = responseData.responseTime
    override val status: StatusCode = responseData.statusCode
    override val version: ProtocolVersion = responseData.version
    /**
     * Any body that is not already a ByteReadChannel, including null, becomes an empty channel, so
     * readers never see null content.
     */
    override val content: ByteReadChannel = when (val content = responseData.body) {
        is ByteReadChannel -> content
        else -> ByteReadChannel.Empty
    }

}
