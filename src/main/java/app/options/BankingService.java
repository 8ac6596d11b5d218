package app.options;

import Rc.a_2;
import Rc.b_2;

public enum BankingService {

    CASH_WITHDRAWAL("Cash Withdrawal"),
    BALANCE_ENQUIRY("Balance Enquiry"),
    MINI_STATEMENT("Mini Statement"),
    AADHAR_PAY("Aadhar Pay");

    /**
     * A static initialiser runs after every constant is built, so values() is complete here.
     */
    private static final a_2 lookup =
            b_2.a(BankingService.values());

    private final String label;

    BankingService(String label) {
        this.label = label;
    }
}
