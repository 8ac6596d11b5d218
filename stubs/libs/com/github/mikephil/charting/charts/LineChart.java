// Stand-in for MPAndroidChart's LineChart (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold; it joins the entries with straight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float slot = plotWidth() / entryCount(), max = maxY(), bottom = top() + plotHeight();
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            for (int i = 1; i < set.getEntries().size(); i++) {
                Entry a = set.getEntries().get(i - 1), b = set.getEntries().get(i);
                canvas.drawLine(left() + (a.getX() + 0.5f) * slot, bottom - plotHeight() * a.getY() / max,
                        left() + (b.getX() + 0.5f) * slot, bottom - plotHeight() * b.getY() / max, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
