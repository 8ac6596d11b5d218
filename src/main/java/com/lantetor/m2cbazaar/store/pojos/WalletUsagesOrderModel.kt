/*
 * Carries one order's wallet balances, wallet usages, applicability flags and price totals as
 * plain data, with Kotlin-generated equals, hashCode, copy and toString.
 */
package com.lantetor.m2cbazaar.store.pojos

/**
 * Every field is nullable, so absent values stay null instead of taking a default.
 */
data class WalletUsagesOrderModel(
    val IsCashbackWalletApplicable: Int?,
    val IsProductWalletApplicable: Int?,
    val IsPurchaseWalletApplicable: Int?,
    val IsRedeemWalletApplicable: Int?,
    val ProductWallet: Double?,
    val ProductWalletUsage: Double?,
    val PurchaseWallet: Double?,
    val PurchaseWalletUsage: Double?,
    val RedeemWallet: Double?,
    val RedeemWalletUsage: Double?,
    val CashbackWallet: Double?,
    val CashbackWalletUsage: Double?,
    val SubTotal: Double?,
    val TotalBV: Double?,
    val TotalDP: Double?,
    val TotalMRP: Double?
)
