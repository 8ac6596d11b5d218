/*
 * Holds one chart's title, its type and the list of entries to draw.
 */
package app.chart

data class ChartData(
    val title: String,
    val chartType: ChartType,
    val entries: List<ChartEntry>
)
