// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
// Charts with value axes: entries are laid out by x index across the width and scaled by y to the height.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * These flags are only stored and nothing here reads them, whereas MPAndroidChart uses them
     * for pinch zoom, gesture scaling, grid background and borders.
     */
    private boolean pinchZoom, drawGridBackground, drawBorders, scaleXEnabled = true, scaleYEnabled = true;
    private final float[] viewPortOffsets = new float[4];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    /**
     * This only redraws, whereas MPAndroidChart also resets any zoom and drag so the chart fits
     * its bounds.
     */
    public void fitScreen() { invalidate(); }
    /**
     * The offset is used as pixels as given, where MPAndroidChart first converts it from dp.
     */
    public void setExtraBottomOffset(float offset) { extraOffsets[3] = offset; invalidate(); }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets[0] = left;
        viewPortOffsets[1] = top;
        viewPortOffsets[2] = right;
        viewPortOffsets[3] = bottom;
        invalidate();
    }

    /** The largest y of all entries, at least the left axis minimum plus one so that an empty chart scales. */
    protected float maxY() {
        float max = getAxisLeft().getAxisMinimum() + 1f;
        if (data != null) {
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                for (Entry e : set.getEntries()) max = Math.max(max, e.getY());
            }
        }
        return max * (1f + getAxisLeft().getSpaceTop() / 100f);
    }

    protected int entryCount() {
        int count = 0;
        if (data != null) {
            for (DataSet<? extends Entry> set : data.getDataSets()) count = Math.max(count, set.getEntries().size());
        }
        return Math.max(count, 1);
    }

    protected float left() { return viewPortOffsets[0] + extraOffsets[0]; }
    protected float top() { return viewPortOffsets[1] + extraOffsets[1]; }
    protected float plotWidth() { return getWidth() - left() - viewPortOffsets[2] - extraOffsets[2]; }
    protected float plotHeight() { return getHeight() - top() - viewPortOffsets[3] - extraOffsets[3]; }
}
