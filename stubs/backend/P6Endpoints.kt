// Backend stand-in, part P6 (wallet dashboards and income-to-main transfers): each income
// wallet's balance and its transfer into the main wallet against the transaction PIN, as
// IncomeTransferActivity pairs them (balance endpoint, transfer endpoint, balance field), the
// coin transfer between members and the wallet statements.
package backend

internal fun BackendStandIn.p6Endpoints() {
    class Income(val balance: String, val transfer: String, val field: String, val answersWithCode: Boolean = false)
    val incomes = listOf(
        Income("GetCommissionWallet", "V1_GetCommisionWallet_Inc_Main_Ver2", "CommissionWallet"),
        Income("GetCommissionWallet_New", "V1_GetCommisionWallet_Inc_Main_Ver2", "CommissionWallet"),
        Income("GetMemberBoosterWallet", "V1_GetBooster_Inc_Main_Ver2", "BoosterWallet"),
        Income("GetSalaryIncomeWallet", "V1_GetSaveTr_Salary_Main_Ver2", "SalaryWallet"),
        Income("GetSupportFundWallet", "V1_GetSaveTr_SupportFund_Main_Ver2", "SupportFundWallet"),
        Income("GetMemberSignupPointWallet", "V1_GetSaveTr_Signup_Main_Ver2", "SingupWallet"),
        Income("GetMemberPremiumPointWallet", "V1_GetSaveTr_Premium_Main_Ver2", "PremiumWallet"),
        Income("GetMemberExtraPremiumWallet", "V1_Transfer_Extra_To_MainWallet_Ver2", "ExtraPackageWallet", true),
        Income("GetMemberSuperPremiumWallet", "V1_Transfer_Super_To_MainWallet_Ver2", "SuperPackageWallet", true),
        Income("GetMemberAffiliateWallet", "V1_Transfer_AffliateProgramWallet_To_MainWallet_Ver2", "AffiliateWallet", true),
        Income("V1_GetMemberBonanzaWallet_Ver2", "V1_Transfer_Bonanza_To_MainWallet_Ver2", "BonanzaWallet", true),
        Income("V1_GetMemberBonusWallet_Ver2", "V1_GetSaveTr_Inc_Main_Ver2", "BonusWallet"),
        Income("GetMemberRoyaltyWallet", "V1_GetRoyalty_Inc_Main_Ver2", "RoyaltyWallet"),
        Income("GetMemberDailyWorkingWallet", "V1_GetDailyWorking_Inc_Main_Ver2", "DailyWorkingWallet"),
        Income("GetCoinWallet", "", "CoinWallet")
    )
    // Wallet statements (dashboards, MemberPointWalletDashboard): {MemberId, FromDate, ToDate
    // (yyyy-M-d)} -> {Table: [{date, memberid, PayDate, Credit, Debit, Narration}]}, newest first.
    val reports = mapOf(
        "Get_DailyWorkingWallet_Report" to "DailyWorkingWallet", "Get_BoosterWallet_Report" to "BoosterWallet",
        "Get_CoinWallet_Report" to "CoinWallet", "V1_Get_CoinWallet_Report_Ver2" to "CoinWallet",
        "Get_SignUpWallet_Report" to "SingupWallet", "Get_PremiumWallet_Report" to "PremiumWallet"
    )
    for ((report, wallet) in reports) on(report) { c ->
        val m = c.member()
        mapOf("Table" to statement(m, null, c["FromDate"], c["ToDate"], "yyyy-M-d").filter { it.wallet == wallet }.map {
            mapOf("date" to it.time(), "memberid" to m?.code, "PayDate" to it.time("dd/MM/yyyy"),
                "Credit" to maxOf(it.amount, 0.0), "Debit" to maxOf(-it.amount, 0.0), "Narration" to it.detail)
        })
    }
    // CommissionWalletActivity: {MemberId, FDate, Tdate (yyyy-MM-d)} -> {Table: [commission wallet rows of those
    // days, newest first]}.
    on("GetCommissionWallet_st") { c ->
        mapOf("Table" to statement(c.member(), null, c["FDate"], c["TDate"], "yyyy-MM-dd").filter { it.wallet == "CommissionWallet" }.map {
            mapOf("TransactionDate" to it.time(), "Debit" to maxOf(-it.amount, 0.0), "Credit" to maxOf(it.amount, 0.0),
                "bALANCE" to it.balance, "Narration" to it.detail, "SavingTransactionId" to "TXN" + it.id, "Category" to it.service)
        })
    }
    // MemberCommissionInfoFragment: {MemberId, MemberCode} -> {Table: [{TodayIncome, TotalIncome}], Table1: [the same
    // per service {ServiceName, TotalIncome, TodayIncome}]}, summed from the credits to the member's commission wallet.
    on("V1_GetMemberCommissionInfo_Ver2") { c ->
        val today = java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date())
        val credits = transactions.filter { it.memberId == c.member()?.id && it.wallet == "CommissionWallet" && it.amount > 0 }
        fun income(rows: List<BackendStandIn.Txn>) = mapOf("TotalIncome" to rows.sumOf { it.amount },
            "TodayIncome" to rows.filter { it.time("yyyyMMdd") == today }.sumOf { it.amount })
        mapOf("Table" to listOf(income(credits)), "Table1" to credits.groupBy { it.service }.map { (service, rows) -> mapOf("ServiceName" to service) + income(rows) })
    }
    // MemberCommissionInfoFragment: {MemberId} -> {Table: [per level {TeamOfMember, LevelId, TeamMember, TotalPremium,
    // TotalFreeUsers}], Table1: [the whole team's {Total, TeamMember, TotalPremium, TotalFreeUsers}]}, walked down the
    // sponsor tree that P8 keeps (records["team"]).
    on("RoyaltyTeam_Summary_Other") { c ->
        val team = ArrayList<Pair<BackendStandIn.Member, Int>>()
        var level = listOfNotNull(c.member())
        while (level.isNotEmpty()) {
            level = records["team"].orEmpty().filter { row -> level.any { it.id == row["IntroId"] } }.mapNotNull { memberById(it["MemberId"].toString()) }
            val depth = (team.lastOrNull()?.second ?: 0) + 1
            level.forEach { team += it to depth }
        }
        fun counts(rows: List<Pair<BackendStandIn.Member, Int>>) = mapOf("TeamMember" to rows.size,
            "TotalPremium" to rows.count { it.first.premium == 1 }, "TotalFreeUsers" to rows.count { it.first.premium == 0 })
        mapOf("Table" to team.groupBy { it.second }.map { (l, rows) -> mapOf("TeamOfMember" to c.member()?.id, "LevelId" to l) + counts(rows) },
            "Table1" to listOf(mapOf("Total" to team.size.toString()) + counts(team)))
    }
    // CoinTransferActivity: encrypted {MemberId, ToMemberId, TransferAmount, TransactionPassword} -> {Code, Message}.
    on("Coin_To_Coin_Transfer_TxnPassword") { c -> memberTransfer(c, "CoinWallet", "Coin Transfer") }
    for (income in incomes) {
        // {MemberId} -> {Table: [{<field>, SavingBalance, MainWallet}]}.
        on(income.balance) { c ->
            val m = c.member()
            mapOf("Table" to if (m == null) emptyList() else listOf(mapOf(
                income.field to (m.wallets[income.field] ?: 0.0),
                "SavingBalance" to m.wallets["SavingBalance"], "MainWallet" to m.wallets["MainWallet"])))
        }
        // encrypted {MemberId, Amt, TransactionPassword} -> {Code, Message} or [{MsgType, Msg}].
        if (income.transfer.isNotEmpty()) on(income.transfer) { c ->
            val m = c.member()
            val amount = c["Amt"]?.toDoubleOrNull() ?: 0.0
            val refusal = when {
                m == null -> "Invalid Member"
                m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
                amount <= 0 -> "Invalid Amount"
                amount > (m.wallets[income.field] ?: 0.0) -> "Insufficient Balance"
                else -> {
                    post(m, income.field, -amount, "Income Transfer", "${income.field} to Main Wallet")
                    post(m, "MainWallet", amount, "Income Transfer", "From ${income.field}")
                    null
                }
            }
            val message = refusal ?: "Rs. $amount transferred to Main Wallet"
            if (income.answersWithCode) mapOf("Code" to (if (refusal == null) "200" else "400"), "MsgType" to (if (refusal == null) 1 else 0), "Message" to message)
            else listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Msg" to message))
        }
    }
}
