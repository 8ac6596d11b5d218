// A stand-in for the ScratchView library (com.github.AnupKumarPanwar:ScratchView, JitPack, not served here),
// written from the app's calls: a grey layer of 10 x 10 cells that touches scratch away; the listener hears
// the share revealed and, once half is gone, that the card is revealed.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int CELLS = 10;
    private final boolean[] scratched = new boolean[CELLS * CELLS];
    private final Paint paint = new Paint();
    private IRevealListener revealListener;
    private boolean revealed;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Clears the whole surface at once and reports it revealed. */
    public void reveal() {
        if (revealed) return;
        revealed = true;
        if (revealListener != null) revealListener.onRevealed(this);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) return false;
        int col = Math.min(CELLS - 1, Math.max(0, (int) (event.getX() * CELLS / getWidth())));
        int row = Math.min(CELLS - 1, Math.max(0, (int) (event.getY() * CELLS / getHeight())));
        if (!scratched[row * CELLS + col]) {
            scratched[row * CELLS + col] = true;
            int count = 0;
            for (boolean cell : scratched) if (cell) count++;
            float percent = count / (float) scratched.length;
            if (revealListener != null) revealListener.onRevealPercentChangedListener(this, percent);
            if (!revealed && percent >= 0.5f) {
                revealed = true;
                if (revealListener != null) revealListener.onRevealed(this);
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) CELLS, h = getHeight() / (float) CELLS;
        for (int i = 0; i < scratched.length; i++) {
            if (!revealed && !scratched[i]) {
                canvas.drawRect((i % CELLS) * w, (i / CELLS) * h, (i % CELLS + 1) * w, (i / CELLS + 1) * h, paint);
            }
        }
    }
}
