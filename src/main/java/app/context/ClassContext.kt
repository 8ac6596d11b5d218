package app.context

import Nd.f_2
import fe.E_2
import od.e_2

internal class ClassContext(
    private val classDescriptor: e_2,
    receiverType: E_2,
    override val scope: f_2?,
    typeProvider: TypeProvider?
) : BaseContext(receiverType, typeProvider), ContextProvider {

    /**
     * The text joins type with the class descriptor in braces.
     */
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
