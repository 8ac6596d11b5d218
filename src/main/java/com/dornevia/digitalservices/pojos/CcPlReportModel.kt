/*
 * Holds one report record of a customer lead, with retailer, transaction and applicant details.
 * Every field is nullable, so callers must null-check each value before use.
 */
package com.dornevia.digitalservices.pojos

/**
 * Equality, hashCode and copy are generated from all these properties, and merchantcode is typed
 * Any?, so it may hold a value of any type.
 */
data class CcPlReportModel(
    val Api_TxnId: String?,
    val Id: Int?,
    val Name: String?,
    val RetailerCode: String?,
    val Status: String?,
    val Status1: String?,
    val TransactionId: String?,
    val TxnDate: String?,
    val TxnId: String?,
    val address: String?,
    val customer_type: String?,
    val email: String?,
    val income_proof: String?,
    val is_mobile_linked_aadhar: String?,
    val landMark: String?,
    val merchantcode: Any?,
    val mobile_no: String?,
    val monthly_income: String?,
    val pinCode: String?,
    val state: String?,
    val LeadType: String?
)
