/*
 * Holds one package's amount, bv and per-wallet amounts, with the purchase and cashback durations,
 * a category id and a status string.
 */
package com.dornevia.digitalservices.pojos

data class PackageModel(
    val packageId: Int,
    val packageName: String,
    val packageAmount: Double,
    val bv: Double,
    val productWalletAmount: Double,
    val purchaseWalletAmount: Double,
    val purchaseWalletDuration: Int,
    val cashbackWalletAmount: Double,
    val CashbackWalletDuration: Int,
    val redeemWalletAmount: Double,
    val categoryID: Int,
    val status: String
)
