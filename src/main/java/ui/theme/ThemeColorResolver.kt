package ui.theme

import android.content.Context
import android.content.res.TypedArray
import color.ColorHelper

object ThemeColorResolver {
    /** Resolves a color attribute, falling back to the default color resource when missing or unreadable. */
    fun resolveColor(context: Context, attributes: TypedArray, index: Int, defaultResId: Int): Int {
        return try {
            if (attributes.hasValue(index)) {
                val resId = attributes.getResourceId(index, 0)
                // A zero id means the attribute holds an inline color rather than a resource
                // reference, so it is read directly.
                if (resId != 0) ColorHelper.getColor(context, resId) else attributes.getColor(index, ColorHelper.getColor(context, defaultResId))
            } else {
                attributes.getColor(index, ColorHelper.getColor(context, defaultResId))
            }
        } catch (e: Exception) {
            // Any exception while reading yields the default color.
            ColorHelper.getColor(context, defaultResId)
        }
    }
}
