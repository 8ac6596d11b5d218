// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true;
    private int labelCount = 6;
    private float granularity = 1f, axisMinimum;
    private ValueFormatter valueFormatter = new ValueFormatter();

    public void setDrawGridLines(boolean value) { drawGridLines = value; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean value) { drawAxisLine = value; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public int getLabelCount() { return labelCount; }
    /**
     * Stored as given here; MPAndroidChart clamps the count to between 2 and 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float value) { granularity = value; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float value) { axisMinimum = value; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
