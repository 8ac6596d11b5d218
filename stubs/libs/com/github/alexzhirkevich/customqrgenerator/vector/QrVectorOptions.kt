// Stand-in for custom-qr-generator's vector options and their builders (com.github.alexzhirkevich:custom-qr-generator),
// written from the app's calls.
package com.github.alexzhirkevich.customqrgenerator.vector

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape

class QrVectorLogo(val drawable: Drawable?, val size: Float, val padding: QrVectorLogoPadding, val shape: QrVectorLogoShape) {
    class Builder {
        var drawable: Drawable? = null
        var size: Float = 0.2f
        var padding: QrVectorLogoPadding = QrVectorLogoPadding.Natural(0f)
        var shape: QrVectorLogoShape = QrVectorLogoShape.Default
        fun build() = QrVectorLogo(drawable, size, padding, shape)
    }
}

class QrVectorColors(val dark: QrVectorColor, val ball: QrVectorColor, val frame: QrVectorColor) {
    class Builder {
        var dark: QrVectorColor = QrVectorColor.Solid(Color.BLACK)
        var ball: QrVectorColor? = null
        var frame: QrVectorColor? = null
        fun build() = QrVectorColors(dark, ball ?: dark, frame ?: dark)
    }
}

/**
 * centralSymmetry is only stored and QrCodeDrawable never reads it, while the library uses it to
 * rotate each eye's frame and ball symmetrically about the code's centre.
 */
class QrVectorShapes(
    val darkPixel: QrVectorPixelShape,
    val ball: QrVectorBallShape,
    val frame: QrVectorFrameShape,
    val centralSymmetry: Boolean
) {
    class Builder(private val centralSymmetry: Boolean) {
        var darkPixel: QrVectorPixelShape = QrVectorPixelShape.RoundCorners(0f)
        var ball: QrVectorBallShape = QrVectorBallShape.RoundCorners(0f)
        var frame: QrVectorFrameShape = QrVectorFrameShape.RoundCorners(0f)
        fun build() = QrVectorShapes(darkPixel, ball, frame, centralSymmetry)
    }
}

class QrVectorOptions(
    val padding: Float,
    val logo: QrVectorLogo,
    val colors: QrVectorColors,
    val shapes: QrVectorShapes
) {
    class Builder {
        /** Quiet zone as a fraction of the drawable's side. */
        var padding: Float = 0f
        private var logo = QrVectorLogo.Builder().build()
        private var colors = QrVectorColors.Builder().build()
        private var shapes = QrVectorShapes.Builder(true).build()

        fun logo(block: QrVectorLogo.Builder.() -> Unit) {
            logo = QrVectorLogo.Builder().apply(block).build()
        }

        fun colors(block: QrVectorColors.Builder.() -> Unit) {
            colors = QrVectorColors.Builder().apply(block).build()
        }

        fun shapes(centralSymmetry: Boolean = true, block: QrVectorShapes.Builder.() -> Unit) {
            shapes = QrVectorShapes.Builder(centralSymmetry).apply(block).build()
        }

        fun build() = QrVectorOptions(padding, logo, colors, shapes)
    }
}

fun createQrVectorOptions(block: QrVectorOptions.Builder.() -> Unit): QrVectorOptions =
    QrVectorOptions.Builder().apply(block).build()
