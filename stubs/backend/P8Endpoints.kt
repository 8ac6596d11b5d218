// Backend stand-in, part P8 (team, clubs): the sponsor tree the stand-in keeps (records["team"]:
// one row a member, {MemberId, IntroId, Joined}), and the member's team walked down from it.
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
}
