/*
 * Lists report kinds with display labels, read through getLabel. The label often differs from the
 * name: COMMISION_SLAB reads "Service Commission" and DOUBLE_DHAMAKA_SALARY_STAT reads "DD
 * Salary". Use name() as the key and the label for display only.
 */
package app.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReportType {
    RECHARGE("Recharge"),
    BBPS("BBPS"),
    MONEY_TRANSFER("Money Transfer"),
    LIC("LIC"),
    AEPS("Aeps"),
    MICRO_ATM("Micro Atm"),
    SETTLEMENT("Settlement"),
    UPI("Upi"),
    /**
     * The constant is spelled COMMISION_SLAB, and valueOf needs that exact spelling.
     */
    COMMISION_SLAB("Service Commission"),
    REFERRAL("Referral"),
    ROYALTY("Royalty"),
    BOOSTER_CLUB("Booster Club"),
    DISPUTE("Dispute"),
    SALARY("Salary"),
    STATEMENT("Statement Before 30Nov 2023"),
    PAN_ACTIVE("Pan Member Active"),
    PAN_PENDING("PAN Member Pending"),
    AFFILIATE_LEAD_REQUEST("Affiliate Lead Request"),
    AFFILIATE_LEAD_LIST("Affiliate Lead List"),
    /**
     * The label "PremiumMemberList Flashed" joins its first words without spaces, unlike the other
     * labels.
     */
    PREMIUM_MEMBER_LIST_FLASHED("PremiumMemberList Flashed"),
    ACTIVE_INCOME("Active Income"),
    INACTIVE_INCOME("Inactive Income"),
    DOUBLE_DHAMAKA("Double Dhamaka"),
    DOUBLE_DHAMAKA_LIST("Double Dhamaka List"),
    DOUBLE_DHAMAKA_SALARY_STAT("DD Salary"),
    DOUBLE_DHAMAKA_SALARY_INCOME_REPORT("Salary Income Report"),
    DOUBLE_DHAMAKA_SALARY_WALLET_REPORT("Salary Wallet Report"),
    DOUBLE_DHAMAKA_WALLET_REPORT("Double Dhamaka Wallet Report"),
    DOUBLE_DHAMAKA_INCOME_REPORT("Double Dhamaka Income Report"),
    DOUBLE_DHAMAKA_REFERRAL_LIST("Double Dhamaka Referral List");

    /**
     * Read-only list of all thirty constants in declaration order.
     */
    private static final EnumEntries lookup =
            EnumEntriesKt.enumEntries(ReportType.values());

    private final String label;

    ReportType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
