/*
 * Holds one payment-gateway transaction row as an immutable data class, with equality, hashing and
 * copy generated from all ten properties.
 */
package com.dornevia.digitalservices.pojos.reports

/**
 * Only ReferenceId is nullable, and orderamount is the only numeric field.
 */
data class PaymentGatewayTxnData(
                            val Customerphone: String,
                            val FIRSTNAME: String,
                            val MEMBERID: String,
                            val ReferenceId: String?,
                            val Status: String,
                            val TxnDate: String,
                            val emailid: String,
                            val orderamount: Double,
                            val orderid: String,
                            val txnMsg: String
                            )
