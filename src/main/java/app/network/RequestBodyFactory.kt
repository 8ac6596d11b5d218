package app.network

import app.helpers.RequestEncryptor
import okhttp3.RequestBody

object RequestBodyFactory {


    /**
     * Adds nothing itself: it returns whatever RequestEncryptor.buildEncryptedBody builds from the
     * map.
     */
    fun toRequestBody(data: Map<*, *>): RequestBody {
        return RequestEncryptor.buildEncryptedBody(data)
    }
}
