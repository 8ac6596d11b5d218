// Stand-in for AnyChart's AnyChartView (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnyChartView extends FrameLayout {
    public AnyChartView(Context context) {
        super(context);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
