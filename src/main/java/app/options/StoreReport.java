package app.options;

import Rc.a_2;
import Rc.b_2;

public enum StoreReport {
    /**
     * CSC shows "My Store", while the report constants use short labels like "Transaction".
     */
    CSC("My Store"),
    STORE_TRANSACTION_REPORT("Transaction"),
    STORE_PROGRAM_PERFORMANCE_REPORT("Performance");

    private static final a_2 lookup =
            b_2.a(StoreReport.values());

    private final String label;

    StoreReport(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
