/*
 * Plays a Movie decoded from a resource and scales it to fit the view while keeping its shape.
 * onDraw works out the frame from the uptime since movieStart, wrapped by the duration, and asks
 * for the next frame while playing. Pausing freezes pausedAt, and resuming shifts movieStart so
 * that playback continues from the same frame.
 */
package com.pelrezo.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF from a raw or drawable resource, fitted into the view; it can be paused.
 */
public class GiftView extends View {
    private Movie movie;
    private long movieStart;
    private int pausedAt;
    private boolean paused;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int resId) {
        // An IOException while reading or closing is ignored, and the view draws nothing when
        // movie ends up null.
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException ignored) {
        }
        // A start of 0 makes the next onDraw restart the animation from its first frame.
        movieStart = 0;
        pausedAt = 0;
        requestLayout();
        invalidate();
    }

    public boolean getPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        if (this.paused && !paused) {
            // For example, paused at 400 ms and resumed at uptime 10000 gives a start of 9600, so
            // the next frame is 400 ms in.
            movieStart = SystemClock.uptimeMillis() - pausedAt;
        }
        this.paused = paused;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        // A movie that reports no duration is given 1000 ms, so the modulo below never divides by
        // zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        if (!paused) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // For example, 2500 ms elapsed with a duration of 1000 ms shows the frame at 500 ms.
            pausedAt = (int) ((now - movieStart) % duration);
        }
        movie.setTime(pausedAt);
        // The smaller of the two ratios fits the whole movie inside the view; for example, a
        // 300x200 view and a 100x100 movie give 2. Using at least 1 guards against a zero width or
        // height.
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()), getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (!paused) {
            // Only a playing animation schedules another frame, so a paused view redraws only when
            // it is invalidated.
            postInvalidateOnAnimation();
        }
    }
}
