// Backend stand-in, team and clubs (team, clubs, autopool, salary, referral income): the sponsor tree the
// stand-in keeps (records["team"]: one row a member, {MemberId, IntroId, Joined}) and the member's team
// walked down from it; the five global autopools (records["pool1".."pool5"]: the members in the order
// they entered, filling a two-leg matrix); the salary and support-fund wallets' reports, ranks and
// incomes; the royalty and MBiz club ranks; the daily reward points and their level details; and the referral income the
// member's bonus wallet received and that the free members of the team will pay once they upgrade.
package backend

import backend.BackendStandIn.Member

internal fun BackendStandIn.teamClubEndpoints() {
    // At start DS1001 has sponsored DS1002, who sponsored DS1003.
    seed {
        val team = records.getOrPut("team") { ArrayList() }
        team += mutableMapOf<String, Any?>("MemberId" to 1002, "IntroId" to 1001, "Joined" to "05/01/2024")
        team += mutableMapOf<String, Any?>("MemberId" to 1003, "IntroId" to 1002, "Joined" to "12/02/2024")
    }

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
    // RoyalTeamListDateWiseFragment asks the same with {FromDate, ToDate (yyyy-M-d)}: the members who joined on those days.
    val teamList = { c: BackendStandIn.Call ->
        val level = c["LevelId"]?.toIntOrNull() ?: 99
        val premium = c["IsPremium"]?.toIntOrNull() ?: 99
        val day = java.text.SimpleDateFormat("yyyy-M-d")
        val from = c["FromDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val to = c["ToDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val team = downline(c.member()).filter { (m, _, _) ->
            val joinedOn = java.text.SimpleDateFormat("dd/MM/yyyy").parse(joined(m))
            (from == null || !joinedOn.before(from)) && (to == null || !joinedOn.after(to))
        }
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
    on("RoyaltyTeam_List_Other", teamList)
    on("RoyaltyTeam_List_DateWise", teamList)

    // ClubAchievementStatActivity: form {MemberId} -> {Table: [one row a rank]}: the royalty club ranks by the prime
    // members of the member's team, the MBiz reward ranks by its members who bought an MBiz package.
    val ranks = listOf("Star" to 2, "Silver Star" to 5, "Gold Star" to 10, "Diamond Star" to 25)
    fun clubStats(m: Member?, count: Int, field: String) = mapOf("Table" to if (m == null) emptyList() else
        ranks.mapIndexed { i, (name, total) ->
            val achieved = count >= total
            mapOf("SrNo" to i + 1, "MemberId" to m.id, "LevelId" to i + 1, "LevelName" to name, "Total$field" to total,
                "Current$field" to minOf(count, total), "Remaining$field" to maxOf(total - count, 0), "IsAchieved" to (if (achieved) 1 else 0),
                "LevelStatus" to (if (achieved) "Achieved" else "Pending"), "AchievedON" to "")
        })
    on("V1_RoyaltyTeam_Stats_Ver2") { c -> c.member().let { m -> clubStats(m, downline(m).count { it.first.premium == 1 }, "Premium") } }
    on("V1_bizReward_Stats_Ver2") { c ->
        c.member().let { m ->
            clubStats(m, downline(m).count { (d, _, _) -> records["packages"].orEmpty().any { it["MemberId"] == d.id && it["kind"] == "mbiz" } }, "MBiz")
        }
    }

    // SalaryModuleStats*: encrypted {MemberId} -> {Table: [one row a salary rank]}: a rank is reached by the members of
    // the team who earned bronze club income, and pays its monthly salary (the "Salary Income" credits, info level) for
    // its duration. SalaryModuleStatsFragment's support list: form {MemberId} -> {Table: [support-fund ranks]}, reached
    // by the prime members of the team and paid as "Support Fund" credits.
    fun salaryRanks(m: Member?, service: String, count: Int, levels: List<Triple<String, Int, Double>>) =
        mapOf("Table" to if (m == null) emptyList() else levels.mapIndexed { i, (name, required, salary) ->
            val paid = transactions.filter { it.memberId == m.id && it.service == service && it.info["level"] == (i + 1).toString() }
            mapOf("SrNo" to i + 1, "MemberId" to m.id, "LevelId" to i + 1, "Designation" to name, "RankName" to name,
                "TotalBronze" to count, "TotalBronzeRequired" to required, "TotalRemaining" to maxOf(required - count, 0),
                "IsAchieved" to (if (count >= required) 1 else 0), "AchievedOn" to "", "MonthlySalary" to salary, "Duration" to 12,
                "DurationCompleted" to paid.size, "AmountCompleted" to paid.sumOf { it.amount },
                "CompleteStatus" to (if (paid.size >= 12) 1 else 0), "CompletedOn" to "", "Reward" to "Rs %.0f a month for 12 months".format(salary))
        })
    on("V1_SalaryModule_Stats_Ver2") { c ->
        val m = c.member()
        salaryRanks(m, "Salary Income", downline(m).count { (d, _, _) -> transactions.any { it.memberId == d.id && it.service == "Bronze Club Income" } },
            listOf(Triple("Executive", 2, 2000.0), Triple("Manager", 5, 5000.0), Triple("Director", 10, 10000.0)))
    }
    on("SupportFund_Stats") { c ->
        val m = c.member()
        salaryRanks(m, "Support Fund", downline(m).count { it.first.premium == 1 },
            listOf(Triple("Supporter", 3, 1000.0), Triple("Promoter", 6, 2500.0), Triple("Leader", 12, 5000.0)))
    }
    // SalaryIncomeReportFragment (support fund): the member's "Support Fund" credits as income rows.
    on("Get_Supportfund") { c -> incomeReport(c, "Support Fund") }

    // RewardPointActivity: GET ?MemberId -> {Table: [one row a level of the team]}: its active members, the daily points
    // they earn the member, and the points its "Daily Points" credits (info level) brought in.
    on("GetTransaction_pointsMain") { c ->
        val m = c.member()
        val team = downline(m)
        mapOf("Table" to listOf(1.0, 0.5, 0.25).mapIndexed { i, rate ->
            val active = team.count { it.second == i + 1 && it.first.active == 1 }
            mapOf("LevelId" to i + 1, "TolalActiveMember" to active, "DailyPoint" to active * rate,
                "PointEarn" to transactions.filter { it.memberId == m?.id && it.service == "Daily Points" && it.info["level"] == (i + 1).toString() }
                    .sumOf { it.amount })
        })
    }

    // RewardPointLevelDetailsActivity: GET ?MemberId, LevelId, FDate, TDate (yyyy-MM-dd, "null" = any day) -> {Table: [that
    // level's "Daily Points" credits, each naming in its info the member (from) whose activity earned them]}.
    on("GetTransaction_pointsMain_lvl") { c ->
        val day = { d: String? -> d?.takeIf { it != "null" && it.isNotBlank() }?.let { java.text.SimpleDateFormat("yyyy-MM-dd").parse(it) } }
        val from = day(c["FDate"])
        val to = day(c["TDate"])?.let { java.util.Date(it.time + 86_400_000L) }
        mapOf("Table" to transactions.filter {
            it.memberId == c.member()?.id && it.service == "Daily Points" && it.info["level"] == c["LevelId"] &&
                (from == null || !it.at.before(from)) && (to == null || it.at.before(to))
        }.reversed().map { t ->
            val by = memberById(t.info["from"])
            val sponsor = records["team"].orEmpty().firstOrNull { it["MemberId"] == by?.id }?.let { memberById(it["IntroId"].toString()) }
            // The screen reads CONTACTNO as the member's name and IncomeFContactNo as the sponsor's.
            mapOf("MEMBERCODE" to by?.code.orEmpty(), "CONTACTNO" to by?.name.orEmpty(), "Paydate" to t.time(), "Amount" to t.amount.toString(),
                "LevelId" to c["LevelId"], "AMOUNT1" to t.detail, "IncFromCode" to sponsor?.code.orEmpty(), "IncomeFContactNo" to sponsor?.name.orEmpty())
        })
    }

    // VirtualReferralIncomeActivity: GET ?MemberId -> {Table: [the "Virtual Referral Income" credits, each naming in its
    // info the member (from) it came from and the level]}.
    on("GetVirtualReferralIncome") { c ->
        mapOf("Table" to transactions.filter { it.memberId == c.member()?.id && it.service == "Virtual Referral Income" }.reversed().mapNotNull { t ->
            memberById(t.info["from"])?.let { from ->
                mapOf("TransactionDate" to t.time(), "MemberCode" to from.code, "MemberName" to from.name, "Amount" to t.amount,
                    "Level" to (t.info["level"]?.toIntOrNull() ?: 0), "IncomeFrom" to "${from.name}-${from.code}")
            }
        })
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

    // SalaryIncomeWalletReportFragment: form {FromDate, ToDate (MM/d/yyyy), MemberId} -> the wallet's report; its
    // balances (GetSalaryIncomeWallet, GetSupportFundWallet) are WalletEndpoints' income wallets.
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

    // AppReferralIncomeInactiveActivity: form {MemberId, PageNo} -> {Table: [10 a page]}: the free members of the
    // member's team, with the referral income their upgrade to prime will pay the member at their level.
    on("Get_PremiumMemberList_Pending_Pgn") { c ->
        val m = c.member()
        val page = c["PageNo"]?.toIntOrNull() ?: 1
        mapOf("Table" to downline(m).filter { it.first.premium == 0 && it.second <= referralShare.size }
            .drop((page - 1) * 10).take(10).map { (d, level, _) ->
                mapOf("RegDt" to joined(d), "MyDetails" to "${m?.name}-${m?.code}", "MemberName" to d.name,
                    "Amount" to referralIncomeAt(level), "Level" to level, "IncomeFrom" to "${d.name}-${d.code}")
            })
    }
}

/** The share of the prime upgrade's price that the sponsor at each level above the member receives. */
private val referralShare = listOf(0.10, 0.05, 0.02)

private fun BackendStandIn.referralIncomeAt(level: Int) = Math.round(premiumAmount * referralShare[level - 1] * 100) / 100.0

/** Pays the member's sponsors, level by level up the tree, their "Referral Income" for its upgrade to prime. */
internal fun BackendStandIn.payReferralIncome(m: Member) {
    var sponsor = m
    for (level in 1..referralShare.size) {
        sponsor = records["team"].orEmpty().firstOrNull { it["MemberId"] == sponsor.id }?.let { memberById(it["IntroId"]?.toString()) } ?: return
        post(sponsor, "BonusWallet", referralIncomeAt(level), "Referral Income", "Referral income from ${m.code}",
            mapOf("from" to m.id.toString(), "level" to level.toString()))
    }
}

/** The member's downline, level by level (1 = sponsored directly): (member, level, sponsor). */
internal fun BackendStandIn.downline(root: Member?): List<Triple<Member, Int, Member>> {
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

internal fun BackendStandIn.joined(m: Member): String =
    records["team"].orEmpty().firstOrNull { it["MemberId"] == m.id }?.get("Joined")?.toString().orEmpty()
