// Stand-in for AnyChart (com.github.AnyChart:AnyChart-Android, JitPack, not served here), written from the app's calls.
package com.anychart.chart.common.dataentry;

public class DataEntry {
    protected String x;
    protected Number value;

    public String getX() {
        return x;
    }

    public Number getValue() {
        return value;
    }
}
