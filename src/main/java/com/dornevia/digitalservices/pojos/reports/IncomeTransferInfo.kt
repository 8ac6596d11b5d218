/*
 * Carries transfer and wallet URLs, a wallet node, and a balance defaulting to zero.
 */
package com.dornevia.digitalservices.pojos.reports

data class IncomeTransferInfo(val transferUrl: String, val walletUrl: String, val walletNode: String,
                              val walletBalance: Double = 0.0)
