// Backend stand-in, part P8 (team, clubs, autopool, salary, referral income): the sponsor tree the
// stand-in keeps (records["team"]: one row a member, {MemberId, IntroId, Joined}) and the member's team
// walked down from it; the five global autopools (records["pool1".."pool5"]: the members in the order
// they entered, filling a two-leg matrix); the salary and support-fund wallets' reports; and the
// referral income the member's bonus wallet received.
package backend

import backend.BackendStandIn.Member

internal fun BackendStandIn.p8Endpoints() {
    // At start DS1001 has sponsored DS1002, who sponsored DS1003.
    seed {
        val team = records.getOrPut("team") { ArrayList() }
        team += mutableMapOf<String, Any?>("MemberId" to 1002, "IntroId" to 1001, "Joined" to "05/01/2024")
        team += mutableMapOf<String, Any?>("MemberId" to 1003, "IntroId" to 1002, "Joined" to "12/02/2024")
    }

    /** The member's downline, level by level (1 = sponsored directly): (member, level, sponsor). */
    fun downline(root: Member?): List<Triple<Member, Int, Member>> {
        val rows = records["team"].orEmpty()
        val out = ArrayList<Triple<Member, Int, Member>>()
        var level = listOfNotNull(root)
        var depth = 1
        while (level.isNotEmpty()) {
            val next = ArrayList<Member>()
            for (sponsor in level) for (row in rows.filter { it["IntroId"] == sponsor.id }) {
                val m = memberById(row["MemberId"].toString()) ?: continue
                out += Triple(m, depth, sponsor)
                next += m
            }
            level = next
            depth++
        }
        return out
    }

    fun joined(m: Member): String =
        records["team"].orEmpty().firstOrNull { it["MemberId"] == m.id }?.get("Joined")?.toString().orEmpty()

    // MemberTeamActivity: GET ?MemberId -> {Table: [{MemberId, MemberCode, MemberName, RegistrationDate,
    // INTROCODE, INTRONAME, LevelId}]}.
    on("GetMemberTeam") { c ->
        mapOf("Table" to downline(c.member()).map { (m, level, sponsor) ->
            mapOf("MemberId" to m.id.toString(), "MemberCode" to m.code, "MemberName" to m.name, "RegistrationDate" to joined(m),
                "INTROCODE" to sponsor.code, "INTRONAME" to sponsor.name, "LevelId" to level)
        })
    }

    // RoyalTeamList*Fragment: form {MemberId, LevelId (99 = all), IsPremium (99 = all, 1, 0)} ->
    // {Table: [team rows], Table1: [{TotalTeam}]}; the counts of each row are those of its own downline.
    on("RoyaltyTeam_List_Other") { c ->
        val level = c["LevelId"]?.toIntOrNull() ?: 99
        val premium = c["IsPremium"]?.toIntOrNull() ?: 99
        val team = downline(c.member())
        val rows = team.filter { (m, l, _) -> (level == 99 || l == level) && (premium !in listOf(0, 1) || m.premium == premium) }
        mapOf("Table" to rows.map { (m, l, sponsor) ->
            val own = downline(m)
            val direct = own.filter { it.second == 1 }
            mapOf("TeamOfMember" to m.id, "firstname" to m.name, "ContactNo" to m.mobile, "ReferralName" to sponsor.name,
                "LevelId" to l, "IsPremium" to m.premium, "PremiumStatus" to (if (m.premium == 1) "Premium" else "Free"),
                "LId" to m.id, "PremiumDate" to "", "DOJ" to joined(m), "TotalTeamMember" to own.size,
                "TotalPremium" to own.count { it.first.premium == 1 }, "TotalFreeUser" to own.count { it.first.premium == 0 },
                "DirectPremium" to direct.count { it.first.premium == 1 }, "DirectFreeUser" to direct.count { it.first.premium == 0 },
                "TotalDirectMember" to direct.size, "TotalDirectBizUser" to 0, "TotalDirectNonBizUser" to direct.size,
                "TotalBIz" to 0, "TotalNonBiz" to own.size, "MbizStatus" to "Non-MBiz")
        }, "Table1" to listOf(mapOf("TotalTeam" to team.size)))
    }

    // At start DS1001, DS1002 and DS1003 have entered the first pool, in that order.
    seed {
        records.getOrPut("pool1") { ArrayList() } += listOf(1001, 1002, 1003).map { mutableMapOf<String, Any?>("MemberId" to it) }
    }

    /** Who sits below the member in pool n: entrant i of the matrix sits under entrant (i - 1) / 2. */
    fun poolTeam(n: Int, root: Member?): List<Pair<Member, Int>> {
        val ids = records["pool$n"].orEmpty().map { it["MemberId"].toString() }
        var first = ids.indexOf(root?.id.toString()).takeIf { it >= 0 }?.let { 2 * it + 1 } ?: return emptyList()
        val out = ArrayList<Pair<Member, Int>>()
        var width = 2
        var level = 1
        while (first < ids.size) {
            for (i in first until minOf(first + width, ids.size)) memberById(ids[i])?.let { out += it to level }
            first = 2 * first + 1
            width *= 2
            level++
        }
        return out
    }

    // The entry amount of each pool, paid per member placed below.
    val poolAmounts = listOf(100.0, 200.0, 500.0, 1000.0, 2000.0)
    for (n in 1..5) {
        // AutopoolAchievementStat*Activity: form {MemberId} -> {Table: [one row a matrix level, 1..4]}.
        on("Pool${n}Team_Stats") { c ->
            val m = c.member()
            val team = poolTeam(n, m)
            mapOf("Table" to if (m == null || records["pool$n"].orEmpty().none { it["MemberId"] == m.id }) emptyList()
            else (1..4).map { level ->
                val total = 1 shl level
                val current = team.count { it.second == level }
                mapOf("MemberId" to m.id, "LevelId" to level, "LevelName" to "Level $level", "TotalMember" to total,
                    "CurrentMember" to current, "LevelToBeComplete" to level, "LevelCompletedByMember" to current,
                    "RemainingMember" to total - current, "RemainingMember_LevelCompleted" to total - current,
                    "IsAchieved" to (if (current == total) 1 else 0), "LevelStatus" to (if (current == total) "Achieved" else "Pending"),
                    "PerMember" to poolAmounts[n - 1], "TurnOver" to current * poolAmounts[n - 1], "AutoUpgrade" to 0.0,
                    "Income" to current * poolAmounts[n - 1])
            })
        }
        // AutopoolTeamListActivity (TeamListRequest): form {MemberId, LevelId (99 = all), IsPremium (99 = all)}
        // -> {Table: [members below], Table1: [{TotalTeam}]}.
        on("Pool${n}Team_List") { c ->
            val level = c["LevelId"]?.toIntOrNull() ?: 99
            val premium = c["IsPremium"]?.toIntOrNull() ?: 99
            val team = poolTeam(n, c.member())
            mapOf("Table" to team.filter { (m, l) -> (level == 99 || l == level) && (premium !in listOf(0, 1) || m.premium == premium) }
                .map { (m, l) ->
                    val sponsor = records["team"].orEmpty().firstOrNull { it["MemberId"] == m.id }?.let { memberById(it["IntroId"].toString()) }
                    mapOf("TeamOfMember" to m.id, "firstname" to m.name, "ContactNo" to m.mobile, "ReferralName" to sponsor?.name.orEmpty(),
                        "LevelId" to l, "IsPremium" to m.premium, "PremiumStatus" to (if (m.premium == 1) "Premium" else "Free"))
                }, "Table1" to listOf(mapOf("TotalTeam" to team.size)))
        }
    }

    // SalaryIncomeWalletReportFragment: form {MemberId} -> {Table: [{SalaryWallet}]} / {Table: [{SupportFundWallet}]},
    // and form {FromDate, ToDate (MM/d/yyyy), MemberId} -> the wallet's report.
    on("GetSalaryIncomeWallet") { c -> mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("SalaryWallet" to it.wallets["SalaryWallet"]) })) }
    on("GetSupportFundWallet") { c -> mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("SupportFundWallet" to it.wallets["SupportFundWallet"]) })) }
    on("Get_SalaryIncomeWallet_Report") { c -> walletReport(c, "SalaryWallet") }
    on("Get_SupportFundWallet_Report") { c -> walletReport(c, "SupportFundWallet") }

    // AppReferralIncomeActiveActivity: form {MemberId, PageNo} -> {Table: [10 a page]}: the referral income
    // the member's bonus wallet received, each "Referral Income" credit naming in its info the member
    // (from) whose upgrade paid it and that member's level below.
    on("Get_PremiumMemberList_Pgn") { c ->
        val m = c.member()
        val page = c["PageNo"]?.toIntOrNull() ?: 1
        mapOf("Table" to transactions.filter { it.memberId == m?.id && it.wallet == "BonusWallet" && it.service == "Referral Income" }
            .reversed().drop((page - 1) * 10).take(10).mapNotNull { t ->
                memberById(t.info["from"])?.let { from ->
                    mapOf("CreditDt" to t.time(), "MyDetails" to "${m?.name}-${m?.code}", "MemberName" to from.name, "Amount" to t.amount,
                        "Level" to (t.info["level"]?.toIntOrNull() ?: 0), "IncomeFrom" to "${from.name}-${from.code}")
                }
            })
    }
}
