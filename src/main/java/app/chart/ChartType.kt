package app.chart

/** How a ChartData is drawn. */
enum class ChartType {
    PIE, LINE, BAR
}
