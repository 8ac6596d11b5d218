/*
 * Lists bill-payment categories, each with a display label returned by getLabel. CABLE_TV and
 * CABLE share "Cable", and DTH and DTH_BV differ only in case, so the constant, not its label,
 * identifies a category.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BillCategory {
    MOBILE("Mobile"),
    DTH("Dth"),
    ELECTRICITY("Electricity"),
    INSURANCE("Insurance"),
    WATER("Water"),
    GAS("Gas"),
    EMI("EMI Payments"),
    MUNICIPALITY("Municipality Tax"),
    LANDLINE("Landline"),
    MOBILE_POSTPAID("Postpaid"),
    LPG_GAS("LPG Booking"),
    CABLE_TV("Cable"),
    DTH_BV("DTH"),
    FASTAG("Fastag"),
    BROADBAND("Broadband"),
    CABLE("Cable"),
    /**
     * Unlike the other constants this name is mixed case, so name() and valueOf use "Prepaid", not
     * "PREPAID".
     */
    Prepaid("Prepaid"),
    DATA_CARD("Datacard Prepaid"),
    DIGITAL_VOUCHER("Digital Voucher"),
    TRAFFIC_CHALLAN("Traffic Challan");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(BillCategory.values());

    private final String label;

    BillCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
