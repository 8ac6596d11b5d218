package com.dornevia.digitalservices.pojos

/** One micro-ATM order row of Get_MATM_OrderList, in the order MAtmOrderListActivity passes them. */
data class MAtmOrderListData(
    val srno: String,
    val name: String,
    val mobileNo: String,
    val address: String,
    val pinCode: String,
    val orderno: String,
    val quantity: Double,
    val orderValue: Double,
    val orderDate: String,
    val order_Status: String
)
