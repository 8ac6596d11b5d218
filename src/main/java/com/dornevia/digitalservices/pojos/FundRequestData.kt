/*
 * Holds one fund request entry as plain text fields.
 */
package com.dornevia.digitalservices.pojos

/**
 * All nine fields are var, so equals and hashCode change once any field is reassigned.
 */
data class FundRequestData(var id: String, var requestAmount: String, var txnDate: String, var narration: String, var referenceNo: String, var referenceDate: String, var paymode: String, var status: String, var approvedOn: String)
