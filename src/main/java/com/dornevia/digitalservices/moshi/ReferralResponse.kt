/*
 * Wraps the list of referral entries found under the JSON key Table.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralResponse(
    @Json(name = "Table") val table: List<ReferralItem>
)
