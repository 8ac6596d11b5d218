// Stand-in for dotsindicator's DotsIndicator (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DotsIndicator extends FrameLayout {
    public DotsIndicator(Context context) {
        super(context);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
