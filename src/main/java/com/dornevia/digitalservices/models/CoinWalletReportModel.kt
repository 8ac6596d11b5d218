/*
 * Holds one coin wallet ledger entry, read through Gson.
 */
package com.dornevia.digitalservices.models

import com.google.gson.annotations.SerializedName

/**
 * Annotated properties take the named JSON keys. PayDate has no annotation, so Gson matches it by
 * its own name, and it may be null.
 */
data class CoinWalletReportModel(
    @SerializedName(value = "Credit")
    val credit : Double,
    @SerializedName(value = "Debit")
    val debit : Double,
    @SerializedName(value = "Narration")
    val narration : String,
    @SerializedName(value = "date")
    val transaction_date : String,
    @SerializedName(value = "memberid")
    val memberid : String,
    val PayDate : String?
)
