/*
 * Holds one member's progress toward a reward level; every field except AchievedON must be
 * supplied.
 */
package com.dornevia.digitalservices.pojos.mbiz

data class MBizRewardsModel(
    val AchievedON: String? = null,
    val CurrentMBiz: Int,
    val IsAchieved: Int,
    val LevelId: Int,
    val LevelName: String,
    val LevelStatus: String,
    val MemberId: Int,
    val RemainingMBiz: Int,
    val TotalMBiz: Int
)
