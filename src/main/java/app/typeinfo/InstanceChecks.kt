package app.typeinfo

import Xc.a_2
import fd.d_2

/**
 * Defers to isInstance on whatever a_2.b returns for type.
 */
fun Any.isInstance2(type: d_2): Boolean {
    return a_2.b(type).isInstance(this)
}
