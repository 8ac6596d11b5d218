/*
 * Holds one support fund stats record; every field is nullable, and flags such as IsAchieved and
 * CompleteStatus are typed as Int.
 */
package com.dornevia.digitalservices.pojos

data class SupportFundStatsResponse(
    val AchievedOn: String?,
    val AmountCompleted: Double?,
    val CompleteStatus: Int?,
    val CompletedOn: String?,
    val Duration: Int?,
    val DurationCompleted: Int?,
    val IsAchieved: Int?,
    val LevelId: Int?,
    val MemberId: Int?,
    val MonthlySalary: Double?,
    val RankName: String?,
    val Reward: String?,
    val SrNo: Int?
)
