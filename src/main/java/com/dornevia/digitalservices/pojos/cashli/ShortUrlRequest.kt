/*
 * Immutable request value pairing a string partner identifier with a numeric offer identifier.
 */
package com.dornevia.digitalservices.pojos.cashli

data class ShortUrlRequest(
    val partnerId:String,
    val offerId:Int,
)
