/*
 * Lists wallet actions with user-facing labels from getLabel; for example, FUND_REQUEST shows "Add
 * Money" and COIN_TO_COIN_TRANSFER shows "Bonus Wallet Transfer".
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalletAction {
    FUND_REQUEST("Add Money"),
    WALLET_TRANSFER("Wallet Transfer"),
    UPI_QR_CODE("UPI QrCode"),
    MONEY_TRANSFER("Money Transfer"),
    SETTLEMENT("Settlement"),
    WALLET_QR_CODE("Wallet QR"),
    ORDER_MATM("Order MAtm"),
    MICRO_ATM("Micro Atm"),
    CREDIT_CARD("Credit Card"),
    WALLET("Wallet"),
    /**
     * Has the same label, "Bonus Wallet", as BalanceWallet.POINT_WALLET, but the two belong to
     * separate enum types, so they are never equal.
     */
    POINT_WALLET("Bonus Wallet"),
    COIN_TO_COIN_TRANSFER("Bonus Wallet Transfer"),
    INCOME_WALLET("Income Wallet"),
    PANCARD("Pan Card"),
    INSURANCE("Insurance"),
    LOAN("Loan");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(WalletAction.values());

    private final String label;

    WalletAction(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
