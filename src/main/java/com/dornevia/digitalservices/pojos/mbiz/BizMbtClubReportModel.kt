/*
 * Carries one club report row that Gson fills through the SerializedName keys, and being
 * Serializable lets instances pass through Java serialization.
 */
package com.dornevia.digitalservices.pojos.mbiz

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * It is not a data class, so equality is by identity; packageName is read from the memberid key.
 */
class BizMbtClubReportModel(
    @SerializedName("SrId")
    val srID: Int,
    @SerializedName("Amount")
    val amount: Double,
    @SerializedName("memberid")
    val packageName: String,
    @SerializedName("PayableAmount")
    val payableAmount: Double,
    @SerializedName("PayDate")
    val paydate: String,
    @SerializedName("AdminCharge")
    val serverCharge: Double,
    @SerializedName("Tds")
    val tds: Double
) : Serializable
