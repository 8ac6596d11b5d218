package model

import java.io.Serializable

/**
 * One earn-store of the merchant programme, in the order the store lists read it: logoUrl is the
 * store's logo (csc_logo), payout its cashback, remark1 to remark3 its key points and link the
 * store's own address (URL). It travels to the details screen as the "store" extra.
 */
data class StoreItem(
    val storeId: String,
    val name: String,
    val category: String,
    val subCategory: String,
    val status: String,
    val logoUrl: String,
    val payout: String,
    val remark1: String,
    val remark2: String,
    val remark3: String,
    val link: String
) : Serializable
