// Stand-in for AnyChart (com.github.AnyChart:AnyChart-Android, JitPack, not served here), written from the app's calls.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {
    public ValueDataEntry(String x, Number value) {
        this.x = x;
        this.value = value;
    }
}
