/*
 * Holds one income record for a premium member: amount, dates, income source, level and details,
 * plus a Remarks field that may be omitted or changed later.
 */
package com.dornevia.digitalservices.pojos.premium_package

data class ExtraPremiumMemberData(val Amount: Double,
                                  val CreditDt: String,
                                  val IncomeFrom: String,
                                  val Level: Int,
                                  val MyDetails: String,
                                  val RegDt: String,
                                  var Remarks: String = "")
