/*
 * Converts a Drawable to a Bitmap of a requested size.
 */
package qr.layout

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

interface DrawableBitmapConverter {

    fun convert(drawable: Drawable, width: Int, height: Int): Bitmap

    object DefaultConverter : DrawableBitmapConverter {

        override fun convert(drawable: Drawable, width: Int, height: Int): Bitmap {
            // Uses the AndroidX toBitmap extension, forcing ARGB_8888 output.
            return drawable.toBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
