/*
 * Draws a clockwise stroked arc over a text view's normal content, starting at the top of the view
 * and covering the share of a full turn set through setProgress. The caller sets the arc's colour
 * and stroke width; the default progress of 1 draws the whole ring.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ProgressTextView extends AppCompatTextView {
    private float progress = 1F;
    private Paint mPaint;
    private int progressStrokeWidth;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view; with width 6 the oval
        // runs from 3 to the width minus 3.
        int offset = progressStrokeWidth >> 1;
        // -90 degrees starts the arc at twelve o'clock; a progress of 0.25 sweeps 90 degrees to
        // three o'clock.
        canvas.drawArc(offset, offset, getWidth() - offset, getHeight() - offset,
                -90F, progress * 360F, false, mPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // A redraw is requested only once a positive stroke width has been set.
        if(progressStrokeWidth>0)invalidate();
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        if(progressStrokeWidth>0)invalidate();
    }

    public void setProgressStrokeWidth(int strokeWidth) {
        progressStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(progressStrokeWidth);
        if(progressStrokeWidth>0)invalidate();
    }
}
