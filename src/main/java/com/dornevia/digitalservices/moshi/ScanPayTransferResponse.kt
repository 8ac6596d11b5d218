/*
 * Holds a transfer reply with a nested data object, and every field is nullable, so missing keys
 * decode to null.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanPayTransferResponse(
    @Json(name = "Code") val code: String?,
    @Json(name = "data") val data: Data?,
    @Json(name = "Message") val message: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "success") val success: String?
)
