/*
 * Orders club tiers from BRONZE to CROWN_AMBASSADOR by declaration and builds a report title from
 * each label.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClubTier {
    BRONZE("Bronze"),
    SILVER("Silver"),
    GOLD("Gold"),
    PLATINUM("Platinum"),
    DIAMOND("Diamond"),
    ROYAL_STAR("Royal Star"),
    CROWN_STAR("Crown Star"),
    CROWN_AMBASSADOR("Crown Ambassador");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ClubTier.values());

    private final String label;

    ClubTier(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Overrides Enum.toString, so printing or concatenating a tier yields this title and not the
     * constant name, while name() still gives the key. For example, ROYAL_STAR gives "Royal Star
     * Report" and GOLD gives "Gold Club Report".
     */
    @Override
    public String toString() {
        switch (this) {
            case ROYAL_STAR:
                return this.label + " Report";
            case CROWN_STAR:
                return this.label + " Report";
            case CROWN_AMBASSADOR:
                return this.label + " Report";
            default:
                return this.label + " Club Report";
        }
    }
}
