/*
 * Pairs each supported bank with a display label such as "Icici Bank", which getLabel returns
 * unchanged.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankName {
    ICICI_BANK("Icici Bank"),
    YES_BANK("Yes Bank"),
    FINO_BANK("Fino Bank"),
    RBL_BANK("Rbl Bank");

    /**
     * Read-only list of all four banks in declaration order, built once when the enum class
     * initializes.
     */
    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(BankName.values());

    private final String label;

    BankName(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
