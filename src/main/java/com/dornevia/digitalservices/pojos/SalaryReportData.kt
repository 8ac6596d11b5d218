/*
 * Holds one salary report row, with every field nullable so any may be absent.
 */
package com.dornevia.digitalservices.pojos

data class SalaryReportData (
    val date: String?,
    val memberid: String?,
    val SrId: Int?,
    val PayDate: String?,
    val Amount: Double?,
    val PayableAmount: Double?,
    val Tds: Double?,
    val AdminCharge: Double?

)
