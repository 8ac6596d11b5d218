// Stand-in for the SpinKit library's SpinKitView (JitPack only), written from the app's calls: a
// ProgressBar showing a SpinKit style as its indeterminate drawable.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.style.WanderingCubes;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(new WanderingCubes());
    }
}
