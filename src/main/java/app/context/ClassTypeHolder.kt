package app.context

import fe.M_2
import od.e_2

internal open class ClassTypeHolder(
    final override val classDescriptor: e_2,
    original: ClassTypeHolder?
) : TypeProvider, ClassProvider {

    private val descriptor = classDescriptor

    // Falls back to this instance when no original holder is given
    private val self = original ?: this

    /**
     * This is recomputed from the descriptor on every read.
     */
    override val type: M_2
        get() = descriptor.u()

    /**
     * Only classDescriptor decides equality and the hash, so holders with different originals
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }
    override fun toString(): String {
        return "Class{" + type + "}"
    }
}
