/*
 * Holds one affiliate income entry: amount, credit and registration dates, income source, level
 * and details, all read-only.
 */
package com.dornevia.digitalservices.pojos.reports

data class AffiliateIncomeListData(val Amount: Double,
                                   val CreditDt: String,
                                   val IncomeFrom: String,
                                   val Level: Int,
                                   val MyDetails: String,
                                   val RegDt: String)
