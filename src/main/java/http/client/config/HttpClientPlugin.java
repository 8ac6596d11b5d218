package http.client.config;

import io.ktor.client.HttpClient;
import io.ktor.util.AttributeKey;

/**
 * prepare takes a configure callback, install attaches an instance to a scope, and getKey returns the key.
 */
public interface HttpClientPlugin {

    Object prepare(kotlin.jvm.functions.Function1<Object, kotlin.Unit> configure);

    void install(Object instance, HttpClient scope);

    AttributeKey<Object> getKey();
}
