// Stand-in for the SpinKit library's WanderingCubes style (JitPack only), written from the app's
// calls: two squares travelling round the edges of the bounds.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float fraction, Paint paint) {
        float size = Math.min(bounds.width(), bounds.height()) / 4f;
        for (int i = 0; i < 2; i++) {
            float f = (fraction + i * 0.5f) % 1f;
            int side = (int) (f * 4);
            float t = f * 4 - side;
            float span = Math.min(bounds.width(), bounds.height()) - size;
            float x = side == 0 ? t * span : side == 1 ? span : side == 2 ? (1 - t) * span : 0;
            float y = side == 0 ? 0 : side == 1 ? t * span : side == 2 ? span : (1 - t) * span;
            canvas.drawRect(bounds.left + x, bounds.top + y, bounds.left + x + size, bounds.top + y + size, paint);
        }
    }
}
