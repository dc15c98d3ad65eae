/*
 * Draws two concentric green rings and a translucent 60-degree wedge. The wedge's start angle
 * advances 4 degrees every 40 ms once start() posts the sweep loop: 90 steps, or 3.6 seconds, per
 * turn.
 */
package com.cc.camera_detect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round radar whose sweep turns once start() is called.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps angle between 0 and 359 so it never grows without bound.
            angle = (angle + 4) % 360;
            invalidate();
            postDelayed(this, 40);
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void start() {
        // A pending sweep is removed first, so repeated start calls do not speed up the turn.
        removeCallbacks(sweep);
        post(sweep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller half-size, less 2 px so the 3 px stroke is not clipped at
        // the edge. A 200 by 100 view gives r = 48.
        float r = Math.min(cx, cy) - 2;
        paint.setColor(0xFF4CAF50);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r / 2, paint);
        paint.setColor(0x804CAF50);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 60, true, paint);
    }
}
