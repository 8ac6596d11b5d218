package com.dornevia.digitalservices.pojos

/**
 * One referral income row as the report screens build it: serial number, date, member code and
 * name, amount, level and the income source (and, for some reports, who it came by). The lists
 * show the date, amount, level and income fields.
 */
class AppReferralIncomeData @JvmOverloads constructor(
    sno: String,
    dataOne: String,
    dataTwo: String,
    dataThree: String,
    dataFour: String,
    dataFive: String,
    dataSix: String,
    val incomeBy: String = ""
) {
    val transDate: String = dataOne
    val amount: String = dataFour
    val level: String = dataFive
    val incomeFrom: String = dataSix
}
