package app.context

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * A receiver that a context brings into scope, under the label name it was given, if any.
 */
internal interface ContextProvider {
    val scope: Name?
}
