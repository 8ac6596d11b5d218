/*
 * Holds one salary-stats record as an immutable value, with equality, hashing, copy and toString
 * generated from all eighteen constructor fields.
 */
package com.dornevia.digitalservices.pojos

/**
 * Five String fields accept null and the rest do not; MonthlySalary is the only Double, while
 * LoanAmount and Reward stay as text.
 */
data class DoubleDhamakaSalaryStatsData(
     val AchievedOn: String?,
     val AmountCompleted: String?,
     val CompleteStatus: String?,
     val CompletedOn: String?,
     val CurrentDD: Int,
     val Duration: Int,
     val DurationCompleted: String?,
     val IsAchieved: Int,
     val LevelId: Int,
     val LevelName: String,
     val LoanAmount: String,
     val MemberId: Int,
    val MonthlySalary: Double,
     val NextCreditDate: String,
     val RemainingDD: Int,
     val Reward: String,
     val SrNo: Int,
     val TotalDD: Int,
)
