/*
 * Carries dashboard figures: income, cashback, limits, investment and package amounts, plus team
 * and direct member counts as Ints.
 */
package com.dornevia.digitalservices.pojos.mbiz

/**
 * As a data class, equals, hashCode, toString and copy use every field. The first fourteen fields,
 * PackageName included, are nullable, so readers must handle missing values; the six counts and
 * last six incomes are not.
 */
data class BizDashboardModel(
    val TeamIncomeLImit: Double?,
    val TeamSalary: Double?,
    val TotalFlushedIncome: Double?,
    val TotalInvestment: Double?,
    val TotalOverallRemainingLimit: Double?,
    val TotalSelfRemainingLimit: Double?,
    val TotalSelfCashbackLimit: Double?,
    val selfCashback: Double?,
    val OldSelfCashback: Double?,
    val CurrentPackageAmount: Double?,
    val PackageName: String?,
    val TodayFlushedIncome: Double?,
    val TodaySelfCashback: Double?,
    val TodayTeamSalary: Double?,
    val TotalPremiumTeam: Int,
    val TotalBizActive: Int,
    val TotalNonBiz: Int,
    val TotalDirectPremium: Int,
    val TotalDirectBiz: Int,
    val TotalDirectNonBiz: Int,
    val TodayMbizRewardIncome: Double,
    val TotalMbizRewardIncome: Double,
    val TodayMbizMBTIncome: Double,
    val TotalMbizMBTIncome: Double,
    val TodayMbizDownlineIncome: Double,
    val TotalMbizDownlineIncome: Double
)
