/*
 * Groups a list of dashboard items under one titled section.
 */
package com.dornevia.digitalservices.pojos.mbiz

/**
 * If not given, id defaults to 0 and showViewMore to false.
 */
data class DashboardCategory(
    val id: Int = 0,
    val title: String,
    val items: List<DashboardItem>,
    val showViewMore: Boolean = false
)
