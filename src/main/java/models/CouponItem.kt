package models

import java.io.Serializable

/**
 * One tile of a dashboard or report menu: its id, the title shown, the keyword (report or API
 * name) that its screen is opened with, and its icon. Adapters read the title also as label or
 * name, and the icon as iconRes.
 */
data class CouponItem(
    val id: Int,
    val title: String,
    val keyword: String,
    val icon: Int = 0
) : Serializable {
    val label: String
        get() = title

    val name: String
        get() = title

    val iconRes: Int
        get() = icon
}
