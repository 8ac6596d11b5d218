// Stand-in for MPAndroidChart's PieChart (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold; it draws one slice per entry, sized by its share of the total.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues, drawHoleEnabled = true, drawEntryLabels = true;
    private int holeColor = 0xFFFFFFFF;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored: slices keep their raw values here, whereas MPAndroidChart converts the drawn
     * values to percentages when this is on.
     */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }
    public boolean isDrawHoleEnabled() { return drawHoleEnabled; }
    public void setDrawHoleEnabled(boolean enabled) { drawHoleEnabled = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    private float holeRadius = 50f, centerTextSize = 12f;
    private CharSequence centerText = "";
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadius; }
    /**
     * Empty here, as is setEntryLabelTextSize, and no entry labels or value texts are drawn;
     * MPAndroidChart draws them with the colour and size set.
     */
    public void setEntryLabelColor(int color) { }
    public void setEntryLabelTextSize(float size) { }
    public CharSequence getCenterText() { return centerText; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    public void setCenterTextSize(float size) { centerTextSize = size; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        for (PieDataSet set : data.getDataSets()) {
            float total = 0f;
            for (PieEntry e : set.getEntries()) total += e.getValue();
            if (total <= 0f) continue;
            float size = Math.min(getWidth(), getHeight()) * 0.8f, start = -90f;
            RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = 360f * set.getEntries().get(i).getValue() / total;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            if (drawHoleEnabled) {
                paint.setColor(holeColor);
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f * holeRadius / 100f, paint);
            }
            if (centerText.length() > 0) {
                paint.setColor(0xFF000000);
                paint.setTextSize(centerTextSize * getResources().getDisplayMetrics().density);
                paint.setTextAlign(android.graphics.Paint.Align.CENTER);
                canvas.drawText(centerText.toString(), getWidth() / 2f, getHeight() / 2f, paint);
            }
        }
    }
}
