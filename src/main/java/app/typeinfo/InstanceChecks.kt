package app.typeinfo

import kotlin.reflect.KClass

/**
 * Defers to isInstance on the Java class of type.
 */
fun Any.isInstance2(type: KClass<*>): Boolean {
    return type.java.isInstance(this)
}
