// Stand-in for the letter-avatar library (avatargenlib's AvatarGenerator, JitPack, not served here),
// written from the app's calls: draws the label's letters in white on a coloured disc picked from the
// label, as a BitmapDrawable.
package com.avatarfirst.avatargenlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable

class AvatarGenerator {
    class AvatarBuilder(private val context: Context) {
        private var label = ""
        private var size = 120
        private var textSize = 48

        fun setLabel(label: String) = apply { this.label = label }
        fun setAvatarSize(size: Int) = apply { this.size = size }
        fun setTextSize(textSize: Int) = apply { this.textSize = textSize }

        fun build(): BitmapDrawable {
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val palette = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFFFB8C00.toInt())
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = palette[Math.floorMod(label.uppercase().hashCode(), palette.size)]
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
            paint.color = Color.WHITE
            paint.textSize = textSize.toFloat()
            paint.textAlign = Paint.Align.CENTER
            val y = size / 2f - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(label.uppercase(), size / 2f, y, paint)
            return BitmapDrawable(context.resources, bitmap)
        }
    }
}
