/*
 * Immutable record of one investment's progress: planned versus completed duration and amount,
 * with dates and a reference.
 */
package com.dornevia.digitalservices.pojos.premium_package

data class DoubleDhamakaListModel(
    val AmountCompleted: Double,
    val CompleteStatus: String,
    val CompletedOn: Any,
    val Duration: Int,
    val DurationCompleted: Int,
    val InvestmentAmount: Double,
    val InvestmentDate: String,
    val MonthlyAmount: Double,
    val NextCreditDate: String,
    val ReferenceId: String,
    val ReturnAmount: Double,
    val SrNo: Int
)
