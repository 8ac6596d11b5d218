/*
 * Immutable holder of one package's id, name, duration, total and monthly amounts.
 */
package com.dornevia.digitalservices.pojos.premium_package

data class DoubleDhamakaDetailsModel(
    val Duration: Int,
    val PackageAmount: Double,
    val PackageId: Int,
    val PackageName: String,
    val PerMonthAmount: Double
)
