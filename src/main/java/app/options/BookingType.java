package app.options;

import Rc.a_2;
import Rc.b_2;

public enum BookingType {
    /**
     * The label "Irctc" differs in case from TravelService.IRCTC's "IRCTC"; compare constants, not
     * labels.
     */
    IRCTC("Irctc"),
    BUS_BOOKING("Bus"),
    HOTEL_BOOKING("Hotel"),
    FLIGHT_BOOKING("Flight"),
    SHIP_BOOKING("Cruise Ship"),
    CAB_BOOKING("Cab");

    private static final a_2 lookup =
            b_2.a(BookingType.values());

    private final String label;

    BookingType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
