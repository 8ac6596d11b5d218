/*
 * Describes one boarding or dropping stop, and being Serializable lets lists of it travel in a
 * fragment Bundle through putSerializable.
 */
package com.dornevia.digitalservices.booking.bus_testing.pojo

import java.io.Serializable

data class BusPoint(
    val address: String,
    val bpAmenities: String,
    val bpId: String,
    val bpIdentifier: String,
    val bpName: String,
    val contactNumber: String,
    val landmark: String,
    val location: String,
    val prime: Boolean,
    val time: String
) : Serializable
