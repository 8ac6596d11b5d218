package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * A receiver that stands for a class, as `this` inside it does.
 */
internal interface ClassProvider {
    val classDescriptor: ClassDescriptor
}
