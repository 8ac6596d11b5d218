package app.options;

import Rc.a_2;
import Rc.b_2;

public enum ScreenName {
    MBazaarFragment("MBazaarFragment"),
    /**
     * This label differs from the constant name: "MBizIncomeDashboardFragment". The other two
     * match exactly.
     */
    MBizDashboardFragment("MBizIncomeDashboardFragment"),
    RoyalTeamLevelWiseFragment("RoyalTeamLevelWiseFragment");

    private static final a_2 lookup =
            b_2.a(ScreenName.values());

    private final String label;

    ScreenName(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
