/*
 * Holds one wallet ledger entry: date, member, payment date, credit, debit and narration.
 */
package com.dornevia.digitalservices.models

data class AllWalletReportModel(
    val date: String,
    val memberid: String,
    val PayDate: String,
    val Credit: Double,
    val Debit: Double,
    val Narration: String
)
