/*
 * Carries one bus fare's components as unparsed strings; totalFare is stored as given and is never
 * computed from the other fields.
 */
package com.dornevia.digitalservices.booking.bus_testing.pojo

/**
 * Markup, operator service charge and service tax each keep an absolute and a percentage string
 * side by side.
 */
data class FareDetails(
        val bankTrexAmt: String,
        val baseFare: String,
        val bookingFee: String,
        val childFare: String,
        val gst: String,
        val levyFare: String,
        val markupFareAbsolute: String,
        val markupFarePercentage: String,
        val opFare: String,
        val opGroupFare: String,
        val operatorServiceChargeAbsolute: String,
        val operatorServiceChargePercentage: String,
        val serviceCharge: String,
        val serviceTaxAbsolute: String,
        val serviceTaxPercentage: String,
        val srtFee: String,
        val tollFee: String,
        val totalFare: String
)
