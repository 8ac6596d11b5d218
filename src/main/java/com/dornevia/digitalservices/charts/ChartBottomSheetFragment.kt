/*
 * Shows a bottom sheet that draws one chart (pie, line or bar) from a title, a chart type and a
 * list of labelled values. newInstance flattens a ChartData into the fragment arguments as
 * parallel label, value and colour arrays. onViewCreated rebuilds a ChartData from them, stores it
 * in chartData and calls showChart, which picks one of three builders by type. Each builder shows
 * its own chart view, hides the other two and hands the entries to MPAndroidChart. The binding
 * exists only between onCreateView and onDestroyView, so every builder must run within that span.
 */
package com.dornevia.digitalservices.charts

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.chart.ChartData
import app.chart.ChartEntry
import app.chart.ChartType
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornevia.digitalservices.R
import app.ui.binding.ChartsBinding

class ChartBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the views are not held after the
     * fragment's view is gone.
     */
    private var _binding: ChartsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in onViewCreated, and only when arguments are present. The axis formatters
     * read it lazily whenever the chart redraws, so it must be set before any chart gets data.
     */
    private lateinit var chartData: ChartData

    companion object {
        fun newInstance(chartData: ChartData): ChartBottomSheetFragment {
            val fragment = ChartBottomSheetFragment()
            val args = Bundle()

            // These keys must match the ones read back in onViewCreated; a mismatch silently falls
            // back to the defaults there.
            args.putString("chart_title", chartData.title)
            args.putString("chart_type", chartData.chartType.name)

            // Serialize entries as parallel arrays
            val labels = chartData.entries.map { it.label }.toTypedArray()
            // Built from the same list in the same order as labels, so index i in each array
            // describes the same entry.
            val values = chartData.entries.map { it.value }.toFloatArray()
            // An entry without a colour takes one from ColorTemplate.MATERIAL_COLORS, cycling by position: with a
            // palette of 5, entry 7 takes slot 2. indexOf finds the first equal entry, so equal
            // entries share a colour. Every slot is filled, so colours read back are never null.
            val colors =
                chartData.entries.map { it.color ?: ColorTemplate.MATERIAL_COLORS[chartData.entries.indexOf(it) % ColorTemplate.MATERIAL_COLORS.size] }.toIntArray()

            args.putStringArray("chart_labels", labels)
            args.putFloatArray("chart_values", values)
            args.putIntArray("chart_colors", colors)

            fragment.arguments = args
            return fragment
        }
    }

    // Custom formatter for integer values
    private class IntegerAxisFormatter : ValueFormatter() {
        /**
         * toInt truncates toward zero, so 12.9 shows as "12" and -2.7 as "-2". It is used for the
         * bar value labels, not for an axis.
         */
        override fun getFormattedValue(value: Float): String {
            return value.toInt().toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog adds the returned root view itself.
        _binding = ChartsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            onCloseClicked(it)
        }
        arguments?.let { b ->
            val title = b.getString("chart_title", "Income Analysis")
            val typeStr = b.getString("chart_type", ChartType.PIE.name)
            // valueOf throws IllegalArgumentException for a string that is not a ChartType name;
            // newInstance always writes chartType.name, so that round trip matches.
            val type = ChartType.valueOf(typeStr)

            val labels = b.getStringArray("chart_labels") ?: emptyArray()
            val values = b.getFloatArray("chart_values") ?: floatArrayOf()
            val colors = b.getIntArray("chart_colors") ?: intArrayOf()

            // The label array sets the entry count. A missing value becomes 0f and a missing
            // colour becomes null, which the builders then fill from the palette. Values or
            // colours beyond the label count are dropped.
            val entries = labels.indices.map { i ->
                ChartEntry(
                    label = labels[i],
                    value = values.getOrElse(i) { 0f },
                    color = colors.getOrNull(i)
                )
            }

            // Assigned before showChart so that the builders and the formatters they install can
            // read it.
            chartData = ChartData(title = title, chartType = type, entries = entries)

            showChart()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun showChart() {
        binding.summaryView.text = chartData.title

        when (chartData.chartType) {
            ChartType.PIE -> showPieChart()
            ChartType.LINE -> showLineChart()
            ChartType.BAR -> showBarChart()
        }
    }

    private fun showBarChart() {
        // Hide other chart views
        binding.pieChart.visibility = View.GONE
        binding.lineChart.visibility = View.GONE
        binding.barChart.visibility = View.VISIBLE

        val barChart = binding.barChart

        // clear drops any earlier data and fitScreen resets zoom and pan, so a redraw does not
        // inherit a previous viewport.
        barChart.clear()
        barChart.fitScreen()

        // Basic chart configuration
        barChart.description.isEnabled = false
        barChart.setPinchZoom(true)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)

        // Disable borders
        barChart.setDrawBorders(false)

        // Animation
        barChart.animateY(1000)

        // Enable interactions
        barChart.setTouchEnabled(true)
        barChart.isDragEnabled = true
        barChart.setScaleXEnabled(true)
        barChart.setScaleYEnabled(false) // Disable Y scaling
        barChart.setScaleEnabled(true)
        barChart.setFitBars(true)

        // Offsets
        val bottomOffset = 70f
        barChart.setExtraBottomOffset(bottomOffset)

        // Legend
        val legend = barChart.legend
        legend.isEnabled = true
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.yOffset = 10f
        legend.xOffset = 10f
        legend.yEntrySpace = 5f
        legend.textSize = 12f
        legend.form = Legend.LegendForm.SQUARE
        legend.formSize = 10f

        // Axes
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        // With granularity 1 and one label per entry, the axis shows one label at each
        // whole-number x, which is where the bars sit.
        xAxis.labelCount = chartData.entries.size
        xAxis.granularity = 1f
        xAxis.textSize = 10f
        xAxis.yOffset = 10f

        // X axis value formatter
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Bars are placed at x = entry index (see the loop below), so truncating the axis
                // value maps it back to its entry. Positions outside the list get an empty label.
                val index = value.toInt()
                return if (index >= 0 && index < chartData.entries.size) {
                    val fullLabel = chartData.entries[index].label
                    wrapLabel(fullLabel)
                } else {
                    ""
                }
            }
        }

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        // Leaves 35 percent headroom above the tallest bar so its value label fits inside the
        // chart.
        leftAxis.spaceTop = 35f   // Percentage space at top
        leftAxis.axisMinimum = 0f   // Force minimum to 0
        barChart.axisRight.isEnabled = false

        // Create bar data
        val entries = ArrayList<BarEntry>()
        // Using the index as x is what lets the x-axis formatter look labels up by position.
        chartData.entries.forEachIndexed { index, entry ->
            entries.add(BarEntry(index.toFloat(), entry.value))
        }

        val dataSet = BarDataSet(entries, chartData.title)

        // Colors
        val colors = chartData.entries.map { entry ->
            entry.color ?: ColorTemplate.MATERIAL_COLORS[chartData.entries.indexOf(entry) % ColorTemplate.MATERIAL_COLORS.size]
        }

        // Colours are matched to bars by position, so this list must follow the order of
        // chartData.entries.
        dataSet.colors = colors

        // Value settings
        dataSet.valueTextSize = 10f
        dataSet.valueTextColor = Color.BLACK

        // Custom formatter
        dataSet.valueFormatter = IntegerAxisFormatter()

        val barData = BarData(dataSet)

        // Bar width depends on the number of entries
        val dataCount = chartData.entries.size
        // Width is in x-axis units and bars sit 1 apart. For example, 5 entries give 0.5, leaving
        // a gap as wide as a bar, and 11 entries give 0.3.
        val barWidth = when {
            dataCount <= 3 -> 0.6f
            dataCount <= 6 -> 0.5f
            dataCount <= 10 -> 0.4f
            else -> 0.3f
        }

        barData.barWidth = barWidth
        barChart.data = barData

        // Extra bottom offset
        barChart.setExtraBottomOffset(45f)
        // Side padding to prevent clipping
        barChart.setExtraOffsets(15f, 15f, 15f, 45f)

        // Refresh
        barChart.notifyDataSetChanged()
        // notifyDataSetChanged recomputes axis ranges from the new data; invalidate then redraws
        // the view.
        barChart.invalidate()
    }

    // Helper function for wrapping labels
    private fun wrapLabel(label: String): String {
        // Returns at most two lines. For example, "Home Loan EMI" has 3 words, so wordsPerLine is
        // 1 and the result is "Home\nLoan EMI". Labels of 5 characters or fewer with no space come
        // back unchanged.
        return when {
            // Labels with several words
            label.contains(" ") -> {
                // Splits on single spaces only, so consecutive spaces yield empty words; these add
                // nothing to the lines because a separator is appended only after a non-empty
                // line.
                val words = label.split(" ")
                when (words.size) {
                    2 -> "${words[0]}\n${words[1]}" // 2 words: CC EMI
                    else -> {
                        val firstLine = StringBuilder()
                        val secondLine = StringBuilder()

                        // Integer division puts the extra word on the second line: 5 words give 2
                        // words on the first line and 3 on the second.
                        val wordsPerLine = words.size / 2
                        words.forEachIndexed { index, word ->
                            if (index < wordsPerLine) {
                                if (firstLine.isNotEmpty()) firstLine.append(" ")
                                firstLine.append(word)
                            } else {
                                if (secondLine.isNotEmpty()) secondLine.append(" ")
                                secondLine.append(word)
                            }
                        }

                        "$firstLine\n$secondLine"
                    }
                }
            }
            // A label with no space is cut at its midpoint: "Insurance" (9 chars) splits at 4 into
            // "Insu\nrance".
            label.length > 5 -> {
                val firstPart = label.substring(0, label.length / 2)
                val secondPart = label.substring(label.length / 2)
                "$firstPart\n$secondPart"
            }
            else -> label // Short labels single line
        }
    }

    private fun showLineChart() {
        // Hide other chart views
        binding.pieChart.visibility = View.GONE
        binding.lineChart.visibility = View.VISIBLE
        binding.barChart.visibility = View.GONE

        val lineChart = binding.lineChart

        // Configure line chart
        lineChart.description.isEnabled = false
        lineChart.setTouchEnabled(true)
        lineChart.setDragEnabled(true)
        lineChart.setScaleEnabled(true)
        lineChart.setDrawGridBackground(false)
        lineChart.setPinchZoom(true)
        lineChart.setBackgroundColor(Color.WHITE)

        // Animation
        lineChart.animateX(1500)

        // Configure X axis
        val xAxis = lineChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        // Same index-to-label mapping as the bar chart, but labels here are not wrapped.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index >= 0 && index < chartData.entries.size) {
                    chartData.entries[index].label
                } else {
                    ""
                }
            }
        }

        // Configure left axis
        val leftAxis = lineChart.axisLeft
        leftAxis.setDrawGridLines(true)

        // Disable right axis
        lineChart.axisRight.isEnabled = false

        // Create line entries
        val entries = ArrayList<Entry>()
        // x is the entry index, matching the formatter above.
        chartData.entries.forEachIndexed { index, entry ->
            entries.add(Entry(index.toFloat(), entry.value))
        }

        // Create LineDataSet
        val dataSet = LineDataSet(entries, chartData.title)
        dataSet.setDrawCircles(false)
        // One resource colour is used for the line and its fill; per-entry colours are not used by
        // this chart.
        val color = ContextCompat.getColor(requireContext(), R.color.darkestCyan)
        dataSet.color = color
        dataSet.setCircleColor(color)
        dataSet.lineWidth = 2f
        dataSet.circleRadius = 3f
        dataSet.setDrawCircleHole(false)
        dataSet.valueTextSize = 9f
        dataSet.setDrawFilled(true)
        dataSet.highlightLineWidth = 1f
        dataSet.formSize = 15f
        dataSet.fillColor = color
        // Alpha is on a 0–255 scale, so 30 gives a faint fill under the line.
        dataSet.fillAlpha = 30

        // Set data
        val data = LineData(dataSet)
        lineChart.data = data

        // Refresh the chart
        lineChart.invalidate()
    }

    private fun showPieChart() {
        // Hide other chart views
        binding.pieChart.visibility = View.VISIBLE
        binding.lineChart.visibility = View.GONE
        binding.barChart.visibility = View.GONE

        val pieChart = binding.pieChart

        // Configure pie chart
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.setExtraOffsets(5f, 10f, 5f, 5f)
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(Color.WHITE)
        pieChart.setTransparentCircleRadius(61f)

        // Animation
        pieChart.animateY(1000, Easing.EaseInOutQuad)

        // Configure legend
        val legend = pieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend.orientation = Legend.LegendOrientation.HORIZONTAL
        legend.setDrawInside(false)
        legend.isWordWrapEnabled = true
        legend.xEntrySpace = 10f
        legend.yEntrySpace = 5f
        legend.textSize = 12f
        legend.yOffset = 5f

        // Create pie entries
        val entries = chartData.entries.filter { it.value > 0 }.map { entry ->
            PieEntry(entry.value, entry.label)
        }

        // Create pie data set
        val dataSet = PieDataSet(entries, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        // Set colors
        val colors = chartData.entries.filter { it.value > 0 }.map { entry ->
            entry.color ?: ColorTemplate.MATERIAL_COLORS[chartData.entries.indexOf(entry) % ColorTemplate.MATERIAL_COLORS.size]
        }
        dataSet.colors = colors

        // Create pie data
        val data = PieData(dataSet)
        // Together with setUsePercentValues, this prints each slice value followed by a percent
        // sign.
        data.setValueFormatter(PercentFormatter(pieChart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)

        pieChart.setDrawEntryLabels(false) // Hide labels, show only legend
        pieChart.data = data
        pieChart.highlightValues(null) // Reset highlighting
        pieChart.invalidate()
    }
}
