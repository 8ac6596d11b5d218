/*
 * Contract for sending a Ktor request builder, with completion passed through a Kotlin
 * continuation.
 */
package http.client.config;

import io.ktor.client.request.HttpRequestBuilder;

public interface Sender {

    Object execute(HttpRequestBuilder request, kotlin.coroutines.Continuation<Object> continuation);
}
