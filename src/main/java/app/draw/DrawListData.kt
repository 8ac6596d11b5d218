/*
 * Holds one draw as shown in the draw lists. It is Serializable so it can be passed between
 * screens.
 */
package app.draw

import java.io.Serializable

data class DrawListData(
    val drawId: Int,
    val drawName: String,
    val joiningAmount: Double,
    val maxMember: Int,
    val startDate: String,
    val endDate: String,
    val winAmount: String,
    val contestStatus: String,
    val remainingMember: Int,
    val contestStatusId: Int,
):Serializable
