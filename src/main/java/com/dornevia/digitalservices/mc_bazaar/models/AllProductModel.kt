/*
 * Holds one product record: pricing, tax, images, unit details and filter values. Implementing
 * Serializable lets Java serialization write and read the whole record as a single object.
 */
package com.dornevia.digitalservices.mc_bazaar.models

import java.io.Serializable

/**
 * Only MRP, SalePrice, SaleRs, BV and BP are non-null Doubles, so every instance must supply them.
 * Every other field may be null. Img9 and Img10 are typed Any?, unlike the String? image fields.
 * equals, hashCode and copy cover all the constructor fields.
 */
data class AllProductModel(
    val Brand: Int?,
    val Catagory: String?,
    val Color: String?,
    val Disc: String?,
    val DiscountRs: Double?,
    val EntryOn: String?,
    val Expiry: String?,
    val Filter_1: Int?,
    val Filter_2: Int?,
    val Filter_3: Int?,
    val Filter_4: Int?,
    val Filter_5: Int?,
    val GST: Int?,
    val GSTRs: Double?,
    val HSNCode: String?,
    val Img1: String?,
    val Img10: Any?,
    val Img2: String?,
    val Img3: String?,
    val Img4: String?,
    val Img5: String?,
    val Img6: String?,
    val Img7: String?,
    val Img8: String?,
    val Img9: Any?,
    val IsActive: Int?,
    val MRP: Double,
    val ProDetail: String?,
    val ProductCode: String?,
    val ProductId: Int?,
    val ProductName: String?,
    val Reviews: String?,
    val SalePrice: Double,
    val SaleRs: Double,
    val Sno: Int?,
    val StoreIds: Int?,
    val UID: String?,
    val Unit: Int?,
    val UnitCode: String?,
    val UnitId: Int?,
    val UnitName: String?,
    val UnitName_1: String?,
    val Unittype: Int?,
    val UpdateOn: String?,
    val ratting: Int?,
    val BV: Double,
    val BP: Double
): Serializable
