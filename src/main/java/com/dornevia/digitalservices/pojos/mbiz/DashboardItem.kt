/*
 * Describes one dashboard entry listed inside a DashboardCategory.
 */
package com.dornevia.digitalservices.pojos.mbiz

/**
 * Only id and title are required; the rest default to empty or 0.
 */
data class DashboardItem(
    val id: Int,
    val title: String,
    val keyword: String = "",
    val iconResId: Int = 0,
    val backgroundColor: Int = 0,
    val description: String = ""
)
