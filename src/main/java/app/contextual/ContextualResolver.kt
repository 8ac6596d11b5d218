/*
 * Declares a sealed contract for finding kotlinx.serialization serializers by class, by name or by
 * value, and for registering them with a SerializersModuleCollector.
 */
package app.contextual

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

public sealed class ContextualResolver {
    public abstract fun register(contextualPolymorphicKSerializer: SerializersModuleCollector): Unit

    /**
     * Type arguments default to an empty list, and a null result means no serializer matches the
     * class.
     */
    public abstract fun getContextual(typeContext: KClass<*>, chainCurrentTypeParam: List<*> = emptyList<Any?>()): KSerializer<*>?

    public abstract fun hasContextual(): Boolean

    public abstract fun getSerializerByName(typeName: KClass<*>, name: String): DeserializationStrategy<*>?

    public abstract fun getSerializerByValue(valueBaseType: KClass<*>, value: Any): SerializationStrategy<*>?
}
