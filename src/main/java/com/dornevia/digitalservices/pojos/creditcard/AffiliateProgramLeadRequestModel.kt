/*
 * Immutable lead record for an affiliate program, holding member, program, reference, customer
 * contact and PAN, location and lead date, all as strings.
 */
package com.dornevia.digitalservices.pojos.creditcard

data class AffiliateProgramLeadRequestModel(
    val MemberId: String,
    val ProgramId: String,
    val RefNo: String,
    val CustomerName: String, //name
    val CustomerMobile: String, //mobile Number
    val CustomerEmail: String, //emailId
    val CustomerPAN: String, //pan no
    val CityId: String,
    val StateId: String,
    val Pin: String,
    val LeadDate: String,
)
