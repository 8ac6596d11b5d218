// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f, circleRadius = 4f, highlightLineWidth = 0.5f;
    private int circleColor, fillColor, fillAlpha = 85;
    private boolean drawCircles = true, drawCircleHole = true, drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() { return lineWidth; }
    /**
     * Stored raw; MPAndroidChart clamps the width to 0.2–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getCircleRadius() { return circleRadius; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
    public void setCircleColor(int color) { circleColor = color; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawCircles(boolean value) { drawCircles = value; }
    public void setDrawCircleHole(boolean value) { drawCircleHole = value; }
    /**
     * Only stored: LineChart here draws no fill or circles.
     */
    public void setDrawFilled(boolean value) { drawFilled = value; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
}
