package com.dornevia.digitalservices.extra_test.models

/** One AEPS transaction as the external AEPS app reports it. */
data class TransactionResponse(
    val status: String,
    val transactionMode: String,
    val bankName: String,
    val txId: String,
    val apiComment: String,
    val balance: String,
    val createdDate: String
)
