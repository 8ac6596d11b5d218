package app.options;

import Rc.a_2;
import Rc.b_2;

public enum InsuranceProduct {
    /**
     * No leading space here, unlike InsuranceType.INSURANCE, so the two labels never compare
     * equal.
     */
    INSURANCE("Insurance"),
    POSP("POSP"),
    BIKE("Bike"),
    HEALTH("Health"),
    CAR("Car"),
    TERM("Term");

    private static final a_2 lookup =
            b_2.a(InsuranceProduct.values());

    private final String label;

    InsuranceProduct(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
