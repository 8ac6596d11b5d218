// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
// Formats a slice's share (the chart hands it percentages when setUsePercentValues is on) as "12.5 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
