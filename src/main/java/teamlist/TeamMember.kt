package teamlist

/**
 * One member of an autopool team: name, contact, referrer, level and premium state.
 */
data class TeamMember(
    val teamOfMember: Int,
    val firstName: String,
    val contactNo: String,
    val referralName: String,
    val levelId: Int,
    val isPremium: Int,
    val premiumStatus: String
)
