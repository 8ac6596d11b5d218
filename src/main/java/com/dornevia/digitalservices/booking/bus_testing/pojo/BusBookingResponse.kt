/*
 * Wraps BusBookingData with a status flag and a numeric response code.
 */
package com.dornevia.digitalservices.booking.bus_testing.pojo

data class BusBookingResponse(
    val status: Boolean,
    val response_code: Int,
    val data: BusBookingData
)
