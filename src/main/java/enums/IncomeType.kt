package enums

/**
 * The MBiz incomes a member can move to a wallet. The MBiz dashboard hands one on as the
 * "incomeType" extra (incomeType) and the income transfer screen matches it (key): the same text.
 */
enum class IncomeType(val key: String) {
    SELF_CASHBACK("SELF_CASHBACK"),
    TEAM_SALARY("TEAM_SALARY"),
    MBT_CLUB("MBT_CLUB"),
    BIZ_REWARD("BIZ_REWARD"),
    UPLINE_TO_DOWNLINE_INCOME("UPLINE_TO_DOWNLINE_INCOME");

    val incomeType: String
        get() = key
}
