/*
 * Wraps RequestEncryptor.buildEncryptedBody so callers can pass either a typed Map<String, Any> or
 * an untyped map; both methods return that function's body unchanged.
 */
package app.network

import app.helpers.RequestEncryptor
import okhttp3.RequestBody

object RequestBodyFactory {

    /**
     * Callers reach the factory both directly and through instance.
     */
    val instance: RequestBodyFactory
        get() = this

    fun toRequestBody(data: Map<*, *>): RequestBody {
        @Suppress("UNCHECKED_CAST")
        return RequestEncryptor.buildEncryptedBody(data as Map<String, Any>)
    }

    fun buildEncryptedBody(params: Map<String, Any>): RequestBody {
        return RequestEncryptor.buildEncryptedBody(params)
    }
}
