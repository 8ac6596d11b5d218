// Stand-in for MPAndroidChart's PieChart (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
