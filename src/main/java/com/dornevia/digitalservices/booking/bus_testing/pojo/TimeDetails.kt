/*
 * Bundles a location's identifiers, address, contact, amenities and time as ten non-null strings;
 * data-class equality compares all ten.
 */
package com.dornevia.digitalservices.booking.bus_testing.pojo

data class TimeDetails(
        val address: String,
        val bpAmenities: String,
        val bpId: String,
        val bpIdentifier: String,
        val bpName: String,
        val contactNumber: String,
        val landmark: String,
        val location: String,
        val prime: String,
        val time: String
)
