/*
 * Describes one upgrade package: its id, name and status text, the amounts for free and premium
 * users, a remark and an integer status code.
 */
package com.dornevia.digitalservices.pojos.premium_package

data class UpgradePackageDetailsModel(val FreeUserAmount: Double,
                                      val PackageId: Int,
                                      val PackageName: String,
                                      val PackageStatus: String,
                                      val PremiumUserAmount: Double,
                                      val Remark: String,
                                      val Status: Int)
