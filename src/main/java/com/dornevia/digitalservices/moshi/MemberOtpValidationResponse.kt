/*
 * Holds a JSON reply whose capitalised keys Moshi maps onto nullable properties, so absent keys
 * decode to null instead of failing.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi's codegen build this class's adapter at compile time, without
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class MemberOtpValidationResponse(
    @Json(name = "AlreadyUser") val alreadyUser: Int?,
    @Json(name = "IsBankAccount") val isBankAccount: Int?,
    @Json(name = "IsKYCApproved") val isKYCApproved: Int?,
    @Json(name = "IsKYCDone") val isKYCDone: Int?,
    @Json(name = "MemberCode") val memberCode: String?,
    @Json(name = "MemberId") val memberId: Int?,
    @Json(name = "Message") val message: String?,
    @Json(name = "MessageType") val messageType: Int?
)
