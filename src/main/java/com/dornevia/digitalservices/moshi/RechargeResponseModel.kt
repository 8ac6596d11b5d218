/*
 * Holds a reply whose nullable properties match JSON keys by their own names.
 */
package com.dornevia.digitalservices.moshi

data class RechargeResponseModel(
    val Code: String?,
    val message: String?,
    val status: String?,
    val success: String?,
)
