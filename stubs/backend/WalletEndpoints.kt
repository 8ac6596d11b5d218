// Backend stand-in, wallets (wallet dashboards and income-to-main transfers): each income
// wallet's balance and its transfer into the main wallet against the transaction PIN, as
// IncomeTransferActivity pairs them (balance endpoint, transfer endpoint, balance field), the
// coin transfer between members and the wallet statements.
package backend

internal fun BackendStandIn.walletEndpoints() {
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
        Income("GetCoinWallet", "", "CoinWallet"),
        // PanIncomeWalletTransferActivity; AutopoolIncomeTransferActivity (its balance comes with the screen's extras).
        Income("GetMemberPanReferralWallet", "V1_Transfer_PanReferral_To_MainWallet_Ver2", "PanReferralWallet", true),
        Income("", "V1_GetPool1_Inc_Main_Ver2", "Pool1Wallet")
    ) + (2..5).map { Income("", "GetPool${it}_Inc_Main", "Pool${it}Wallet") }
    // Wallet statements (dashboards, MemberPointWalletDashboard, BonanzaStatement): {MemberId, FromDate, ToDate
    // (or FDate, TDate; yyyy-M-d, or M/d/yyyy from the daily and booster screens)} -> {Table: [{date, memberid,
    // PayDate, Credit, Debit, Narration}]}, newest first.
    val reports = mapOf(
        "Get_DailyWorkingWallet_Report" to "DailyWorkingWallet", "Get_BoosterWallet_Report" to "BoosterWallet",
        "Get_CoinWallet_Report" to "CoinWallet", "V1_Get_CoinWallet_Report_Ver2" to "CoinWallet",
        "Get_SignUpWallet_Report" to "SingupWallet", "Get_PremiumWallet_Report" to "PremiumWallet",
        "V1_GetBonanza_st_Ver2" to "BonanzaWallet"
    )
    for ((report, wallet) in reports) on(report) { c ->
        val m = c.member()
        val from = c["FromDate"] ?: c["FDate"]
        val to = c["ToDate"] ?: c["TDate"]
        val pattern = if (from.orEmpty().contains('/')) "M/d/yyyy" else "yyyy-M-d"
        mapOf("Table" to statement(m, null, from, to, pattern).filter { it.wallet == wallet }.map {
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
    // sponsor tree that TeamClubEndpoints keeps (records["team"]).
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
    // AllWalletReportFragment (signup wallet): {MemberId} -> {Table: [{SignUpPointWallet}]}.
    on("GetMemberBonusWallet") { c ->
        mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("SignUpPointWallet" to it.wallets["SingupWallet"]) }))
    }
    // AffiliateIncomeListReportFragment: form {MemberId} -> {Table: [{Amount, CreditDt, IncomeFrom, Level, MyDetails,
    // RegDt, Remarks}]}: the credits to the member's affiliate wallet, newest first.
    on("Get_AffiliateIncomeList") { c ->
        val m = c.member()
        mapOf("Table" to transactions.filter { it.memberId == m?.id && it.wallet == "AffiliateWallet" && it.amount > 0 }.reversed().map {
            mapOf("Amount" to it.amount, "CreditDt" to it.time(), "IncomeFrom" to (it.info["from"] ?: it.service), "Level" to (it.info["level"]?.toIntOrNull() ?: 0),
                "MyDetails" to "${m?.name}-${m?.code}", "RegDt" to it.time("dd/MM/yyyy"), "Remarks" to it.detail)
        })
    }
    // CoinTransferActivity: encrypted {MemberId, ToMemberId, TransferAmount, TransactionPassword} -> {Code, Message}.
    on("Coin_To_Coin_Transfer_TxnPassword") { c -> memberTransfer(c, "CoinWallet", "Coin Transfer") }
    for (income in incomes) {
        // {MemberId} -> {Table: [{<field>, SavingBalance, MainWallet}]}, SavingBalance being the main wallet.
        if (income.balance.isNotEmpty()) on(income.balance) { c ->
            val m = c.member()
            mapOf("Table" to if (m == null) emptyList() else listOf(mapOf(
                income.field to (m.wallets[income.field] ?: 0.0),
                "SavingBalance" to m.wallets["MainWallet"], "MainWallet" to m.wallets["MainWallet"]) +
                (if (income.field == "BonusWallet") referralIncome(m) else emptyMap())))
        }
        // encrypted {MemberId, Amt, TransactionPassword} -> {Code, Message} or [{MsgType, Msg}].
        if (income.transfer.isNotEmpty()) on(income.transfer) { c ->
            val refusal = moveIncome(c, income.field, "MainWallet", "Income Transfer")
            val message = refusal ?: "Rs. ${c["Amt"]?.toDoubleOrNull()} transferred to Main Wallet"
            if (income.answersWithCode) mapOf("Code" to (if (refusal == null) "200" else "400"), "MsgType" to (if (refusal == null) 1 else 0), "Message" to message)
            else listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Msg" to message))
        }
    }
}

/** The referral income credited to the member's bonus wallet: received (done) and pending, as the referral screens read it. */
private fun BackendStandIn.referralIncome(m: BackendStandIn.Member): Map<String, Double> {
    val credits = transactions.filter { it.memberId == m.id && it.wallet == "BonusWallet" && it.service == "Referral Income" }
    return mapOf("ReceivedRefferalIncome" to credits.filter { it.status == "Success" }.sumOf { it.amount },
        "PendingRefferalIncome" to credits.filter { it.status != "Success" }.sumOf { it.amount })
}
