/*
 * Maps a QrMatrix to a transformed one plus a scale; the identity version returns input at scale
 * 1.
 */
package qr.layout

import qr.matrix.QrMatrix

interface MatrixTransform {

    fun transformMatrix(matrix: QrMatrix): QrMatrix

    fun getScale(): Float

    object IdentityMatrixTransform : MatrixTransform {

        override fun transformMatrix(matrix: QrMatrix): QrMatrix = matrix

        override fun getScale(): Float = 1f
    }
}
