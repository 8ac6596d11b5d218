// Backend stand-in, part P9 (prime, packages, Double Dhamaka, MBiz): upgrading oneself or another
// member to prime, paid from the member's main wallet at BackendStandIn.premiumAmount; buying
// premium and Double Dhamaka packages from the main wallet; the Double Dhamaka wallet and its
// statement; the MBiz wallet, its statement and the MBiz incomes moved into a wallet.
package backend

import backend.BackendStandIn.Member
import java.text.SimpleDateFormat

internal fun BackendStandIn.p9Endpoints() {
    // {Code, message, status} as the prime screens read it.
    fun upgrade(payer: Member?, target: Member?, pinOk: Boolean): Map<String, String> {
        val refusal = when {
            payer == null || target == null -> "Invalid Member"
            !pinOk -> "Invalid Transaction Password"
            target.premium == 1 -> "${target.code} is already a prime member"
            post(payer, "MainWallet", -premiumAmount, "Prime Upgrade", "Prime upgrade of ${target.code}") == null -> "Insufficient Balance"
            else -> { target.premium = 1; null }
        }
        return mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failure"),
            "message" to (refusal ?: "${target?.name} is now a prime member"))
    }
    // SelfMemberPremiumFragment: encrypted {MemberId}.
    on("V1_UpgradeToMember_Ver2") { c -> c.member().let { upgrade(it, it, true) } }
    // OtherMemberPremiumFragment: encrypted {MemberId, PremiumMemberId (id from GetReferralId), TransactionPassword}.
    on("V1_UpgradeToOtherMember_Ver2") { c ->
        val payer = c.member()
        upgrade(payer, c["PremiumMemberId"]?.let { memberById(it) }, payer?.pin == c["TransactionPassword"])
    }

    // Each member starts with an MBiz wallet, the MBiz incomes and a month's Double Dhamaka return.
    seed {
        for (m in members) {
            m.wallets += mapOf("BizWallet" to 1000.0, "SelfCashbackWallet" to 300.0, "SalaryIncomeWallet" to 200.0,
                "MBTIncomeWallet" to 100.0, "BizRewardWallet" to 150.0, "DownlineIncomeWallet" to 120.0)
            post(m, "DoubleDhamakaWallet", 450.0, "Double Dhamaka Income", "Double Dhamaka monthly return")
        }
    }

    // The packages on sale: premium ones (a price for free and one for prime members) and Double
    // Dhamaka ones (paid once, returned monthly over Duration months). Purchases are records.
    class Pack(val id: Int, val kind: String, val name: String, val free: Double, val prime: Double, val duration: Int = 0)
    val packs = listOf(Pack(1, "premium", "Silver Package", 1000.0, 800.0), Pack(2, "premium", "Gold Package", 2500.0, 2000.0),
        Pack(11, "dhamaka", "Double Dhamaka 2000", 2000.0, 2000.0, 20), Pack(12, "dhamaka", "Double Dhamaka 5000", 5000.0, 5000.0, 20),
        Pack(21, "mbiz", "M-Biz Starter", 2500.0, 2500.0, 12), Pack(22, "mbiz", "M-Biz Growth", 4500.0, 4500.0, 24))
    fun bought(m: Member?, kind: String) = records["packages"].orEmpty().filter { it["MemberId"] == m?.id && it["kind"] == kind }
    // The payer pays from the main wallet; the package goes to the beneficiary (the payer, or the
    // investor an MBiz purchase names). MBiz purchases are made against the payer's transaction PIN.
    fun purchase(c: BackendStandIn.Call, kind: String, beneficiary: Member? = c.member()): Map<String, String> {
        val m = c.member()
        val pack = packs.firstOrNull { it.kind == kind && it.id.toString() == c["PackageId"] }
        val price = if (m?.premium == 1) pack?.prime ?: 0.0 else pack?.free ?: 0.0
        val refusal = when {
            m == null || beneficiary == null -> "Invalid Member"
            pack == null -> "Invalid Package"
            kind == "mbiz" && m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            kind == "premium" && bought(m, kind).any { it["PackageId"] == pack.id } -> "Package already purchased"
            post(m, "MainWallet", -price, "Package Purchase", "Purchase of ${pack.name} for ${beneficiary.code}") == null -> "Insufficient Balance"
            else -> {
                records.getOrPut("packages") { ArrayList() } += mutableMapOf("MemberId" to beneficiary.id, "kind" to kind,
                    "PackageId" to pack.id, "Amount" to price, "Date" to SimpleDateFormat("dd/MM/yyyy").format(java.util.Date()))
                null
            }
        }
        val message = refusal ?: "${pack?.name} purchased"
        return mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failure"),
            "Message" to message, "message" to message)
    }
    // PackageActivationFragment: {MemberId} -> bare array of premium packages, Status 1 once bought.
    on("Get_UpgradePackage") { c ->
        val mine = bought(c.member(), "premium").map { it["PackageId"] }
        packs.filter { it.kind == "premium" }.map { mapOf("PackageId" to it.id, "PackageName" to it.name, "FreeUserAmount" to it.free,
            "PremiumUserAmount" to it.prime, "PackageStatus" to if (it.id in mine) "Purchased" else "Available",
            "Remark" to "Paid from the main wallet", "Status" to if (it.id in mine) 1 else 0) }
    }
    // form {MemberId, PackageId} -> {Code, status, Message}.
    on("UpgradeToMember_Package") { c -> purchase(c, "premium") }
    on("Purchase_DoubleDhamaka") { c -> purchase(c, "dhamaka") }
    // {MemberId} -> {Table: [Double Dhamaka packages]}.
    on("Get_DoubleDhamakaPackage") { _ ->
        mapOf("Table" to packs.filter { it.kind == "dhamaka" }.map { mapOf("PackageId" to it.id, "PackageName" to it.name,
            "PackageAmount" to it.free, "PerMonthAmount" to it.free * 2 / it.duration, "Duration" to it.duration) })
    }
    // DoubleDhamakaPurchaseListFragment: encrypted {MemberId} -> {Table: [the member's Double Dhamaka investments]}.
    on("Get_DoubleDhamakaPurchasingList_Version2") { c ->
        mapOf("Table" to bought(c.member(), "dhamaka").mapIndexed { i, it ->
            val pack = packs.first { p -> p.id == it["PackageId"] }
            mapOf("SrNo" to i + 1, "ReferenceId" to "DD${pack.id}-${i + 1}", "InvestmentAmount" to it["Amount"], "InvestmentDate" to it["Date"],
                "MonthlyAmount" to pack.free * 2 / pack.duration, "ReturnAmount" to pack.free * 2, "Duration" to pack.duration,
                "DurationCompleted" to 0, "AmountCompleted" to 0.0, "CompleteStatus" to "Running", "CompletedOn" to "", "NextCreditDate" to "")
        })
    }
    // PackageActivationFragment "mbiz", OtherMemberBizActivateFragment: {MemberId} -> {Table: [MBiz plans]}.
    on("V1_GetBiz_Package_Ver2") { _ ->
        mapOf("Table" to packs.filter { it.kind == "mbiz" }.map { mapOf("id" to it.id, "PakcageName" to it.name, "PackageAmount" to it.free,
            "Duration" to it.duration, "ReturnAmount" to it.free * 2, "PV" to it.free / 100, "GST" to 0.0, "DeductionAmount" to it.free,
            "SelfIncomeUpTo" to it.free, "LevelandSelfIncomeUpTo" to it.free * 3) })
    }
    // {MemberId, PackageId, TransactionPassword} -> {Code, status, message}; for another member with InvestorMemberId (an id).
    on("V1_PurchaseBizPackage_Ver2") { c -> purchase(c, "mbiz") }
    on("V1_PurchaseBizPackageOthers_Ver2") { c -> purchase(c, "mbiz", memberById(c["InvestorMemberId"])) }
    // Double Dhamaka dashboard: encrypted {MemberId} -> {Table: [{DoubleDhamakaWallet}]}.
    on("GetDoubleDhamakaWallet") { c ->
        mapOf("Table" to listOf(mapOf("DoubleDhamakaWallet" to (c.member()?.wallets?.get("DoubleDhamakaWallet") ?: 0.0))))
    }
    // Double Dhamaka wallet report: encrypted {MemberId, FromDate, ToDate (MM/dd/yyyy)} -> {Table: [{Credit, Debit, Narration, TxnDate}]}.
    on("Get_DoubleDhamaka_Report") { c ->
        mapOf("Table" to statement(c.member(), null, c["FromDate"], c["ToDate"], "MM/dd/yyyy").filter { it.wallet == "DoubleDhamakaWallet" }.map {
            mapOf("Credit" to maxOf(it.amount, 0.0), "Debit" to maxOf(-it.amount, 0.0), "Narration" to it.detail, "TxnDate" to it.time())
        })
    }

    // MBiz dashboard: encrypted {MemberId} -> [{BizWallet}].
    on("V1_GetBiz_dashboard_Ver2") { c -> listOf(mapOf("BizWallet" to (c.member()?.wallets?.get("BizWallet") ?: 0.0))) }
    // BalanceBooks "M-Biz Statement": {MemberId, FDate, TDate (yyyy-MM-dd)} -> {Table: [MBiz wallet rows, newest first]}.
    on("V1_GetBiz_st_Ver2") { c ->
        mapOf("Table" to statement(c.member(), null, c["FDate"], c["TDate"], "yyyy-MM-dd").filter { it.wallet == "BizWallet" }.map {
            mapOf("TransactionDate" to it.time(), "Debit" to maxOf(-it.amount, 0.0), "Credit" to maxOf(it.amount, 0.0),
                "bALANCE" to it.balance, "Narration" to it.detail, "SavingTransactionId" to "TXN" + it.id, "Category" to it.service)
        })
    }
    // MBizIncomeTransferActivity: each income's balance, {MemberId} -> {Table: [{<income wallet>}]}, and its
    // transfer, encrypted {MemberId, Amt, TransactionPassword} -> [{MsgType, Msg}], into the main (service),
    // MBiz or commission wallet as the endpoint's name says.
    val incomes = mapOf("BizSelfCashBack" to "SelfCashbackWallet", "BizSalaryIncome" to "SalaryIncomeWallet",
        "MBTClubIncome" to "MBTIncomeWallet", "MbizReward" to "BizRewardWallet", "BizDownlineIncome" to "DownlineIncomeWallet")
    for ((balance, wallet) in listOf("V1_GetBizSelfCashbackWallet_Version2" to "SelfCashbackWallet",
            "V1_GetSalaryIncomeWallet_Version2" to "SalaryIncomeWallet", "V1_GetMBTClubeIncomeWallet_Version2" to "MBTIncomeWallet",
            "V1_GetBizRewardWallet_Version2" to "BizRewardWallet", "V1_GetBizDownlineSupportFundWallet_Version2" to "DownlineIncomeWallet"))
        on(balance) { c -> mapOf("Table" to listOf(mapOf(wallet to (c.member()?.wallets?.get(wallet) ?: 0.0)))) }
    for ((income, from) in incomes) for ((target, to) in listOf("Main" to "MainWallet", "Mbiz" to "BizWallet", "MBiz" to "BizWallet",
            "Commission" to "CommissionWallet")) {
        on("V1_GetSaveTr_${income}_${target}TxnPass_Ver2") { c ->
            val m = c.member()
            val amount = c["Amt"]?.toDoubleOrNull() ?: 0.0
            val refusal = when {
                m == null -> "Invalid Member"
                m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
                amount <= 0 -> "Invalid Amount"
                post(m, from, -amount, "Income Transfer", "$from to $to") == null -> "Insufficient Balance"
                else -> { post(m, to, amount, "Income Transfer", "$from to $to"); null }
            }
            listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Msg" to (refusal ?: "Rs. $amount moved to $to")))
        }
    }
}
