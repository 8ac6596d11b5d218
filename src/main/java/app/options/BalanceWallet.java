/*
 * Gives each kind of balance wallet a fixed display label, read through getLabel. The constant's
 * name() stays the stable key, and the label is the text shown.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BalanceWallet {

    MAIN_WALLET("Main Wallet"),
    INCOME_WALLET("Income Wallet"),
    /**
     * Shares the label "Income Wallet" with INCOME_WALLET, so a label cannot be mapped back to one
     * constant; compare constants, not labels.
     */
    COMMISSION_WALLET_NEW("Income Wallet"),
    DAILY_INCOME_WALLET("Daily Income"),
    BOOSTER_INCOME_WALLET("Booster Income Wallet"),
    ROYALTY_INCOME_WALLET("Royalty Income Wallet"),
    M2C_BAZAAR("M2c Bazaar"),
    M2C_WALLET("M2c Wallet Recharge"),
    REFERRAL_WALLET("Active Referral Wallet"),
    AFFILIATE_WALLET("Affiliate Wallet"),
    POINT_WALLET("Bonus Wallet"),
    SIGNUP_POINT_WALLET("Signup Bonus Wallet"),
    PREMIUM_POINT_WALLET("Premium Bonus Wallet"),
    BONANZA_WALLET("Bonanza Wallet");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(BalanceWallet.values());

    private final String label;

    BalanceWallet(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
