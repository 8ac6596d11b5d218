/*
 * Maps booking kinds to short labels through getLabel, so SHIP_BOOKING shows "Cruise Ship" while
 * its name() stays "SHIP_BOOKING".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BookingType {
    IRCTC("Irctc"),
    BUS_BOOKING("Bus"),
    HOTEL_BOOKING("Hotel"),
    FLIGHT_BOOKING("Flight"),
    SHIP_BOOKING("Cruise Ship"),
    CAB_BOOKING("Cab");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(BookingType.values());

    private final String label;

    BookingType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
