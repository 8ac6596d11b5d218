/*
 * Lists document services with display labels returned by getLabel. Many labels embed a newline so
 * that a text view renders them on two lines; for example, "Aadhar\nUpdate" shows "Aadhar" above
 * "Update".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DocumentService {
    ESHARM("E-Shram"),
    PASSPORT("Passport"),
    PANCARD("Pancard"),
    AYUSHMAN_BHARAT("Ayushman\nBharat"),
    VOTER_ID("Voter ID"),
    AADHAR_UPDATE("Aadhar\nUpdate"),
    PAN_AADHAR_LINK("Pan Aadhar\nLink"),
    AADHAR_CENTER("Aadhar\nCenter"),
    BIHAR_DOCUMENT("Bihar\nDocument"),
    MP_ONLINE("MP\nDocument"),
    JHARKHAND_DOCUMENT("Jharkhand\nDocument"),
    HARYANA_DOCUMENT("Haryana\nDocument"),
    UP_DOCUMENT("UP\nDocument"),
    SERVICE_REQUEST("Service\nRequest"),
    MINI_MATM("Mini\nMAtm"),
    MATM_ORDER_HISTORY("MAtm Order History"),
    PAN_ADDRESS_NDSL("Pancard Address Update NDSL"),
    PAN_ADDRESS_UTI_ITSL("Pancard Address Update UTI ITSL"),
    EPFO("EPFO"),
    /**
     * The label "ESI" differs from the name ESIC, so a lookup by label and one by name() use
     * different strings.
     */
    ESIC("ESI");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(DocumentService.values());

    private final String label;

    DocumentService(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
