// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(67, 160, 71), Color.rgb(253, 216, 53), Color.rgb(229, 57, 53), Color.rgb(30, 136, 229)
    };
}
