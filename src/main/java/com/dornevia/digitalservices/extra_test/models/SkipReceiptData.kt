package com.dornevia.digitalservices.extra_test.models

/** The external AEPS app's answer (Base64 of its JSON, extra encodedSkipReceiptData); data holds a TransactionResponse. */
data class SkipReceiptData(val data: String, val transactionAmount: String, val clientRefId: String)
