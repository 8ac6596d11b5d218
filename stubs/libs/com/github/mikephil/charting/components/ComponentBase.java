// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f, xOffset = 5f, yOffset = 5f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getTextSize() { return textSize; }
    /**
     * Kept raw; MPAndroidChart clamps to 6–24 and converts to pixels.
     */
    public void setTextSize(float size) { textSize = size; }
    public float getXOffset() { return xOffset; }
    public void setXOffset(float offset) { xOffset = offset; }
    public float getYOffset() { return yOffset; }
    public void setYOffset(float offset) { yOffset = offset; }
}
