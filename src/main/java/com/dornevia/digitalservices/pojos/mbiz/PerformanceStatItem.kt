/*
 * One labeled stat with an icon; value, iconTint and backgroundColor may be null.
 */
package com.dornevia.digitalservices.pojos.mbiz

data class PerformanceStatItem(
    val id: String,
    val label: String,
    val value: String?,
    val icon: Int,
    val iconTint: Int?,
    val backgroundColor: Int?
)
