/*
 * Lists insurance products with display labels, which getLabel returns as written; for example,
 * HEALTH gives "Health" and POSP gives "POSP".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsuranceProduct {
    INSURANCE("Insurance"),
    POSP("POSP"),
    BIKE("Bike"),
    HEALTH("Health"),
    CAR("Car"),
    TERM("Term");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(InsuranceProduct.values());

    private final String label;

    InsuranceProduct(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
