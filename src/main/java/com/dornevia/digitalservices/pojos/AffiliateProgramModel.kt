/*
 * Gson maps JSON keys such as ProgramName onto differently named properties; charge amount and
 * banner may be null.
 */
package com.dornevia.digitalservices.pojos

import com.google.gson.annotations.SerializedName

data class AffiliateProgramModel(
    @field:SerializedName("ProgramId")
    val id: Int,
    @field:SerializedName("ProgramName")
    val categoryType: String,
    @field:SerializedName("ChargeAmt")
    val chargeAmount: Double?,
    @field:SerializedName("ProgramBanner")
    val imageUrl: String?,
)
