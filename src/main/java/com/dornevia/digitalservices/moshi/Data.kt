/*
 * Holds one record's bank account and transaction fields, each mapped from a capitalized JSON key
 * to a nullable string.
 */
package com.dornevia.digitalservices.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter, and because every property is nullable, absent keys decode to
 * null.
 */
@JsonClass(generateAdapter = true)
data class Data(
	@Json(name = "AccountHolder")
	val accountHolder: String?,
	@Json(name = "AccountNumber")
	val accountNumber: String?,
	@Json(name = "Amount")
	val amount: String?,
	@Json(name = "BANKREFID")
	val bANKREFID: String?,
	@Json(name = "BID")
	val bID: String?,
	@Json(name = "BankName")
	val bankName: String?,
	@Json(name = "CustomerID")
	val customerID: String?,
	@Json(name = "IFSC")
	val iFSC: String?,
	@Json(name = "RefID")
	val refID: String?,
	@Json(name = "TxnID")
	val txnID: String?
)
