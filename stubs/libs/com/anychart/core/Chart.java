// Stand-in for AnyChart (com.github.AnyChart:AnyChart-Android, JitPack, not served here), written from the app's calls.
// A chart holds its entries and title; AnyChartView draws it.
package com.anychart.core;

import com.anychart.chart.common.dataentry.DataEntry;
import java.util.ArrayList;
import java.util.List;

public class Chart {
    protected final List<DataEntry> entries = new ArrayList<>();
    protected String title = "";

    public void data(List<? extends DataEntry> data) {
        entries.clear();
        entries.addAll(data);
    }

    public void title(String title) {
        this.title = title;
    }

    public List<DataEntry> getEntries() {
        return entries;
    }

    public String getTitle() {
        return title;
    }
}
