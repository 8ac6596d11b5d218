/*
 * Carries one self cashback ledger line with Debit and Credit amounts, and Gson fills paydate from
 * the TxnDate key.
 */
package com.dornevia.digitalservices.pojos.mbiz

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BizSelfCashbackReportModel(
    @SerializedName("Narration")
    val narration: String,
    @SerializedName("Debit")
    val debit: Double,
    @SerializedName("Credit")
    val credit: Double,
    @SerializedName("TxnDate")
    val paydate: String
) : Serializable
