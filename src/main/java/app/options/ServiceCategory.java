package app.options;

import Rc.a_2;
import Rc.b_2;

public enum ServiceCategory {

    /**
     * Label casing is inconsistent ("bbps" vs "Premium Service"), so exact matches on getLabel
     * must respect it.
     */
    BBPS_RECHARGE("bbps"),
    PREMIUM_SERVICES("Premium Service");

    private static final a_2 lookup =
            b_2.a(ServiceCategory.values());

    private final String label;

    ServiceCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
