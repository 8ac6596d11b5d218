/*
 * Read-only order summary, with orderDate kept as an unparsed string.
 */
package com.lantetor.m2cbazaar.store.pojos

data class OrderReceiveData(
    val saleId: Int,
    val saleNo: String,
    val noOfProduct: Int,
    val orderDate: String,
    val netAmount: Double,
    val status: String,
    val payStatus: String
)
