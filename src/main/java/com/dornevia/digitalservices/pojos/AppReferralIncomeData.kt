package com.dornevia.digitalservices.pojos

/**
 * One row of a referral-income or member list as the list screens parse it: serial number, date,
 * member details, member name, amount, level (or status) and the member the income came from;
 * incomeBy is sent only by the PAN-center active list.
 */
data class AppReferralIncomeData @JvmOverloads constructor(
    val sno: String,
    val transDate: String,
    val myDetails: String,
    val memberName: String,
    val amount: String,
    val level: String,
    val incomeFrom: String,
    val incomeBy: String = "",
)
