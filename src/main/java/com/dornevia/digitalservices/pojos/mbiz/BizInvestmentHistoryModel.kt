/*
 * Holds one investment history record; every property is nullable, and CompletedOn and Duration
 * are typed Any? so they take values of any type.
 */
package com.dornevia.digitalservices.pojos.mbiz

data class BizInvestmentHistoryModel(
    val AmountCompleted: Double?,
    val CompleteStatus: String?,
    val CompletedOn: Any?,
    val DailyBonus: Double?,
    val Duration: Any?,
    val DurationCompleted: Int?,
    val IncomeLimit: Double?,
    val InvestmentAmount: String?,
    val InvestmentOn: String?,
    val MemberId: Int?,
    val OverAllIncomeLimit: Double?,
    val PackageId: Int?,
    val PaymentRefId: Int?,
    val SrNo: Int?,
    val TxnId: String?
)
