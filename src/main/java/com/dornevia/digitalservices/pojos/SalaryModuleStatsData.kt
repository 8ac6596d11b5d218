/*
 * Describes one salary-level row with every field nullable, so readers must handle absent values;
 * amounts are Double, while counts and flags such as IsAchieved are Int.
 */
package com.dornevia.digitalservices.pojos

data class SalaryModuleStatsData(

	val AchievedOn: String?,

	val AmountCompleted: Double?,

	val CompleteStatus: Int?,

	val CompletedOn: String?,

	val Designation: String?,

	val Duration: Int?,

	val DurationCompleted: Int?,

	val IsAchieved: Int?,

	val LevelId: Int?,

	val MemberId: Int?,

	val MonthlySalary: Double?,

	val Reward: String?,

	val SrNo: Int?,

	val TotalBronze: Int?,

	val TotalBronzeRequired: Int?,

	val TotalRemaining: Int?
)
