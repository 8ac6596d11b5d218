/*
 * One labeled value in a chart, with a color that may be null.
 */
package app.chart

data class ChartEntry(
    val label: String,
    val value: Float,
    val color: Int?
)
