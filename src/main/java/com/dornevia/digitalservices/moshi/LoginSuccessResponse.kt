/*
 * Models a login reply in which G_Auth, MemberCode and MemberId are non-nullable and every other
 * field may be null.
 */
package com.dornevia.digitalservices.moshi

data class LoginSuccessResponse(
	val AlreadyUser: Int?,
	val G_Auth: String,
	val IsBankAccount: Int?,
	val IsKYCDone: Int?,
	val MemberCode: String,
	val MemberId: Int,
	val Message: String?,
	val MessageType: Int?,
	val OTP: String?
)
