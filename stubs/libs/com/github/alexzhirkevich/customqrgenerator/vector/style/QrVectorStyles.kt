// Stand-in for custom-qr-generator's vector styles (com.github.alexzhirkevich:custom-qr-generator),
// written from the app's calls: colours, logo padding and shape, and module shapes.
package com.github.alexzhirkevich.customqrgenerator.vector.style

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

sealed interface QrVectorColor {
    fun applyTo(paint: Paint, left: Float, top: Float, right: Float, bottom: Float)

    data class Solid(val color: Int) : QrVectorColor {
        override fun applyTo(paint: Paint, left: Float, top: Float, right: Float, bottom: Float) {
            paint.shader = null
            paint.color = color
        }
    }

    data class LinearGradient(
        val colors: List<Pair<Float, Int>>,
        val orientation: Orientation
    ) : QrVectorColor {
        enum class Orientation { Vertical, Horizontal, LeftDiagonal, RightDiagonal }

        override fun applyTo(paint: Paint, left: Float, top: Float, right: Float, bottom: Float) {
            val (x0, y0, x1, y1) = when (orientation) {
                Orientation.Vertical -> listOf(left, top, left, bottom)
                Orientation.Horizontal -> listOf(left, top, right, top)
                Orientation.LeftDiagonal -> listOf(left, top, right, bottom)
                Orientation.RightDiagonal -> listOf(right, top, left, bottom)
            }
            paint.shader = android.graphics.LinearGradient(
                x0, y0, x1, y1,
                colors.map { it.second }.toIntArray(),
                colors.map { it.first }.toFloatArray(),
                Shader.TileMode.CLAMP
            )
        }
    }
}

sealed interface QrVectorLogoPadding {
    val value: Float

    data class Natural(override val value: Float) : QrVectorLogoPadding
}

sealed interface QrVectorLogoShape {
    object Circle : QrVectorLogoShape
    object Default : QrVectorLogoShape
}

/** Module shapes: cornerRadius is a fraction (0..0.5) of the module's side. */
sealed interface QrVectorPixelShape {
    val cornerRadius: Float

    data class RoundCorners(override val cornerRadius: Float) : QrVectorPixelShape
}

sealed interface QrVectorBallShape {
    val cornerRadius: Float

    data class RoundCorners(override val cornerRadius: Float) : QrVectorBallShape
}

sealed interface QrVectorFrameShape {
    val cornerRadius: Float

    data class RoundCorners(override val cornerRadius: Float) : QrVectorFrameShape
}
