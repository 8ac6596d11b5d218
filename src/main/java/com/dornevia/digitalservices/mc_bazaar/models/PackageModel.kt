/*
 * Describes one package: its amount and bv, the product, purchase, cashback and redeem wallet
 * amounts, durations for purchase and cashback, category id and status.
 */
package com.dornevia.digitalservices.mc_bazaar.models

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
