/*
 * Draws three vertical lines whose lengths pulse out of phase as a loading indicator, driven by a
 * linear 1.5-second ValueAnimator. The first onDraw records the view size and calls start, which
 * runs the animator and, until stopAnim is called, reposts itself after each run to restart it.
 * onDraw maps the animated value through triangleWave and keeps invalidating while the animator
 * runs. Attaching clears both flags, so drawing starts over on the next frame.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import com.sina.licaishilibrary.R;

/**
 * 三线动画Loading
 */
public class ThreeLineView extends View {
    /**
     * A color resource id, resolved through ContextCompat.getColor when line_color is absent.
     */
    private static final int DEFAULT_COLOR = R.color.lcs_red;
    private Context mContext;
    private Paint paint;
    private float width;
    private float height;
    private ValueAnimator valueAnimator;
    /**
     * Set by the first onDraw once it has captured the size and called start; cleared again on
     * attach.
     */
    private boolean init = false;
    private int lineColor;
    private float numb = 0f;
    /**
     * Once true, start stops reposting itself.
     */
    private boolean stop = false;

    public ThreeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Converts 2 dp to pixels for the current display density.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(mContext, R.color.lcs_red));
        init(attrs);
    }

    /**
     * Folds beat into a triangle wave of period 2 with range 0 to 1 for the inputs used here,
     * which run from -1 to 1.6; for example 1.4 gives 0.6 and -0.5 gives 0.5.
     */
    private float triangleWave(float beat) {
        if (beat <= 0 && beat > -1) {
            beat = Math.abs(beat);
        }
        if (beat <= -1) {
            beat = beat + 2;
        }
        if (beat >= 1) {
            beat = (-beat) + 2;
        }
        return beat;
    }

    private ValueAnimator getValueAnimator() {
        // Runs from -1 to 1 over 1500 ms and is already started when returned.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-1, 1);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        return valueAnimator;
    }

    private void init(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray array = getContext().obtainStyledAttributes(attributeSet, R.styleable.ThreeLineView);
            lineColor = array.getColor(R.styleable.ThreeLineView_line_color, ContextCompat.getColor(getContext(), ThreeLineView.DEFAULT_COLOR));
            paint.setColor(lineColor);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stop = false;
        init = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!init) {
            width = getWidth();
            height = getHeight();
            init = true;
            start();
        }
        numb = (float) valueAnimator.getAnimatedValue();
        // Each line spans from t*height to height - t*height, so it is full at t of 0 or 1 and a
        // point at 0.5; with height 100 and t of 0.25 it spans 25 to 75.
        canvas.drawLine(width / 6, triangleWave(numb + 0) * height, width / 6, height - (triangleWave(numb) * height), paint);
        canvas.drawLine(width / 2, triangleWave(numb + 0.3f) * height, width / 2, height - (triangleWave(numb + 0.3f) * height), paint);
        canvas.drawLine(width * 5 / 6, triangleWave(numb + 0.6f) * height, width * 5 / 6, height - (triangleWave(numb + 0.6f) * height), paint);
        // This only happens while the animator runs; after it ends, frames resume when the
        // runnable posted in start restarts it.
        if (valueAnimator.isRunning()) {
            invalidate();
        }
    }

    public void start() {
        if (valueAnimator == null) {
            valueAnimator = getValueAnimator();
        } else {
            valueAnimator.start();
        }
        if (!stop) {
            // Restarts the animator after each full run and redraws, since onDraw stops
            // invalidating once the animator has ended.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                    invalidate();
                }
            }, valueAnimator.getDuration());
        }
    }

    public void stopAnim() {
        stop = true;
    }
}
