/*
 * Holds one cart line for a user and product: rate, tax, MRP, discount, sale price, quantity and
 * netAmount, plus product code, name and image.
 */
package com.lantetor.m2cbazaar.store.pojos

data class CartItemData(
    val sNo: Int,
    val userId: Int,
    val productId: Int,
    val saleRate: Double,
    val taxPer: Double,
    val taxAmount: Double,
    val saleMrp: Double,
    val disAmount: Double,
    val salePrice: Double,
    val quantity: Int,
    val netAmount: Double,
    val companyId: Int,
    val productSrNo: Int,
    val productName: String,
    val productCode: String,
    val brandCode: String,
    val productImage: String
)
