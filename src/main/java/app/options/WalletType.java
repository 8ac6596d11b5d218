/*
 * Names wallet types, each with a label that is read through displayName() rather than the
 * getLabel used by the other enums here.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalletType {
    M2C_WALLET("M2c Wallet"),
    MAIN_WALLET("Main Wallet"),
    PRODUCT_WALLET("Product Wallet"),
    PURCHASE_WALLET("Purchase Wallet"),
    CASHBACK_WALLET("Cashback Wallet"),
    REDEEM_WALLET("Redeem Wallet"),
    COMMISSION_WALLET("Commission Wallet"),
    /**
     * The label is "SignUpPoint Wallet", while BalanceWallet.SIGNUP_POINT_WALLET shows "Signup
     * Bonus Wallet", so the same constant name displays different text in each enum.
     */
    SIGNUP_POINT_WALLET("SignUpPoint Wallet"),
    CASH_WALLET("Cash Wallet");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(WalletType.values());

    private final String label;

    WalletType(String label) {
        this.label = label;
    }

    public final String displayName() {
        return this.label;
    }
}
