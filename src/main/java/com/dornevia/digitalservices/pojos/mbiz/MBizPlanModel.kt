/*
 * Holds one plan's amounts and name. Every field is nullable except id.
 */
package com.dornevia.digitalservices.pojos.mbiz

/**
 * Duration is typed Any?, so callers must check its runtime type before using it.
 */
data class MBizPlanModel(
    val DeductionAmount: Double?,
    val Duration: Any?,
    val GST: Double?,
    val LevelandSelfIncomeUpTo: Double?,
    val PV: Double?,
    val PackageAmount: Double?,
    val PakcageName: String?,
    val ReturnAmount: Double?,
    val SelfIncomeUpTo: Double?,
    val id: Int
)
