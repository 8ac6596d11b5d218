/*
 * Holds one statement entry: its credit and debit amounts, a narration, and a date kept as a
 * string.
 */
package com.dornevia.digitalservices.pojos

data class DebitCreditTransactionModel(
    val Credit: Double,
    val Debit: Double,
    val Narration: String,
    val TxnDate: String
)
