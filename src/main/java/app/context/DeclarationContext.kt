package app.context

import Nd.f_2
import fe.E_2
import od.a_2

internal class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: E_2,
    override val scope: f_2?,
    typeProvider: TypeProvider?
) : BaseContext(receiverType, typeProvider), ContextProvider {

    /**
     * Unlike ClassContext, this omits type and shows only the declaration descriptor.
     */
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
