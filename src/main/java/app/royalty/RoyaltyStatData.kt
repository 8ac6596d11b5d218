package app.royalty

/**
 * isAchieved is 1 when the level is reached, and achievedOn is shown only then.
 */
data class RoyaltyStatData(val srNo: Int, val memberId: Int, val levelId: Int, val levelName: String, val totalPremium: Int,
    val currentPremium: Int, val remainingPremium: Int, val isAchieved: Int, val levelStatus: String, val achievedOn: String)
