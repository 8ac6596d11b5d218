// Stand-in for AnyChart (com.github.AnyChart:AnyChart-Android, JitPack, not served here), written from the app's calls.
package com.anychart;

import com.anychart.charts.Pie;

public class AnyChart {
    public static Pie pie() {
        return new Pie();
    }
}
