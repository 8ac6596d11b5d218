/*
 * Holds one product's catalogue fields, with prices kept as strings and bv/bp as doubles.
 * Serializable lets instances be put into Intent extras or Bundles.
 */
package com.dornevia.digitalservices.mc_bazaar.store.pojos

import java.io.Serializable

data class HomeItemData (
    val serialNo: Int,
    val productId: Int,
    val barcode: String,
    val productCode: String,
    val productName: String,
    val mrp: String,
    val salePrice: String,
    val brand: Int,
    val brandName: String,
    val discountAmount: String,
    val srNo: Int,
    val storeId: Int,
    val productImage: String,
    val description: String,
    val bv: Double,
    val bp: Double

): Serializable
