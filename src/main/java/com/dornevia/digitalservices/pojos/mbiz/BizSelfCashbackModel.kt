/*
 * Carries one self cashback entry that Gson builds from the SerializedName keys, including the
 * Paydate key with lowercase d, and Serializable allows Java serialization of instances.
 */
package com.dornevia.digitalservices.pojos.mbiz

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BizSelfCashbackModel(
    @SerializedName("Amount")
    val amount: Double,
    @SerializedName("PackageName")
    val packageName: String,
    @SerializedName("PayableAmount")
    val payableAmount: Double,
    @SerializedName("Paydate")
    val paydate: String,
    @SerializedName("ServerCharge")
    val serverCharge: Double,
    @SerializedName("Tds")
    val tds: Double
): Serializable
