package app.client

import Cb.F_2
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public abstract class EngineCapabilities {
    public companion object {
        /**
         * Attribute key for the map of capabilities supported by an engine.
         */
        public val engineCapabilities: Tb.a_2<MutableMap<HttpCapability<*>, Any>> = createEngineCapabilities()

        private val supportedCapabilities: Set<HttpCapability<*>> =
            setOf(F_2.a)
    }
}

/**
 * Runs once, during companion initialization; the key's name is "EngineCapabilities".
 */
private fun createEngineCapabilities(): Tb.a_2<MutableMap<HttpCapability<*>, Any>> {
    // The Kotlin type stays null where reflection cannot build it
    val kotlinType: KType? = try {
        typeOf<MutableMap<HttpCapability<*>, Any>>()
    } catch (e: Throwable) {
        null
    }
    return Tb.a_2(
        "EngineCapabilities",
        Zb.a_2(MutableMap::class, kotlinType)
    )
}
