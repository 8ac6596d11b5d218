/*
 * Holds one response's wallet, income and referral amounts as nullable Doubles, so an amount that
 * is missing or null stays null instead of becoming zero.
 */
package com.dornevia.digitalservices.moshi

data class MemberDashboardBalanceResponse(
    val BonusWallet: Double?,
    val DailyPointWallet: Double?,
    val IncomeWallet: Double?,
    val MainWallet: Double?,
    val PanReferralWallet: Double?,
    val PendingPanRefferalIncome: Double?,
    val PendingRefferalIncome: Double?,
    val Pool1Wallet: Double?,
    val Pool2Wallet: Double?,
    val PremiumAmount: Double?,
    val ReceivedPanRefferalIncome: Double?,
    val ReceivedRefferalIncome: Double?,
    val RoyaltyWallet: Double?,
    val SavingBalance: Double?,
    val ServiceWallet: Double?,
    val ServiceWallet_NA: Double?
)
