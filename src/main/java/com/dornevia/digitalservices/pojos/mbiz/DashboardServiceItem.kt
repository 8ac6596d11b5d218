/*
 * Describes one dashboard service tile identified by a String id.
 */
package com.dornevia.digitalservices.pojos.mbiz

/**
 * If not given, backgroundColor is null.
 */
data class DashboardServiceItem(
    val id: String,
    val title: String,
    val icon: Int,
    val backgroundColor: Int? = null
)
