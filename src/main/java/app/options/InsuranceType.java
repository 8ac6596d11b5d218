/*
 * Names three insurance types and stores one label per constant, set once by the constructor.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InsuranceType {
    /**
     * The label begins with a space, " Insurance", so it does not equal "Insurance".
     */
    INSURANCE(" Insurance"),
    VEHICLE("Vehicle"),
    PERSONAL("Personal");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(InsuranceType.values());

    private final String label;

    InsuranceType(String label) {
        this.label = label;
    }
}
