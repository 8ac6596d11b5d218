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
