/*
 * Sends a string as a JSON body in a Volley POST request and hands the response back as text.
 * getBody encodes the body as UTF-8 and getBodyContentType declares it as JSON.
 * parseNetworkResponse decodes the reply with the platform default charset and attaches cache
 * headers taken from the response.
 */
package com.dornevia.digitalservices.activity

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class JsonBodyRequest(url: String, private val requestBody: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) : StringRequest(Method.POST, url, listener, errorListener) {
    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        return try {
            // The whole response byte array becomes the result. parseCacheHeaders builds the cache
            // entry from the response's HTTP headers, so the result keeps that entry.
            Response.success(String(response.data, Charset.defaultCharset()), HttpHeaderParser.parseCacheHeaders(response))
        } catch (uee: UnsupportedEncodingException) {
            Response.error(ParseError(uee))
        }
    }
    override fun getBody(): ByteArray? {
        return try {
            // A fixed UTF-8 charset is used, so the body bytes do not depend on the device
            // default.
            requestBody.toByteArray(Charset.forName("utf-8"))
        } catch (uee: UnsupportedEncodingException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                requestBody,
                "utf-8"
            )
            null
        }
    }

    override fun getBodyContentType(): String {
        return "application/json; charset=utf-8"
    }
}
