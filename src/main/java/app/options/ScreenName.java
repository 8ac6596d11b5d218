/*
 * Holds screen identifiers whose labels mostly repeat the constant name.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenName {
    MBazaarFragment("MBazaarFragment"),
    /**
     * The label "MBizIncomeDashboardFragment" differs from name() "MBizDashboardFragment", so the
     * two strings are not interchangeable.
     */
    MBizDashboardFragment("MBizIncomeDashboardFragment"),
    RoyalTeamLevelWiseFragment("RoyalTeamLevelWiseFragment");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ScreenName.values());

    private final String label;

    ScreenName(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
