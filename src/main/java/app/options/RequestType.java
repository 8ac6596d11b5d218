/*
 * Labels request kinds for display. Most labels hold a newline so they render as two lines; for
 * example, "Credit Card\nRequest" becomes "Credit Card" over "Request".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestType {
    CREDIT_CARD_REQUEST("Credit Card\nRequest"),
    PERSONAL_LOAN_REQUEST("Personal Loan\nRequest"),
    CREDIT_CARD_PAYMENT("Credit Card\nPayment"),
    REQUEST_REPORT("Request Report"),
    LOAN_LEAD("Loan Lead\nRequest"),
    /**
     * The label reads "Affiliation Income\nRequest", not the "Affiliate" wording of the constant
     * name.
     */
    AFFILIATE_PROGRAM("Affiliation Income\nRequest"),
    PACKAGE_PREMIUM("Premium Package"),
    DOUBLE_DHAMAKA("Double Dhamaka");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(RequestType.values());

    private final String label;

    RequestType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
