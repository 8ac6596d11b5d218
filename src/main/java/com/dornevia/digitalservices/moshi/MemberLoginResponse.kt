/*
 * Maps a member login reply onto camel-case Kotlin properties, and every field is nullable, so a
 * key that is absent or null gives null.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberLoginResponse(
    @Json(name = "AlreadyUser") val alreadyUser: Int?,
    @Json(name = "G_Auth") val gAuth: String?,
    @Json(name = "IsBankAccount") val isBankAccount: Int?,
    @Json(name = "IsKYCDone") val isKYCDone: Int?,
    @Json(name = "MemberCode") val memberCode: String?,
    @Json(name = "MemberId") val memberId: Int?,
    @Json(name = "Message") val message: String?,
    @Json(name = "MessageType") val messageType: Int?,
    @Json(name = "OTP") val oTP: String?
)
