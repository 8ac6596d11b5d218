package app.contextual

import Ke.a_2
import Ke.b_2
import Ke.q_2
import fd.d_2

/**
 * Sealed, so every implementation must be declared in this same package and module.
 */
public sealed class ContextualResolver {
    public abstract fun register(contextualPolymorphicKSerializer: BluetoothCallback<*>): Unit

    /**
     * Callers with no type arguments can omit chainCurrentTypeParam, and it defaults to an empty
     * list.
     */
    public abstract fun getContextual(typeContext: d_2, chainCurrentTypeParam: List<*> = emptyList<Any?>()): b_2?

    public abstract fun hasContextual(): Boolean

    public abstract fun getSerializerByName(typeName: d_2, name: String): a_2<*>?

    public abstract fun getSerializerByValue(valueBaseType: d_2, value: Any): q_2<*>?
}
