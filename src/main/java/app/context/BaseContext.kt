package app.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A receiver of a given type, derived from original (null when it is its own original).
 */
internal abstract class BaseContext(
    override val type: KotlinType,
    val original: TypeProvider?
) : TypeProvider
