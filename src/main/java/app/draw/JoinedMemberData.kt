/*
 * Holds one joined member's id and display name for the member list.
 */
package app.draw

data class JoinedMemberData(
    val memberId: String,
    val memberName: String
)
