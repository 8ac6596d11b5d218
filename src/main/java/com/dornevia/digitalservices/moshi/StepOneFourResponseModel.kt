/*
 * Holds a reply of success, message, status and code strings, all nullable.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepOneFourResponseModel(
    @Json(name = "success") val success: String?,
    @Json(name = "Message") val message: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "Code") val code: String?
)
