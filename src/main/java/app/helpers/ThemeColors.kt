package app.helpers

import android.graphics.Color

/**
 * Background colours that list rows share: the plain row, the level badge and the premium badge.
 */
object ThemeColors {
    @JvmStatic
    fun backgroundColor(): Int = Color.parseColor("#F1F8E9")

    @JvmStatic
    fun levelBackgroundColor(): Int = Color.parseColor("#E3F2FD")

    @JvmStatic
    fun premiumBackgroundColor(): Int = Color.parseColor("#FFF8E1")
}
