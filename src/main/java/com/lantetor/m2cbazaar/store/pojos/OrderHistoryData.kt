/*
 * Immutable order-history row; generated equality compares all seven properties, productName1
 * included.
 */
package com.lantetor.m2cbazaar.store.pojos

data class OrderHistoryData(
    val productName: String,
    val productId: Int,
    val saleAmount: Double,
    val qty: Int,
    val netAmount: Double,
    val productCode: String,
    val productName1: String
)
