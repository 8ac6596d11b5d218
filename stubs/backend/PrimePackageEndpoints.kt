// Backend stand-in, prime and packages (prime, packages, Double Dhamaka, MBiz): upgrading oneself or another
// member to prime, paid from the member's main wallet at BackendStandIn.premiumAmount; buying
// premium and Double Dhamaka packages from the main wallet, which pays the buyer's sponsors; the premium member
// lists; the Double Dhamaka wallet, salary levels, salary and referral wallets, their statements and their moves into
// the main wallet; the MBiz wallet, its incomes' statements and reports and the MBiz incomes moved into a wallet.
package backend

import backend.BackendStandIn.Member
import java.text.SimpleDateFormat

internal fun BackendStandIn.primePackageEndpoints() {
    // {Code, message, status} as the prime screens read it; an upgrade pays the target's sponsors their referral income.
    fun upgrade(payer: Member?, target: Member?, pinOk: Boolean): Map<String, String> {
        val refusal = when {
            payer == null || target == null -> "Invalid Member"
            !pinOk -> "Invalid Transaction Password"
            target.premium == 1 -> "${target.code} is already a prime member"
            post(payer, "MainWallet", -premiumAmount, "Prime Upgrade", "Prime upgrade of ${target.code}") == null -> "Insufficient Balance"
            else -> { target.premium = 1; payReferralIncome(target); null }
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

    // Each member starts with an MBiz wallet, an M-Biz Starter plan bought earlier, the MBiz incomes credited (the team
    // ones from the member's first direct referral, TeamClubEndpoints' records["team"]) and a month's Double Dhamaka return.
    seed {
        for (m in members) {
            m.wallets["BizWallet"] = 1000.0
            records.getOrPut("packages") { ArrayList() } += mutableMapOf("MemberId" to m.id, "kind" to "mbiz", "PackageId" to 21,
                "Amount" to 2500.0, "Date" to "01/04/2024")
            val from = records["team"].orEmpty().firstOrNull { it["IntroId"] == m.id }?.let { mapOf("from" to it["MemberId"].toString()) }.orEmpty() + ("level" to "1")
            post(m, "SelfCashbackWallet", 300.0, "Self Cashback", "Self cashback on M-Biz plan")
            post(m, "SalaryIncomeWallet", 200.0, "Team Salary", "Team salary, level 1", from)
            post(m, "MBTIncomeWallet", 100.0, "MBT Club Income", "MBT 1% CTO share", from)
            post(m, "BizRewardWallet", 150.0, "Biz Reward", "Biz reward")
            post(m, "DownlineIncomeWallet", 120.0, "Downline Income", "Upline to downline income", from)
            post(m, "DoubleDhamakaWallet", 450.0, "Double Dhamaka Income", "Double Dhamaka monthly return")
        }
    }

    // The packages on sale: premium ones (a price for free and one for prime members) and Double
    // Dhamaka ones (paid once, returned monthly over Duration months). Purchases are records.
    class Pack(val id: Int, val kind: String, val name: String, val free: Double, val prime: Double, val duration: Int = 0)
    val packs = listOf(Pack(1, "premium", "Extra Package", 1000.0, 800.0), Pack(2, "premium", "Super Package", 2500.0, 2000.0),
        Pack(11, "dhamaka", "Double Dhamaka 2000", 2000.0, 2000.0, 20), Pack(12, "dhamaka", "Double Dhamaka 5000", 5000.0, 5000.0, 20),
        Pack(21, "mbiz", "M-Biz Starter", 2500.0, 2500.0, 12), Pack(22, "mbiz", "M-Biz Growth", 4500.0, 4500.0, 24))
    fun bought(m: Member?, kind: String) = records["packages"].orEmpty().filter { it["MemberId"] == m?.id && it["kind"] == kind }
    fun joined(m: Member?): String = records["team"].orEmpty().firstOrNull { it["MemberId"] == m?.id }?.get("Joined")?.toString().orEmpty()
    // The member's sponsors, nearest first, up the tree TeamClubEndpoints keeps (records["team"]).
    fun upline(m: Member): List<Member> {
        val out = ArrayList<Member>()
        var id = m.id
        while (true) {
            val sponsor = records["team"].orEmpty().firstOrNull { it["MemberId"] == id }?.let { memberById(it["IntroId"].toString()) }
            if (sponsor == null || sponsor in out) return out
            out += sponsor
            id = sponsor.id
        }
    }
    // The Double Dhamaka salary levels: reached when the member's team (any level below) has bought dd packages.
    class SalaryLevel(val id: Int, val name: String, val dd: Int, val salary: Double, val months: Int, val loan: String, val reward: String)
    val salaryLevels = listOf(SalaryLevel(1, "Star", 1, 500.0, 12, "0", "Laptop Bag"), SalaryLevel(2, "Ruby", 3, 1500.0, 12, "0", "Tour(2N+3D)"),
        SalaryLevel(3, "Emerald", 10, 5000.0, 24, "100000", "1Lac Car Fund"))
    fun teamDD(m: Member) = records["packages"].orEmpty().count { p ->
        p["kind"] == "dhamaka" && memberById(p["MemberId"].toString())?.let { m in upline(it) } == true
    }
    fun salaryPaid(m: Member?, level: Int) = transactions.filter { it.memberId == m?.id && it.service == "DD Salary Income" && it.info["level"] == level.toString() }
    // What a purchase pays the buyer's sponsors by level (10%, 5%, 2% of the price): the Extra or Super package wallet
    // for a premium package, the DD referral wallet for a Double Dhamaka one, whose sponsors' newly reached salary
    // levels also pay their first month's salary into the DD salary wallet.
    val uplineRates = listOf(0.10, 0.05, 0.02)
    fun payUpline(buyer: Member, pack: Pack, price: Double) {
        val (wallet, service) = when {
            pack.kind == "dhamaka" -> "DDReferralWallet" to "DD Referral Income"
            pack.id == 1 -> "ExtraPackageWallet" to "Extra Premium Income"
            else -> "SuperPackageWallet" to "Super Premium Income"
        }
        upline(buyer).take(uplineRates.size).forEachIndexed { i, u ->
            post(u, wallet, price * uplineRates[i], service, "${pack.name} of ${buyer.code}", mapOf("from" to buyer.id.toString(), "level" to (i + 1).toString()))
            if (pack.kind == "dhamaka") for (l in salaryLevels) if (teamDD(u) >= l.dd && salaryPaid(u, l.id).isEmpty())
                post(u, "DDSalaryWallet", l.salary, "DD Salary Income", "DD salary, ${l.name} month 1", mapOf("level" to l.id.toString()))
        }
    }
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
                if (kind != "mbiz") payUpline(beneficiary, pack, price)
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

    // Double Dhamaka income history: encrypted {MemberId, FromDate, ToDate (MM/dd/yyyy), PageNo} -> {Table: [the
    // returns credited to the Double Dhamaka wallet]}; no charges are taken here.
    on("Get_DoubleDhamaka") { c ->
        val m = c.member()
        mapOf("Table" to statement(m, "Double Dhamaka Income", c["FromDate"], c["ToDate"], "MM/dd/yyyy").mapIndexed { i, it ->
            mapOf("SrId" to i + 1, "memberid" to m?.code, "date" to it.time(), "PayDate" to it.time("dd/MM/yyyy"),
                "Amount" to it.amount, "AdminCharge" to 0.0, "Tds" to 0.0, "PayableAmount" to it.amount)
        })
    }

    // MBiz dashboard's wallet (repositories.MBizWalletRepository): encrypted {MemberId} -> [{BizWallet}].
    on("V1_GetBizWallet_Version2") { c -> listOf(mapOf("BizWallet" to (c.member()?.wallets?.get("BizWallet") ?: 0.0))) }
    // MBiz income dashboard (MBizViewModel): encrypted {MemberId} -> {Table: [the member's MBiz figures]}: each income as
    // credited (in all and today, whatever was moved out since), the limits its plans set (self cashback up to the price,
    // self and team income up to three times it) and what is left of them, and its premium team (all levels, and direct)
    // with those who bought an MBiz plan. No income is flushed: the stand-in credits it all.
    on("V1_GetBiz_dashboard_Ver2") { c ->
        val m = c.member()
        val plans = bought(m, "mbiz")
        val last = plans.lastOrNull()?.let { p -> packs.first { it.id == p["PackageId"] } }
        val selfLimit = plans.sumOf { p -> packs.first { it.id == p["PackageId"] }.free }
        val today = SimpleDateFormat("dd/MM/yyyy").format(java.util.Date())
        fun earned(wallet: String, onlyToday: Boolean = false) = transactions.filter { it.memberId == m?.id && it.wallet == wallet &&
            it.amount > 0 && (!onlyToday || it.time("dd/MM/yyyy") == today) }.sumOf { it.amount }
        val incomes = listOf("SelfCashbackWallet", "SalaryIncomeWallet", "BizRewardWallet", "MBTIncomeWallet", "DownlineIncomeWallet")
        val team = downline(m).filter { it.first.premium == 1 }
        val direct = team.filter { it.second == 1 }
        fun biz(rows: List<Triple<Member, Int, Member>>) = rows.count { bought(it.first, "mbiz").isNotEmpty() }
        mapOf("Table" to listOf(mapOf("PackageName" to (last?.name ?: ""), "CurrentPackageAmount" to (last?.free ?: 0.0),
            "TotalInvestment" to plans.sumOf { it["Amount"] as Double }, "selfCashback" to earned("SelfCashbackWallet"),
            "TeamSalary" to earned("SalaryIncomeWallet"), "TotalMbizRewardIncome" to earned("BizRewardWallet"),
            "TotalMbizMBTIncome" to earned("MBTIncomeWallet"), "TotalMbizDownlineIncome" to earned("DownlineIncomeWallet"),
            "TotalSelfCashbackLimit" to selfLimit, "TotalSelfRemainingLimit" to maxOf(selfLimit - earned("SelfCashbackWallet"), 0.0),
            "TeamIncomeLImit" to selfLimit * 3, "TotalOverallRemainingLimit" to maxOf(selfLimit * 3 - incomes.sumOf { earned(it) }, 0.0),
            "OldSelfCashback" to 0.0, "TotalFlushedIncome" to 0.0, "TodayFlushedIncome" to 0.0,
            "TodaySelfCashback" to earned("SelfCashbackWallet", true), "TodayTeamSalary" to earned("SalaryIncomeWallet", true),
            "TodayMbizRewardIncome" to earned("BizRewardWallet", true), "TodayMbizMBTIncome" to earned("MBTIncomeWallet", true),
            "TodayMbizDownlineIncome" to earned("DownlineIncomeWallet", true),
            "TotalPremiumTeam" to team.size, "TotalBizActive" to biz(team), "TotalNonBiz" to team.size - biz(team),
            "TotalDirectPremium" to direct.size, "TotalDirectBiz" to biz(direct), "TotalDirectNonBiz" to direct.size - biz(direct))))
    }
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
    fun moveIncome(c: BackendStandIn.Call, from: String, to: String): List<Map<String, Any>> {
        val refusal = this.moveIncome(c, from, to, "Income Transfer")
        return listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Msg" to (refusal ?: "Rs. ${c["Amt"]?.toDoubleOrNull()} moved to $to")))
    }
    for ((income, from) in incomes) for ((target, to) in listOf("Main" to "MainWallet", "Mbiz" to "BizWallet", "MBiz" to "BizWallet",
            "Commission" to "CommissionWallet"))
        on("V1_GetSaveTr_${income}_${target}TxnPass_Ver2") { c -> moveIncome(c, from, to) }

    // At start DS1002 (sponsored by DS1001) has just bought a Double Dhamaka package, which paid DS1001 its referral
    // income and the first salary level's first month.
    seed {
        val pack = packs.first { it.id == 11 }
        records.getOrPut("packages") { ArrayList() } += mutableMapOf("MemberId" to 1002, "kind" to "dhamaka", "PackageId" to pack.id,
            "Amount" to pack.free, "Date" to SimpleDateFormat("dd/MM/yyyy").format(java.util.Date()))
        memberById("1002")?.let { payUpline(it, pack, pack.free) }
    }
    // Premium dashboard's member lists: form {MemberId, FromDate, ToDate (MM/d/yyyy)} -> {Table: [{Amount, CreditDt,
    // IncomeFrom, Level, MyDetails, RegDt}]}: what the member's Extra / Super package wallet received in those days from
    // the team's purchases of that package; the pending lists: the team within the paid levels that has not bought it.
    for ((list, pending, packId) in listOf(Triple("Get_ExtraPremiumMemberList", "Get_ExtraPremiumMemberList_Pending", 1),
            Triple("Get_SuperPremiumMemberList", "Get_SuperPremiumMemberList_Pending", 2))) {
        val pack = packs.first { it.id == packId }
        val service = if (packId == 1) "Extra Premium Income" else "Super Premium Income"
        on(list) { c ->
            val m = c.member()
            mapOf("Table" to statement(m, service, c["FromDate"], c["ToDate"], "M/d/yyyy").map {
                val from = memberById(it.info["from"])
                mapOf("Amount" to it.amount, "CreditDt" to it.time(), "IncomeFrom" to "${from?.name}-${from?.code}",
                    "Level" to it.info["level"]?.toIntOrNull(), "MyDetails" to "${m?.name}-${m?.code}", "RegDt" to joined(from))
            })
        }
        on(pending) { c ->
            val m = c.member()
            mapOf("Table" to members.mapNotNull { d -> m?.let { upline(d).indexOf(it) }?.takeIf { it in uplineRates.indices }?.let { d to it } }
                .filter { (d, _) -> bought(d, "premium").none { it["PackageId"] == packId } }.map { (d, i) ->
                    mapOf("Amount" to pack.free * uplineRates[i], "CreditDt" to null, "IncomeFrom" to "${d.name}-${d.code}", "Level" to i + 1,
                        "MyDetails" to "${m?.name}-${m?.code}", "RegDt" to joined(d))
                })
        }
    }

    // DD Salary: encrypted {MemberId} -> {Table: [each salary level with the team's Double Dhamaka packages towards it]}.
    on("V1_DoubleDhamakaSalaryModule_Stats_Ver2") { c ->
        val m = c.member()
        mapOf("Table" to if (m == null) emptyList() else salaryLevels.map { l ->
            val dd = teamDD(m)
            val paid = salaryPaid(m, l.id)
            mapOf("SrNo" to l.id, "LevelId" to l.id, "LevelName" to l.name, "MemberId" to m.id, "TotalDD" to l.dd, "CurrentDD" to minOf(dd, l.dd),
                "RemainingDD" to maxOf(l.dd - dd, 0), "IsAchieved" to (if (paid.isEmpty()) 0 else 1), "AchievedOn" to paid.firstOrNull()?.time("dd/MM/yyyy"),
                "MonthlySalary" to l.salary, "Duration" to l.months, "DurationCompleted" to paid.size.toString(),
                "AmountCompleted" to paid.sumOf { it.amount }.toString(), "LoanAmount" to l.loan, "Reward" to l.reward,
                "CompleteStatus" to (if (paid.isEmpty()) "Pending" else "Running"), "CompletedOn" to null, "NextCreditDate" to "")
        })
    }
    // The DD salary wallet's balance: encrypted {MemberId} -> {Table: [{SalaryWallet, SavingBalance (the main wallet)}]}.
    on("V1_DoubleDhamakaSalaryIncome_WalletBalance_Ver2") { c ->
        mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("SalaryWallet" to (it.wallets["DDSalaryWallet"] ?: 0.0),
            "SavingBalance" to it.wallets["MainWallet"], "MainWallet" to it.wallets["MainWallet"]) }))
    }
    // Salary Wallet Report: encrypted {MemberId, FromDate, ToDate (yyyy-MM-dd)} -> {Table: [the DD salary wallet's
    // credits and debits, newest first], Table1: [{Column2: credited, Column3: TDS}]}.
    on("V1_DoubleDhamakaSalaryIncome_Wallet_Ver2") { c ->
        val m = c.member()
        val rows = statement(m, null, c["FromDate"], c["ToDate"], "yyyy-MM-dd").filter { it.wallet == "DDSalaryWallet" }
        mapOf("Table" to rows.map { mapOf("id" to it.id, "date" to it.time(), "memberid" to m?.code, "TxnDate" to it.time(),
                "Credit" to maxOf(it.amount, 0.0), "Debit" to maxOf(-it.amount, 0.0), "Narration" to it.detail) },
            "Table1" to listOf(mapOf("Column2" to rows.sumOf { maxOf(it.amount, 0.0) }, "Column3" to 0.0)))
    }
    // Salary Income Report: encrypted {MemberId, FromDate, ToDate (MM/d/yyyy)} -> {Table: [the DD salary paid in those
    // days], Table1: [{Column2: paid this month, Column3: paid last month}]}; no charges are taken.
    on("V1_DoubleDhamakaSalaryIncome_Report_Ver2") { c ->
        val m = c.member()
        val month = java.util.Calendar.getInstance()
        val thisMonth = SimpleDateFormat("yyyyMM").format(month.time)
        month.add(java.util.Calendar.MONTH, -1)
        val lastMonth = SimpleDateFormat("yyyyMM").format(month.time)
        val paid = transactions.filter { it.memberId == m?.id && it.service == "DD Salary Income" }
        mapOf("Table" to statement(m, "DD Salary Income", c["FromDate"], c["ToDate"], "M/d/yyyy").mapIndexed { i, it ->
                mapOf("SrId" to i + 1, "memberid" to m?.code, "date" to it.time(), "PayDate" to it.time("dd/MM/yyyy"),
                    "Amount" to it.amount, "AdminCharge" to 0.0, "Tds" to 0.0, "PayableAmount" to it.amount) },
            "Table1" to listOf(mapOf("Column2" to paid.filter { it.time("yyyyMM") == thisMonth }.sumOf { it.amount },
                "Column3" to paid.filter { it.time("yyyyMM") == lastMonth }.sumOf { it.amount })))
    }
    // DD Referral List and its transfer screen: encrypted {MemberId} -> {Table: [{DDReferralWallet, SavingBalance (the main
    // wallet)}]}; the list: encrypted {MemberId, PageNo} -> {Table: [10 a page of the DD referral income, newest first]}.
    on("V1_GetDDReferralWallet_Ver2") { c ->
        mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("DDReferralWallet" to (it.wallets["DDReferralWallet"] ?: 0.0),
            "SavingBalance" to it.wallets["MainWallet"], "MainWallet" to it.wallets["MainWallet"]) }))
    }
    on("V1_GetDDReferralList_Ver2") { c ->
        val m = c.member()
        val page = c["PageNo"]?.toIntOrNull() ?: 1
        mapOf("Table" to transactions.filter { it.memberId == m?.id && it.service == "DD Referral Income" }.reversed()
            .drop((page - 1) * 10).take(10).map {
                val from = memberById(it.info["from"])
                mapOf("CreditDt" to it.time(), "MyDetails" to "${m?.name}-${m?.code}", "MemberName" to from?.name, "Amount" to it.amount,
                    "Level" to it.info["level"]?.toIntOrNull(), "IncomeFrom" to "${from?.name}-${from?.code}")
            })
    }
    // The Double Dhamaka incomes moved into the main wallet, as the MBiz ones are: encrypted {MemberId, Amt,
    // TransactionPassword} -> [{MsgType, Msg}]; the wallet report's and salary wallet report's transfer
    // (IncomeTransferActivity) and the DD referral list's (DoubleDhamakaIncomeTransferActivity).
    for ((endpoint, wallet) in listOf("V1_GetSaveTr_DoubleDhamal_MainTxnPass_Ver2" to "DoubleDhamakaWallet",
            "V1_TransferDDSalaryIncome_Ver2" to "DDSalaryWallet", "V1_TransferDDReferralIncome_Ver2" to "DDReferralWallet"))
        on(endpoint) { c -> moveIncome(c, wallet, "MainWallet") }

    // BalanceBooks' MBiz statements (st 8, 9, 10, 12, 14): encrypted {MemberId, FDate, TDate (yyyy-MM-dd)} -> {Table:
    // [the income wallet's {Narration, Debit, Credit, TxnDate}, newest first], Table1: [{Column2: credited in those days}]}.
    for ((endpoint, wallet) in listOf("V1_BizSelfCashbackStatement_Version2" to "SelfCashbackWallet",
            "V1_BizSalaryIncomeStatement_Version2" to "SalaryIncomeWallet", "V1_MBTClubIncomeStatement_Version2" to "MBTIncomeWallet",
            "V1_BizRewardStatement_Version2" to "BizRewardWallet", "V1_BizDownlineSupportFundStatement_Version2" to "DownlineIncomeWallet"))
        on(endpoint) { c ->
            val rows = statement(c.member(), null, c["FDate"], c["TDate"], "yyyy-MM-dd").filter { it.wallet == wallet }
            mapOf("Table" to rows.map { mapOf("Narration" to it.detail, "Debit" to maxOf(-it.amount, 0.0), "Credit" to maxOf(it.amount, 0.0),
                    "TxnDate" to it.time()) },
                "Table1" to listOf(mapOf("Column2" to rows.sumOf { maxOf(it.amount, 0.0) })))
        }
    // The MBiz reports: the credits an income wallet received in {FDate, TDate (yyyy-MM-dd)}, newest first.
    fun credits(c: BackendStandIn.Call, wallet: String, service: String? = null) =
        statement(c.member(), service, c["FDate"], c["TDate"], "yyyy-MM-dd").filter { it.wallet == wallet && it.amount > 0 }
    // Self cashback report (st 4) and upline to downline report (st 15, with Table1: [{Amount: their sum}]): rows in FTRData's fields.
    fun ftr(rows: List<BackendStandIn.Txn>) = rows.mapIndexed { i, it -> mapOf("fid" to (i + 1).toString(), "transDate" to it.time(),
        "st_dr" to 0.0, "st_cr" to it.amount, "balance" to it.balance, "st_narration" to it.detail, "st_savId" to "TXN" + it.id, "st_category" to it.service) }
    on("V1_GetBiz_Selfcashback_report_Version2") { c -> mapOf("Table" to ftr(credits(c, "SelfCashbackWallet"))) }
    on("V1_GetBiz_DownlineIncome_report_Version2") { c ->
        val rows = credits(c, "DownlineIncomeWallet")
        mapOf("Table" to ftr(rows), "Table1" to listOf(mapOf("Amount" to rows.sumOf { it.amount })))
    }
    // MBT club report (st 11) and team salary reports (st 5 with IsFlushed 1: salary credited; st 6 with IsFlushed 0:
    // salary flushed, which nothing here does): rows in BizTeamSalaryReportModel's fields.
    fun salaryRow(t: BackendStandIn.Txn, status: String): Map<String, Any?> {
        val from = memberById(t.info["from"])
        return mapOf("Amount" to t.amount, "CreditStatus" to status, "LevelId" to t.info["level"]?.toIntOrNull(),
            "Income From" to from?.let { "${it.mobile} - ${it.name}" }, "PayableAmount" to t.amount, "Paydate" to t.time("yyyy-MM-dd"),
            "ServerCharge" to 0.0, "Tds" to 0.0, "CurrentBizDirect" to 0, "TotalBizDirectRequired" to 0,
            "MyDownlineCurrentPackageName" to "", "MyLatestPackageName" to "")
    }
    on("V1_GetMBT_ClubIncome_report_Version2") { c -> mapOf("Table" to credits(c, "MBTIncomeWallet").map { salaryRow(it, "Credited") }) }
    // {MemberId, FDate, TDate, IsFlushed, PageNo, LevelId (0 = all)} -> {Table: [10 a page], Table1: [{PayableAmount: the sum}]}.
    on("V1_GetBiz_TeamSalary_report_Version3") { c ->
        val level = c["LevelId"]?.toIntOrNull() ?: 0
        val page = c["PageNo"]?.toIntOrNull() ?: 1
        val rows = if (c["IsFlushed"] == "0") emptyList()
            else credits(c, "SalaryIncomeWallet", "Team Salary").filter { level == 0 || it.info["level"] == level.toString() }
        mapOf("Table" to rows.drop((page - 1) * 10).take(10).map { salaryRow(it, "Credited") },
            "Table1" to listOf(mapOf("PayableAmount" to rows.sumOf { it.amount })))
    }
    // M-Biz purchase history (st 3): encrypted {MemberId} -> {Table: [the member's MBiz plans]}.
    on("V1_BizInvestmentHistory_Version2") { c ->
        mapOf("Table" to bought(c.member(), "mbiz").map { p ->
            mapOf("MyLatestPackageName" to packs.first { it.id == p["PackageId"] }.name, "Paydate" to p["Date"], "Amount" to p["Amount"],
                "PayableAmount" to p["Amount"], "CreditStatus" to "Active")
        })
    }
}
