/*
 * Names income types, each with a display label returned by getLabel, one per constant in
 * declaration order.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IncomeType {
    COMMISSION_WALLET_INCOME("Commission Wallet Income"),
    /**
     * Shares "Commission Wallet Income" with COMMISSION_WALLET_INCOME, so both display the same
     * text. Code that must tell them apart has to compare the constants or name(), not the labels.
     */
    COMMISSION_WALLET_INCOME_NEW("Commission Wallet Income"),
    BOOSTER_WALLET_INCOME("Booster Wallet Income"),
    SALARY_INCOME("Salary Income"),
    SUPPORT_FUND_INCOME("Support Fund Income"),
    EXTRA_PREMIUM_INCOME("Extra Premium Income"),
    SUPER_PREMIUM_INCOME("Super Premium Income"),
    AFFILIATE_PROGRAM_INCOME("Affiliate Program Income"),
    SIGNUP_WALLET_INCOME("Signup Wallet Income"),
    PREMIUM_WALLET_INCOME("Premium Wallet Income"),
    DOUBLE_DHAMAKA_INCOME("Double Dhamaka Income"),
    DOUBLE_DHAMAKA_SALARY("Double Dhamaka Salary"),
    BONANZA_WALLET_INCOME("Bonanza Wallet Income");

    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(IncomeType.values());

    private final String label;

    IncomeType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
