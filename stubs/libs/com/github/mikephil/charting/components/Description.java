// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack, not served here), written from the app's calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
