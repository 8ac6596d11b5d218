// Stand-in for MPAndroidChart's LineChart (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
