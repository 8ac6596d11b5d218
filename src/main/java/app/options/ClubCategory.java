package app.options;

import Rc.a_2;
import Rc.b_2;

public enum ClubCategory {
    ROYALTY_CLUB("Royalty Club"),
    /**
     * CLUB_ACHIEVEMENT displays "Club Income"; labels here do not follow constant names.
     */
    CLUB_ACHIEVEMENT("Club Income"),
    SALARY("Salary"),
    SUPPORT_FUND("Support Fund"),
    MBIZ_REWARD("MBiz Reward");

    private static final a_2 lookup =
            b_2.a(ClubCategory.values());

    private final String label;

    ClubCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
