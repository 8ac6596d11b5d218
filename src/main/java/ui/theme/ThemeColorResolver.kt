/*
 * Converts a styled color attribute into a color int, trying a referenced color resource first,
 * then an inline color value, then the default resource.
 */
package ui.theme

import android.content.Context
import android.content.res.TypedArray
import androidx.core.content.ContextCompat

object ThemeColorResolver {
    /** Resolves a color attribute, falling back to the default color resource when missing or unreadable. */
    fun resolveColor(context: Context, attributes: TypedArray, index: Int, defaultResId: Int): Int {
        return try {
            if (attributes.hasValue(index)) {
                val resId = attributes.getResourceId(index, 0)
                // A resource id of 0 means the attribute holds a literal color rather than a
                // reference, so it is read directly.
                if (resId != 0) ContextCompat.getColor(context, resId) else attributes.getColor(index, ContextCompat.getColor(context, defaultResId))
            } else {
                attributes.getColor(index, ContextCompat.getColor(context, defaultResId))
            }
        } catch (e: Exception) {
            // Any failure while reading the attribute or its resource yields the default color
            // instead of an exception.
            ContextCompat.getColor(context, defaultResId)
        }
    }
}
