/*
 * Declares a, taking a configure callback; b, taking an instance and HttpClient; and getKey.
 */
package http.client.config;

import io.ktor.client.HttpClient;
import io.ktor.util.AttributeKey;

public interface r_2 {

    Object a(kotlin.jvm.functions.Function1<Object, kotlin.Unit> configure);

    void b(Object instance, HttpClient scope);

    AttributeKey<Object> getKey();
}
