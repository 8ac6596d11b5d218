/*
 * Holds a service's total income alongside its income for today.
 */
package com.dornevia.digitalservices.models

data class MemberCommissionModel(
    val ServiceName:String,
    val TotalIncome: Double,
    val TodayIncome: Double
)
