/*
 * Tags two service categories with labels read through getLabel. BBPS_RECHARGE's label is the
 * lowercase "bbps", so a case-sensitive comparison against "BBPS" does not match.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceCategory {

    BBPS_RECHARGE("bbps"),
    PREMIUM_SERVICES("Premium Service");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ServiceCategory.values());

    private final String label;

    ServiceCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
