/*
 * Holds one team member's row for RoyaltyTeamAdapter: a nullable name, contact details, premium
 * flags and team counts. The adapter shows these fields directly or sums them pairwise.
 */
package app.royalty

data class RoyaltyTeamListData(
    val teamOfMember: Int,
    val firstName: String?,
    val contactNo: String,
    val refName: String,
    val levelId: Int,
    val isPremium: Int,
    val premiumStatus: String,
    val LId: Int,
    val premiumDate: String,
    val joiningDate: String,
    val TotalTeamMember: Int,
    val TotalPremium: Int,
    val TotalFreeUser: Int,
    val DirectPremium: Int,
    val DirectFreeUser: Int,
    val TotalDirectMember: Int,
    val TotalDirectBizUser: Int,
    val TotalDirectNonBizUser: Int,
    val TotalBIz: Int,
    val TotalNonBiz: Int,
    val MbizStatus: String,
)
