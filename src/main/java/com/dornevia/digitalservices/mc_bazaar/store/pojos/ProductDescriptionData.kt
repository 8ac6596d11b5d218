/*
 * Carries one product's description record: identifiers, brand, texts, image, prices and wallet
 * flags, with every field nullable except MRP and SalePrice, which any constructor call must
 * supply.
 */
package com.dornevia.digitalservices.mc_bazaar.store.pojos

/**
 * Being a data class, equals, hashCode and copy cover all twenty fields.
 */
data class ProductDescriptionData (

    val BV : Double?,
    val BP : Double?,
    val Barcode : String?,
    val Brand : Int?,
    val BrandName : String?,
    val Desc : String?,
    val DiscountAmt : Double?,
    val IsCashbackWalletApplicable : Int?,
    val IsProductWalletApplicable : Int?,
    val IsPurchaseWalletApplicable : Int?,
    val IsRedeemWalletApplicable : Int?,
    val MRP : Double,
    val Prodetail : String?,
    val ProductCode : String?,
    val ProductId : Int?,
    val ProductImage : String?,
    val ProductName : String?,
    val SalePrice : Double,
    val SrNo : Int?,
    val StoreId : Int?
)
