package app.bus.dummy

import java.io.Serializable

/**
 * The bus details of one trip ("businfo" in the available-trips answer).
 */
data class BusInfo(
    val busNumber: String,
    val driverMobile: String,
    val driverName: String
) : Serializable
