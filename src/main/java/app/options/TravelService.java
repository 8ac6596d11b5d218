/*
 * Lists travel services with display labels from getLabel, one per constant. ALL is declared last,
 * so its ordinal is the highest.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TravelService {
    IRCTC("IRCTC"),
    CONFIRM_TICKET("Confirm Ticket"),
    SPORT_TRAIN("Sport Train"),
    PARIVAHAN("Parivahan"),
    BUS_TICKET("Bus tkt"),
    MY_TRIP("My Trip"),
    OLA("OLA"),
    UBER("UBER"),
    METRO_DELHI("Metro"),
    /**
     * Shares the label "Metro" with METRO_DELHI, so the two show identical text; only the constant
     * or name() separates them.
     */
    METRO("Metro"),
    GO_IBIBO("GoIbibo"),
    IXIGO("Ixigo"),
    CLEAR_TRIP("ClearTrip"),
    BOOKING_COM("Booking.com"),
    MAKE_MY_TRIP_HOTELS("MMT Hotel"),
    MAKE_MY_TRIP_FLIGHTS("MMT Flight"),
    INDIGO("Indigo"),
    ALL("All");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(TravelService.values());

    private final String label;

    TravelService(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
