/*
 * Eight flags, one per surrounding cell, marking which neighbours are set; all default to false,
 * and EMPTY is the all-false value.
 */
package qr.layout

data class Neighbors(
    val topLeft: Boolean = false,
    val topRight: Boolean = false,
    val left: Boolean = false,
    val top: Boolean = false,
    val right: Boolean = false,
    val bottomLeft: Boolean = false,
    val bottom: Boolean = false,
    val bottomRight: Boolean = false,
) {

    companion object {

        val EMPTY: Neighbors = Neighbors()
    }
}
