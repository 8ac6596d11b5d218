package app.client

import http.client.config.HttpTimeoutCapability
import io.ktor.client.engine.HttpClientEngineCapability as HttpCapability
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public abstract class EngineCapabilities {
    public companion object {
        /**
         * Attribute key for the map of capabilities supported by an engine.
         */
        public val engineCapabilities: AttributeKey<MutableMap<HttpCapability<*>, Any>> = createEngineCapabilities()

        private val supportedCapabilities: Set<HttpCapability<*>> =
            setOf(HttpTimeoutCapability.INSTANCE)
    }
}

/**
 * Runs once, during companion initialization; the key's name is "EngineCapabilities".
 */
private fun createEngineCapabilities(): AttributeKey<MutableMap<HttpCapability<*>, Any>> {
    // The Kotlin type stays null where reflection cannot build it
    val kotlinType: KType? = try {
        typeOf<MutableMap<HttpCapability<*>, Any>>()
    } catch (e: Throwable) {
        null
    }
    return AttributeKey(
        "EngineCapabilities",
        TypeInfo(MutableMap::class, kotlinType)
    )
}
