package models

/** One holding income row (the "Table" rows of the holding income answer): its total amount. */
data class HoldingIncomeItem(
    val totAmt: Double = 0.0
)
