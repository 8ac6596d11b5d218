/*
 * Holds two lists from one response: Table rows, each with a LevelId, and Table1 rows headed by a
 * Total label.
 */
package com.dornevia.digitalservices.pojos

data class RoyaltyTeamSummaryResponse(

	val Table: List<TableItem>,

	val Table1: List<Table1Item>
) {
	/**
	 * Total is text, while every count here is Int.
	 */
	data class Table1Item(
		val Total: String,
		val TeamMember: Int,
		val TotalPremium: Int,
		val TotalFreeUsers: Int,
		val TotalTeamBiz: Int
	)

	data class TableItem(
		val TeamOfMember: Int,
		val LevelId: Int,
		val TeamMember: Int,
		val TotalPremium: Int,
		val TotalFreeUsers: Int,
		val TotalTeamBiz: Int
	)
}
