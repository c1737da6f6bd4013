/*
 * Draws the line from two inputs: onPositionDataProvide gives title positions after each navigator
 * layout, and the page callbacks give the page and its fraction toward the next. onDraw finds the
 * line's edges at the current and next titles for the mode and blends them by that fraction. Every
 * setter and callback invalidates, so the line redraws after any change.
 */
package com.sina.licaishi.commonuilib.indicator.impl.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line at the bottom of the navigator under the selected title, sliding with the pager. Its
 * width follows the mode: the whole title (MODE_MATCH_EDGE), the title's text (MODE_WRAP_CONTENT)
 * or lineWidth, centred under the title (MODE_EXACTLY). With several colours, the line takes the
 * colour of the title index modulo their number.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    /**
     * Starts with a fixed colour; setColors replaces it at each draw.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mLineRect = new RectF();
    /**
     * Its own copy, so the navigator refilling its list does not change what is drawn here.
     */
    private final List<PositionData> mPositions = new ArrayList<>();
    private List<Integer> mColors;
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Default height 3dp and width 10dp, from the screen density in the constructor.
     */
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int mPosition;
    /**
     * Fraction from 0 toward the next page; 0 after a page is selected.
     */
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FF484A"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositions.isEmpty()) {
            return;
        }
        // Clamped so a stale position after a rebuild stays in range; on the last of 3 titles,
        // next is min(3, 2) = 2, the same title, so the line does not move.
        int current = Math.min(mPosition, mPositions.size() - 1);
        int next = Math.min(mPosition + 1, mPositions.size() - 1);
        float[] a = edges(mPositions.get(current));
        float[] b = edges(mPositions.get(next));
        // Linear blend: edges 100..200 and 200..260 at offset 0.5 give 150..230.
        float left = a[0] + (b[0] - a[0]) * mOffset;
        float right = a[1] + (b[1] - a[1]) * mOffset;
        // The line sits on the view's bottom edge, mLineHeight tall.
        float bottom = getHeight();
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        if (mColors != null && !mColors.isEmpty()) {
            // Colour follows the current title only, so it switches at once rather than blending.
            mPaint.setColor(mColors.get(current % mColors.size()));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float[] edges(PositionData data) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return new float[]{data.contentLeft, data.contentRight};
            case MODE_EXACTLY:
                // Centred fixed width: title 100..200 with lineWidth 30 gives 135..165.
                float center = (data.left + data.right) / 2f;
                return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
            default:
                return new float[]{data.left, data.right};
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions.clear();
        mPositions.addAll(dataList);
        invalidate();
    }

    public int getMode() {
        return mMode;
    }

    /** MODE_MATCH_EDGE, MODE_WRAP_CONTENT or MODE_EXACTLY. */
    public void setMode(int mode) {
        // Any other value throws and leaves the mode as it was.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
        invalidate();
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setColors(Integer... colors) {
        // An empty list leaves the paint with the colour it last had.
        mColors = Arrays.asList(colors);
        invalidate();
    }
}
