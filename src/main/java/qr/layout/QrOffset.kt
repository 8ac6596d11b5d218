/*
 * Float x/y position; ORIGIN is (0, 0).
 */
package qr.layout

data class QrOffset(val x: Float, val y: Float) {

    companion object {

        val ORIGIN: QrOffset = QrOffset(0f, 0f)
    }
}
