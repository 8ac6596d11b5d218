/*
 * Gives each club category a display label through getLabel. The label can differ from the name,
 * as CLUB_ACHIEVEMENT shows "Club Income".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClubCategory {
    ROYALTY_CLUB("Royalty Club"),
    CLUB_ACHIEVEMENT("Club Income"),
    SALARY("Salary"),
    SUPPORT_FUND("Support Fund"),
    MBIZ_REWARD("MBiz Reward");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ClubCategory.values());

    private final String label;

    ClubCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
