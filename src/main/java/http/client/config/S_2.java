/*
 * Declares one suspend-style method taking a request builder and Kotlin continuation.
 */
package http.client.config;

import io.ktor.client.request.HttpRequestBuilder;

public interface S_2 {

    Object a(HttpRequestBuilder request, kotlin.coroutines.Continuation<Object> continuation);
}
