/*
 * Models a bus-trip search response as a tree of immutable Kotlin data classes nested inside one
 * another. The top level holds a status flag, a numeric response code and a Data payload. Data
 * holds two agent strings and a possibly null list of AvailableTrip. Each trip nests one Businfo
 * plus lists of boarding points, dropping points and fare details. No logic runs here beyond the
 * equals, hashCode, toString, copy and componentN that data classes generate from constructor
 * properties. Almost every leaf value is a String, including counts, flags, times and amounts, so
 * callers must parse them.
 */
package com.dornevia.digitalservices.pojos.booking

/**
 * Only status (Boolean) and response_code (Int) are typed scalars here, and the data payload is
 * required and non-null.
 */
data class BusBookingAvailableTripsData(
    val `data`: Data,
    val response_code: Int,
    val status: Boolean
) {
    /**
     * The emptyList default applies only when the constructor is called without availableTrips. An
     * explicit null stays null, so readers should treat null and empty alike, for example with
     * orEmpty().
     */
    data class Data(
        val agentMappedToCp: String,
        val agentMappedToEarning: String,
        val availableTrips: List<AvailableTrip>? = emptyList()
    ) {
        /**
         * Nested classes here are not inner, so a trip holds no reference to its Data. Seat counts
         * and flags are Strings, so comparing them as text misorders numbers: "10" sorts before
         * "9". The fares list and fareDetails are independent, and nothing links their sizes or
         * order.
         */
        data class AvailableTrip(
            val AC: String,
            val SSAgentAccount: String,
            val additionalCommission: String,
            val agentServiceCharge: String,
            val agentServiceChargeAllowed: String,
            val allowLadiesToBookDoubleSeats: String,
            val allowLadyNextToMale: String,
            val arrivalTime: String,
            val availCatCard: String,
            val availSrCitizen: String,
            val availableSeats: String,
            val availableSingleSeat: String,
            val avlWindowSeats: String,
            val boCommission: String,
            val boPriorityOperator: String,
            val boardingTimes: List<BoardingTime>,
            val bookable: String,
            val bpDpSeatLayout: String,
            val busCancelled: String,
            val busImageCount:String,
            val busRoutes: String,
            val busServiceId: String,
            val busType: String,
            val busTypeId: String,
            val businfo: Businfo,
            val callFareBreakUpAPI: String,
            val cancellationCalculationTimestamp: String,
            val cancellationPolicy: String,
            val departureTime: String,
            val destination: String,
            val doj: String,
            val dropPointMandatory: String,
            val droppingTimes: List<DroppingTimes>,
            val duration: String,
            val exactSearch: String,
            val fareDetails: List<FareDetail>,
            val fares: List<String>,
            val flatComApplicable: String,
            val flatSSComApplicable: String,
            val gdsCommission: String,
            val groupOfferPriceEnabled: String,
            val happyHours: String,
            val id: String,
            val idProofRequired: String,
            val imagesMetadataUrl: String,
            val isLMBAllowed: String,
            val liveTrackingAvailable: String,
            val mTicketEnabled: String,
            val maxSeatsPerTicket: String,
            val nextDay: String,
            val noSeatLayoutAvailableSeats: String,
            val noSeatLayoutEnabled: String,
            val nonAC: String,
            val offerPriceEnabled: String,
            val operator: String,
            val otgEnabled: String,
            val partialCancellationAllowed: String,
            val partnerBaseCommission: String,
            val primaryPaxCancellable: String,
            val primo: String,
            val rbRouteId: String,
            val rbServiceId: String,
            val routeId: String,
            val rtc: String,
            val seater: String,
            val selfInventory: String,
            val serviceStartTime: String,
            val singleLadies: String,
            val sleeper: String,
            val socialDistancing: String,
            val source: String,
            val subBusType: String,
            val tatkalTime: String,
            val travels: String,
            val unAvailable: String,
            val vaccinatedBus: String,
            val vaccinatedStaff: String,
            val vehicleType: String,
            val viaRt: String,
            val zeroCancellationTime: String
        ) {
            // BoardingTime and DroppingTimes have the same fields but are distinct types.
            // Generated equals is false between them even when every value matches, and one cannot
            // be passed where the other is expected without copying fields.
            data class BoardingTime(
                val address: String,
                val bpId: String,
                val bpIdentifier: String,
                val bpName: String,
                val contactNumber: String,
                val landmark: String,
                val location: String,
                val prime: String,
                val time: String
            )

            // Each trip carries exactly one non-null Businfo, whose three values are plain Strings
            // with no format enforced.
            data class Businfo(
                val busNumber: String,
                val driverMobile: String,
                val driverName: String
            )

            // Time is a String, so sorting dropping points by it is textual and only matches clock
            // order if every value has the same fixed-width format.
            data class DroppingTimes(
                val address: String,
                val bpId: String,
                val bpIdentifier: String,
                val bpName: String,
                val contactNumber: String,
                val landmark: String,
                val location: String,
                val prime: String,
                val time: String
            )

            // Every amount is a String, and totalFare is stored as given, not computed from the
            // other parts. Both absolute and percentage forms exist for markup, operator service
            // charge and service tax, and nothing here decides which one applies.
            data class FareDetail(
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
        }
    }
}
