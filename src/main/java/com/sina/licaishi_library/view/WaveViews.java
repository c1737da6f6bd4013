package com.sina.licaishi_library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Rings that grow from the view's centre to its edge and fade out, a new one every
 * {@link #SPEED_MS} ms, each living {@link #DURATION_MS} ms (the "live" mark round an avatar).
 * start() begins them; the style, colour and interpolator set how they look and grow.
 */
public class WaveViews extends View {
    private static final long DURATION_MS = 2000;
    private static final long SPEED_MS = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interpolator interpolator = new LinearInterpolator();
    private long startTime;
    private boolean running;

    public WaveViews(Context context) {
        super(context);
    }

    public WaveViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        for (long born = elapsed % SPEED_MS; born <= elapsed && born < DURATION_MS; born += SPEED_MS) {
            float fraction = interpolator.getInterpolation(born / (float) DURATION_MS);
            paint.setAlpha((int) (255 * (1f - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
        paint.setAlpha(alpha);
        postInvalidateOnAnimation();
    }
}
