/*
 * Shows a fixed AnyChart pie of four monthly salary amounts, one slice per month, titled "Salary",
 * in an edge-to-edge layout padded clear of the system bars.
 */
package com.dornevia.digitalservices.charts

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.appcompat.app.AppCompatActivity
import com.anychart.AnyChart
import com.anychart.AnyChartView
import com.anychart.chart.common.dataentry.ValueDataEntry
import com.dornevia.digitalservices.R
import app.ui.binding.ChartBinding

class WalletChartActivity : AppCompatActivity() {

    lateinit var binding: ChartBinding
    lateinit var anyChartView: AnyChartView
    private val monthNames = arrayOf("January", "February", "March", "April")
    /**
     * Parallel to monthNames by index. populateChart loops over monthNames.indices, so both arrays
     * must keep the same length.
     */
    private val salaryAmounts = arrayOf(16000, 20000, 15000, 25000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        binding = ChartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root view by the system bar insets so content is not drawn under the status and
        // navigation bars, then returns the insets without consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }

        anyChartView = binding.chartView
        // anyChartView must be assigned first, because populateChart hands the finished chart to
        // it.
        populateChart()
    }

    private fun applyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            systemBars.bottom
        )
        return insets
    }

    private fun populateChart() {
        val chart = AnyChart.pie()

        val dataEntries = mutableListOf<ValueDataEntry>()
        for (i in monthNames.indices) {
            dataEntries.add(
                ValueDataEntry(
                    monthNames[i],
                    salaryAmounts[i]
                )
            )
        }
        chart.data(dataEntries)
        chart.title("Salary")

        anyChartView.setChart(chart)
    }
}
