package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A receiver value: something with a type that member lookups start from.
 */
internal interface TypeProvider {
    val type: KotlinType
}
