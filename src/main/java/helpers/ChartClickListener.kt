package helpers

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chart.ChartData
import app.chart.ChartEntry
import app.chart.ChartType
import com.dornevia.digitalservices.charts.ChartBottomSheetFragment

/**
 * A tap on this view opens the chart bottom sheet with the given title and type. The entries are
 * built at tap time, so they show the values the screen holds then. The context must be a
 * FragmentActivity, which hosts the sheet.
 */
fun View.setChartClickListener(
    context: Context,
    title: String,
    chartType: ChartType,
    entries: () -> List<ChartEntry>
) {
    setOnClickListener {
        ChartBottomSheetFragment.newInstance(ChartData(title, chartType, entries()))
            .show((context as FragmentActivity).supportFragmentManager, title)
    }
}
