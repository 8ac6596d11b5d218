/*
 * Holds one affiliate lead record, with field names that match its data keys. The lead status is
 * kept both as the LeadStatus number and as the statusName text.
 */
package com.dornevia.digitalservices.reports.models

data class AffiliateLeadListModel (

    val CityName: String,
    val CustoerPin: String,
    val CustomerEmail: String,
    val CustomerMobile: String,
    val CustomerName: String,
    val CustomerPan: String,
    val EntryDate: String,
    val Id: Int,
    val LeadDate: String,
    val LeadStatus: Int,
    val MemberCode: String,
    val MemberName: String,
    val ProgramId: Int,
    val ProgramName: String,
    val ReferenceNo: String,
    val StateName: String,
    val statusName: String

)
