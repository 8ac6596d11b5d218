package royalty

/**
 * One autopool level of the member: the member counts of the level and of the level to be
 * completed, its status, and the pool's amounts. srNo is the row's position in the response.
 */
data class RoyaltyStat(
    val srNo: Int,
    val memberId: Int,
    val levelId: Int,
    val levelName: String,
    val totalMember: Int,
    val currentMember: Int,
    val levelToBeComplete: Int,
    val levelCompletedByMember: Int,
    val remainingMember: Int,
    val remainingMemberLevelCompleted: Int,
    val isAchieved: Int,
    val levelStatus: String,
    val perMember: Double,
    val turnOver: Double,
    val autoUpgrade: Double,
    val income: Double
)
