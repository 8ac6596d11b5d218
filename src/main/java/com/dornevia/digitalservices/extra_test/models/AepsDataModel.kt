package com.dornevia.digitalservices.extra_test.models

/** What the AEPS dashboard hands the external AEPS app (as Base64 of its JSON, extra dataToAepsSdk). */
data class AepsDataModel(
    val apiUserName: String,
    val userName: String,
    val clientRefId: String,
    val transactionType: String,
    val transactionAmount: String,
    val shopName: String,
    val brandName: String,
    val extra1: String,
    val extra2: String,
    val extra3: String,
    val extra4: String,
    val handshake: String,
    val skipReceipt: Boolean,
    val passKey: String
)
