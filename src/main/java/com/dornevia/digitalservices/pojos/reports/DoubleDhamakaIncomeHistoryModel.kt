/*
 * Holds one income payout row: amount, admin charge, TDS, payable amount, dates and member id.
 */
package com.dornevia.digitalservices.pojos.reports

data class DoubleDhamakaIncomeHistoryModel(
    val AdminCharge: Double,
    val Amount: Double,
    val PayDate: String,
    val PayableAmount: Double,
    val SrId: Int,
    val Tds: Double,
    val date: String,
    val memberid: String
)
