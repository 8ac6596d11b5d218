/*
 * Holds one team salary report record read from JSON by Gson. Each property takes its value from
 * the JSON key named in its SerializedName, not from its Kotlin name.
 */
package com.dornevia.digitalservices.pojos.mbiz

import com.google.gson.annotations.SerializedName

/**
 * Key strings must match the server's JSON exactly, including the space in "Income From" and the
 * casing of "Paydate". A Kotlin property can be renamed without affecting parsing, but editing a
 * key string stops it matching.
 */
data class BizTeamSalaryReportModel(
    @SerializedName("Amount") val amount: Double,
    @SerializedName("CreditStatus") val creditStatus: String,
    @SerializedName("CurrentBizDirect") val currentBizDirect: Int,
    @SerializedName("LevelId") val levelId: Int,
    @SerializedName("Income From") val incomeFrom: String,
    @SerializedName("MyDownlineCurrentPackageName") val myDownlineCurrentPackageName: String,
    @SerializedName("MyLatestPackageName") val myLatestPackageName: String,
    @SerializedName("PayableAmount") val payableAmount: Double,
    @SerializedName("Paydate") val paydate: String,
    @SerializedName("ServerCharge") val serverCharge: Double,
    @SerializedName("Tds") val tds: Double,
    @SerializedName("TotalBizDirectRequired") val totalBizDirectRequired: Int
)
