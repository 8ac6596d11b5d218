// Stand-in for MPAndroidChart's BarChart (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold; it draws each entry as a bar in its data set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float slot = plotWidth() / entryCount(), max = maxY(), bottom = top() + plotHeight();
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float centre = left() + (e.getX() + 0.5f) * slot, half = slot * data.getBarWidth() / 2f;
                paint.setColor(set.getColor(i));
                canvas.drawRect(centre - half, bottom - plotHeight() * e.getY() / max, centre + half, bottom, paint);
            }
        }
    }
}
