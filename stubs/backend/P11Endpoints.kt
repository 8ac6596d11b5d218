// Backend stand-in, part P11 (other services): the lucky-draw contests a member lists, joins
// (the entry is paid from the main wallet) and follows, kept in BackendStandIn's records.
package backend

internal fun BackendStandIn.p11Endpoints() {
    seed {
        val draws = records.getOrPut("luckyDraws") { ArrayList() }
        draws += mutableMapOf("LuckyDrawId" to 1, "LuckyDrawName" to "Festival Draw", "JoiningAmount" to 100.0,
            "MaxNoOfMembers" to 10, "StartDate" to "01/12/2026", "EndDate" to "31/12/2026", "WinningAmount" to "5000")
        draws += mutableMapOf("LuckyDrawId" to 2, "LuckyDrawName" to "Weekly Draw", "JoiningAmount" to 50.0,
            "MaxNoOfMembers" to 2, "StartDate" to "01/12/2026", "EndDate" to "07/12/2026", "WinningAmount" to "500")
    }

    fun joins(drawId: Any?) = records["luckyDrawJoins"].orEmpty().filter { it["LuckyDrawId"] == drawId }

    // A draw as the screens read it; RemainingMemeber (sic) and the status follow the joins so far.
    fun row(d: Map<String, Any?>): Map<String, Any?> {
        val left = (d["MaxNoOfMembers"] as Int) - joins(d["LuckyDrawId"]).size
        return d + mapOf("RemainingMemeber" to left, "ContestStatus" to (if (left > 0) "Open" else "Closed"),
            "ContestStatusId" to (if (left > 0) 0 else 1))
    }

    fun draw(id: String?) = records["luckyDraws"].orEmpty().firstOrNull { it["LuckyDrawId"].toString() == id }

    // DrawAllEventActivity: {MemberId} -> {Table: [draws]}.
    on("LuckyDrawList") { _ -> mapOf("Table" to records["luckyDraws"].orEmpty().map { row(it) }) }

    // DrawEventDetails / MyEventDetails: {LuckDrawId} -> {Table: [the draw]}.
    on("LuckyDraw_Details") { c ->
        mapOf("Table" to listOfNotNull(draw(c["LuckDrawId"] ?: c["LuckyDrawId"])?.let { row(it) }))
    }

    // {LuckDrawId} -> {Table: [{MemberId, MemberName}]} of the members who joined.
    on("LuckyDraw_JoinedMemberList") { c ->
        val d = draw(c["LuckDrawId"] ?: c["LuckyDrawId"])
        mapOf("Table" to joins(d?.get("LuckyDrawId")).map { j ->
            val m = memberById(j["MemberId"].toString())
            mapOf("MemberId" to m?.code, "MemberName" to m?.name)
        })
    }

    // DrawMyEventActivity: {MemberId} -> {Table: [draws the member joined]}.
    on("LuckyDraw_MyJoinedContest") { c ->
        val m = c.member()
        mapOf("Table" to records["luckyDraws"].orEmpty()
            .filter { d -> joins(d["LuckyDrawId"]).any { it["MemberId"] == m?.id } }.map { row(it) })
    }

    // {MemberId, LuckyDrawId} -> {Code, Message, status}; the entry is paid from the main wallet.
    on("Join_LuckydrawContest") { c ->
        val m = c.member()
        val d = draw(c["LuckyDrawId"])
        val refusal = when {
            m == null || d == null -> "Contest Not Found"
            joins(d["LuckyDrawId"]).any { it["MemberId"] == m.id } -> "You have already joined this contest"
            joins(d["LuckyDrawId"]).size >= d["MaxNoOfMembers"] as Int -> "Contest is full"
            post(m, "MainWallet", -(d["JoiningAmount"] as Double), "Lucky Draw", "Joined " + d["LuckyDrawName"]) == null ->
                "Insufficient Balance"
            else -> null
        }
        if (refusal == null) records.getOrPut("luckyDrawJoins") { ArrayList() } +=
            mutableMapOf("LuckyDrawId" to d!!["LuckyDrawId"], "MemberId" to m!!.id)
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Contest joined successfully"),
            "status" to (if (refusal == null) "Success" else "Failure"))
    }
}
