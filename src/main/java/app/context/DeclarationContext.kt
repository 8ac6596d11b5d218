/*
 * Holds a callable descriptor as a context, passing the receiver type and optional type provider
 * to BaseContext and overriding the scope name.
 */
package app.context

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class DeclarationContext(
    val declarationDescriptor: CallableDescriptor,
    receiverType: KotlinType,
    override val scope: Name?,
    typeProvider: TypeProvider?
) : BaseContext(receiverType, typeProvider), ContextProvider {

    override fun toString(): String {
        // Unlike ClassContext, this leaves out the inherited type.
        return "Cxt { $declarationDescriptor }"
    }
}
