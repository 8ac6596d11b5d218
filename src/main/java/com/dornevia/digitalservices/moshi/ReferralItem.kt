/*
 * Describes one entry of a referral list, where only the name may be null.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json

/**
 * A missing MessageType, Message or ReferralId makes decoding throw, since those properties are
 * non-null.
 */
data class ReferralItem(
    @Json(name = "MessageType") val messageType: Int,
    @Json(name = "Message") val message: String,
    @Json(name = "ReferralId") val referralId: String,
    @Json(name = "RefraralName") val referralName: String?
)
