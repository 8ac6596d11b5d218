// Stand-in for the SpinKit library's Wave style (JitPack only), written from the app's calls: five
// bars stretching one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Wave extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        float barWidth = bounds.width() / 9f;
        for (int i = 0; i < 5; i++) {
            float phase = (fraction + i * 0.1f) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
            float h = bounds.height() * scale;
            float left = bounds.left + barWidth * (2 * i);
            float top = bounds.exactCenterY() - h / 2;
            canvas.drawRect(left, top, left + barWidth, top + h, paint);
        }
    }
}
