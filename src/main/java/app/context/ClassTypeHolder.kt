/*
 * Exposes a class descriptor's default type as a TypeProvider and ClassProvider. Equality and
 * hashing use only the descriptor, so two holders of one class are equal whatever original they
 * were given.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

internal open class ClassTypeHolder(
    final override val classDescriptor: ClassDescriptor,
    original: ClassTypeHolder?
) : TypeProvider, ClassProvider {

    private val descriptor = classDescriptor

    // Falls back to this instance when no original holder is given
    private val self = original ?: this

    /**
     * The getter reads from the descriptor on every access instead of storing the value.
     */
    override val type: SimpleType
        get() = descriptor.defaultType

    override fun equals(other: Any?): Boolean {
        // A null or foreign argument gives a null descriptor, which never equals this non-null
        // one, so the result is false.
        return classDescriptor == (other as? ClassTypeHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }
    override fun toString(): String {
        return "Class{" + type + "}"
    }
}
