/*
 * Mutable data class of coupon fields; both dates stay unparsed strings.
 */
package com.lantetor.m2cbazaar.store.pojos

data class CouponData(
    var couponId: Int,
    var couponCode: String,
    var effectiveDate: String,
    var expiryDate: String,
    var discAmount: Double,
    var isFlat: Int,
    var discountType: String,
    var discountUpTo: Double
)
