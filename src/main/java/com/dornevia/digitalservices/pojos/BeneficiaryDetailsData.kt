package com.dornevia.digitalservices.pojos

/**
 * One entry of a pick list (a beneficiary or a transfer type): its id and the name shown.
 */
class BeneficiaryDetailsData(var id: String, var name: String)
