/*
 * Holds a commission amount and its type for an operator and service.
 */
package com.dornevia.digitalservices.models

data class CommissionData (
    val operator: String,
    val commission: Double,
    val commissionType: String,
    val serviceType: String
)
