// Stand-in for AnyChart (com.github.AnyChart:AnyChart-Android, JitPack, not served here), written from the app's calls.
package com.anychart.charts;

import com.anychart.core.Chart;

public class Pie extends Chart {
}
