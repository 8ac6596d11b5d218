/*
 * Holds the booking payload: seat counts, boarding and dropping times as strings, and fare
 * details.
 */
package com.dornevia.digitalservices.booking.bus_testing.pojo

data class BusBookingData(
    val availableSeats: String,
    val availableSingleSeat: String,
    val boardingTimes: String,
    val droppingTimes: String,
    val fareDetails: List<FareDetails>
)
