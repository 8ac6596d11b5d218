package com.dornevia.digitalservices.pojos

/**
 * One bank of the DMT bank list; iinno holds the list's BankId.
 */
class BankData(
    var id: Int,
    var activeFlag: Int,
    var bankName: String,
    var details: String,
    var remarks: String,
    var timestamp: String,
    var iinno: String,
    var logoUrl: String
)
