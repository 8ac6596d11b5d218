/*
 * Binds a class descriptor into a context. The receiver type and optional type provider go to
 * BaseContext, and the scope name is overridden.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val scope: Name?,
    typeProvider: TypeProvider?
) : BaseContext(receiverType, typeProvider), ContextProvider {

    override fun toString(): String {
        // The type is inherited, not declared here.
        return "$type: Ctx { $classDescriptor }"
    }
}
