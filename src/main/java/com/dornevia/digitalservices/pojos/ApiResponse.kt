/*
 * Generic response envelope; every field, including the T payload, is nullable.
 */
package com.dornevia.digitalservices.pojos

data class ApiResponse<T>(
    val success: String?,
    val Message: String?,
    val status: String?,
    val Code: String?,
    val data: T?)
