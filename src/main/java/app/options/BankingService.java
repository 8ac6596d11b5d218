/*
 * Names four banking operations; each constant is built with a display label, such as "Cash
 * Withdrawal", that the constructor stores in a final field.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BankingService {

    CASH_WITHDRAWAL("Cash Withdrawal"),
    BALANCE_ENQUIRY("Balance Enquiry"),
    MINI_STATEMENT("Mini Statement"),
    AADHAR_PAY("Aadhar Pay");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(BankingService.values());

    private final String label;

    BankingService(String label) {
        this.label = label;
    }
}
