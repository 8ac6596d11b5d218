package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(val type: KClass<*>, val kotlinType: KType?) {

    // Compares by the detailed type when present, otherwise by the plain type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        // If either side has kotlinType, only kotlinType is compared. hashCode follows the same
        // rule, so equal instances hash alike.
        return if (kotlinType == null && other.kotlinType == null)
            type == other.type
        else kotlinType == other.kotlinType
    }

    override fun hashCode(): Int = kotlinType?.hashCode() ?: type.hashCode()

    override fun toString(): String = "TypeInfo(${kotlinType ?: type})"
}
