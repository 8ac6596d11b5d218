/*
 * Holds one level's progress for AchievementAdapter, which reads the premium counts, the
 * isAchieved flag and levelId.
 */
package app.royalty

/**
 * The four pool amounts default to 0.0. The secondary constructor fills achievedOn with an empty
 * string.
 */
data class RoyaltyStatData(val srNo: Int, val memberId: Int, val levelId: Int, val levelName: String, val totalPremium: Int,
    val currentPremium: Int, val remainingPremium: Int, val isAchieved: Int, val levelStatus: String, val achievedOn: String,
    val perMember: Double = 0.0, val turnOver: Double = 0.0, val autoUpgrade: Double = 0.0, val income: Double = 0.0) {

    /** An autopool level: the pool's amounts in place of the achieved date. */
    constructor(srNo: Int, memberId: Int, levelId: Int, levelName: String, totalPremium: Int, currentPremium: Int,
        remainingPremium: Int, isAchieved: Int, levelStatus: String, perMember: Double, turnOver: Double,
        autoUpgrade: Double, income: Double) : this(srNo, memberId, levelId, levelName, totalPremium, currentPremium,
        remainingPremium, isAchieved, levelStatus, "", perMember, turnOver, autoUpgrade, income)
}
