package com.nortevio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;

/**
 * A bar split in two by two weights: the left part (the outer-disk volume, rising colour) and the
 * right part (the inner-disk volume, falling colour), each as wide as its share of the sum.
 */
public class PercentView extends View {

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double leftWeight;
    private double rightWeight;

    public PercentView(Context context) {
        this(context, null);
    }

    public PercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(ContextCompat.getColor(context, R.color.common_quote_red));
        rightPaint.setColor(ContextCompat.getColor(context, R.color.common_quote_green));
    }

    /**
     * Negative weights count as 0; with both 0 the bar is split in half.
     */
    public void setWeight(double leftWeight, double rightWeight) {
        this.leftWeight = Math.max(leftWeight, 0);
        this.rightWeight = Math.max(rightWeight, 0);
        invalidate();
    }

    /** Share of the left part, 0 to 1. */
    private float getLeftRatio() {
        double sum = leftWeight + rightWeight;
        return sum <= 0 ? 0.5f : (float) (leftWeight / sum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float split = getPaddingLeft() + width * getLeftRatio();
        canvas.drawRect(getPaddingLeft(), top, split, bottom, leftPaint);
        canvas.drawRect(split, top, getPaddingLeft() + width, bottom, rightPaint);
    }
}
