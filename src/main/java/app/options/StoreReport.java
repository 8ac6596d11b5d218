/*
 * Gives store reports short labels through getLabel: CSC reads "My Store", and the two report
 * constants read "Transaction" and "Performance".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StoreReport {
    CSC("My Store"),
    STORE_TRANSACTION_REPORT("Transaction"),
    STORE_PROGRAM_PERFORMANCE_REPORT("Performance");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(StoreReport.values());

    private final String label;

    StoreReport(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
