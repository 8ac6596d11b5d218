// Stand-in for AnyChart's AnyChartView (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold; setChart draws the chart's entries as plain pie slices with its title.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;

public class AnyChartView extends FrameLayout {
    private static final int[] COLORS = {Color.rgb(30, 136, 229), Color.rgb(67, 160, 71), Color.rgb(251, 140, 0),
            Color.rgb(142, 36, 170), Color.rgb(229, 57, 53)};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Chart chart;

    public AnyChartView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setChart(Chart chart) {
        this.chart = chart;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart == null) return;
        double total = 0;
        for (DataEntry entry : chart.getEntries()) total += entry.getValue().doubleValue();
        float size = Math.min(getWidth(), getHeight()) * 0.8f;
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float start = -90;
        for (int i = 0; i < chart.getEntries().size() && total > 0; i++) {
            float sweep = (float) (360 * chart.getEntries().get(i).getValue().doubleValue() / total);
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        canvas.drawText(chart.getTitle(), 16, 40, paint);
    }
}
