package app.options;

import Rc.a_2;
import Rc.b_2;

public enum InsuranceType {
    /**
     * The label starts with a space, " Insurance", so it is not equal to
     * InsuranceProduct.INSURANCE's label.
     */
    INSURANCE(" Insurance"),
    VEHICLE("Vehicle"),
    PERSONAL("Personal");

    private static final a_2 lookup =
            b_2.a(InsuranceType.values());

    private final String label;

    InsuranceType(String label) {
        this.label = label;
    }
}
