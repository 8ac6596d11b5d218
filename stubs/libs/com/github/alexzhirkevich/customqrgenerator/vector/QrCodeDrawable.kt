// Stand-in for custom-qr-generator's QrCodeDrawable (com.github.alexzhirkevich:custom-qr-generator), written from
// the app's calls: encodes the data with ZXing and draws its modules, eyes and centre logo with the options given.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

fun QrCodeDrawable(data: QrData, options: QrVectorOptions): Drawable = QrVectorDrawable(data, options)

private class QrVectorDrawable(data: QrData, private val options: QrVectorOptions) : Drawable() {
    private val matrix: BitMatrix = QRCodeWriter().encode(
        data.encode(), BarcodeFormat.QR_CODE, 0, 0,
        // a logo hides the centre, so the highest error correction keeps the code readable
        mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 0)
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getIntrinsicWidth() = 512
    override fun getIntrinsicHeight() = 512

    override fun draw(canvas: Canvas) {
        val side = minOf(bounds.width(), bounds.height()).toFloat()
        val pad = side * options.padding
        val n = matrix.width
        val cell = (side - 2 * pad) / n
        val left = bounds.left + pad
        val top = bounds.top + pad
        val logo = options.logo.drawable
        val logoCells = if (logo != null) (n * options.logo.size).toInt() else 0
        val logoStart = (n - logoCells) / 2
        for (y in 0 until n) {
            for (x in 0 until n) {
                if (!matrix.get(x, y)) continue
                // The logo always clears a square block of whole modules, and options.logo.shape
                // is never read, so Circle clears the same square as Default, whereas the library
                // cuts the logo area to the chosen shape.
                if (logoCells > 0 && x in logoStart until logoStart + logoCells && y in logoStart until logoStart + logoCells) continue
                val eye = eyeCell(x, y, n)
                val (color, radius) = when {
                    eye == 2 -> options.colors.ball to options.shapes.ball.cornerRadius
                    eye == 1 -> options.colors.frame to options.shapes.frame.cornerRadius
                    else -> options.colors.dark to options.shapes.darkPixel.cornerRadius
                }
                color.applyTo(paint, left, top, left + n * cell, top + n * cell)
                val r = RectF(left + x * cell, top + y * cell, left + (x + 1) * cell, top + (y + 1) * cell)
                canvas.drawRoundRect(r, cell * radius, cell * radius, paint)
            }
        }
        if (logo != null && logoCells > 0) {
            val inset = (cell * logoCells * options.logo.padding.value / 2).toInt()
            val l = (left + logoStart * cell).toInt() + inset
            val t = (top + logoStart * cell).toInt() + inset
            val size = (logoCells * cell).toInt() - 2 * inset
            logo.setBounds(l, t, l + size, t + size)
            logo.draw(canvas)
        }
    }

    /** 1 for the ring of a finder pattern (eye frame), 2 for its 3x3 centre (eye ball), 0 otherwise. */
    private fun eyeCell(x: Int, y: Int, n: Int): Int {
        for ((ex, ey) in listOf(0 to 0, n - 7 to 0, 0 to n - 7)) {
            val dx = x - ex
            val dy = y - ey
            if (dx in 0..6 && dy in 0..6) return if (dx in 2..4 && dy in 2..4) 2 else 1
        }
        return 0
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
