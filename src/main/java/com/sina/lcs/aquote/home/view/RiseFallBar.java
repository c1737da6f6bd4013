/*
 * Draws one horizontal bar split into rise, equal and fall segments, each as wide as its share of
 * the counts in a Data object. onDraw chooses a draw method from which counts are positive. Each
 * method paints closed paths in turn with the shared mPaint and mPath, resetting the path and
 * setting the color before each segment. Neighbouring segments are separated by GAP and joined by
 * edges slanted by SLANT, and the outer ends are rounded with radius. With no Data, a fixed 1:6:1
 * placeholder is drawn.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.quotation.R;

public class RiseFallBar extends View {
    /**
     * Space in pixels between two neighbouring segments, 7dp converted with the display metrics.
     */
    private final int GAP;
    /**
     * Horizontal offset in pixels of each slanted edge, 8dp: a segment's right edge ends SLANT
     * further right at the top than at the bottom.
     */
    private final int SLANT;
    private final int TEXT_MARGIN_BAR_DP = 5;
    private int colorEqual;
    private int colorFall;
    private int colorRise;
    private int barHeight;
    private Paint mPaint;
    private Path mPath;
    /**
     * Corner radius of the rounded outer ends, also the x where the rise piece's straight edges
     * start and the fall piece's straight edges end.
     */
    private float radius;
    /**
     * Counts to draw; null selects the placeholder in drawEmpty.
     */
    private Data data;

    public RiseFallBar(Context context) {
        this(context, null);
    }

    public RiseFallBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseFallBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DensityUtil.convertDpToPx(this, 4);

        // Attributes missing from the XML fall back to red rise, green fall, gray equal and a 9dp
        // bar height; the array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RiseFallBar);
        colorRise = a.getColor(R.styleable.RiseFallBar_color_rise, Color.RED);
        colorFall = a.getColor(R.styleable.RiseFallBar_color_fall, Color.GREEN);
        colorEqual = a.getColor(R.styleable.RiseFallBar_color_equal, Color.GRAY);
        barHeight = (int) a.getDimension(R.styleable.RiseFallBar_bar_height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, getResources().getDisplayMetrics()));
        a.recycle();
        GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        SLANT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        mPaint.setStyle(Paint.Style.FILL);
        mPath = new Path();
    }

    /**
     * Used when only rise is positive: one rounded rectangle across the full width, with no slant
     * or gap.
     */
    private void drawR(Canvas canvas, int width, Data data) {
        final float bottom = 0 + barHeight;
        mPaint.setColor(colorRise);
        canvas.drawRoundRect(new RectF(0, 0, width, bottom), radius, radius, mPaint);
    }

    /**
     * Used when only fall is positive; same full-width rounded rectangle in colorFall.
     */
    private void drawF(Canvas canvas, int width, Data data) {
        final float bottom = 0 + barHeight;
        mPaint.setColor(colorFall);
        canvas.drawRoundRect(new RectF(0, 0, width, bottom), radius, radius, mPaint);
    }

    /**
     * Used when only equal is positive; same full-width rounded rectangle in colorEqual.
     */
    private void drawE(Canvas canvas, int width, Data data) {
        final float bottom = 0 + barHeight;
        mPaint.setColor(colorEqual);
        canvas.drawRoundRect(new RectF(0, 0, width, bottom), radius, radius, mPaint);
    }

    /**
     * Placeholder with fixed shares of 1/8 rise, 6/8 equal and 1/8 fall of the width left after
     * two gaps and one slant. Example: width 400, GAP 7, SLANT 8 gives total 378 and unit 47.25.
     * Rise then ends at 55.25 on top, equal runs from 62.25 to 345.75, and fall starts at 352.75.
     */
    private void drawEmpty(Canvas canvas, int width) {
        final double total = (width - GAP * 2 - SLANT);
        final double unit = total * 1 / 8;
        final float bottom = 0 + barHeight;
        mPath.reset();
        final double gapX = unit;
        final double slantX = unit;
        final double otherX = total - 2 * unit;

        mPaint.setColor(colorRise);
        // Rise piece: a straight top edge to the slanted right edge, back along the bottom, then a
        // quadratic curve through (0, barHeight/2) that closes the rounded left end.
        mPath.moveTo(radius, 0);
        mPath.lineTo((float) (gapX + SLANT), 0);
        mPath.lineTo((float) (gapX), bottom);
        mPath.lineTo(radius, bottom);
        mPath.quadTo(0, 0 + barHeight / 2f, radius, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        // Equal piece starts GAP after the rise piece's top-right corner and uses the same slant
        // on both sides, so both gaps stay GAP wide.
        mPath.moveTo((float) (gapX + SLANT + GAP), 0);
        mPath.lineTo((float) (gapX + SLANT + GAP + otherX), 0);
        mPath.lineTo((float) (gapX + GAP + otherX), bottom);
        mPath.lineTo((float) (gapX + GAP), bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        // Fall piece mirrors the rise piece: the right end is rounded by a curve through (width,
        // barHeight/2), and the left edge is slanted so its top lies SLANT right of its bottom.
        mPath.moveTo(width - radius, 0);
        mPath.quadTo(width, 0 + barHeight / 2f, width - radius, bottom);
        mPath.lineTo((float) (width - SLANT - slantX), bottom);
        mPath.lineTo((float) (width - slantX), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Only one gap here, so total subtracts a single GAP plus SLANT. Counts are clamped to zero or
     * more for the sum. onDraw calls this only when rise > 0, so all is never zero. Fall takes the
     * rest of total. Example: width 400, rise 3, fall 1 gives total 385 and otherX 288.75. Rise's
     * top ends at 296.75 and fall's top starts at 303.75, a 7px gap.
     */
    private void drawRF(Canvas canvas, int width, Data data) {
        final int total = (width - GAP - SLANT);
        int r;
        int f;
        int e;
        r = data.rise < 0 ? 0 : data.rise;
        f = data.fall < 0 ? 0 : data.fall;
        e = data.equal < 0 ? 0 : data.equal;
        final int all = r + f + e;
        final double otherX = (double) data.rise / all * total;
        final double slantX = total - otherX;

        final float bottom = 0 + barHeight;
        mPath.reset();

        mPaint.setColor(colorRise);
        mPath.moveTo(radius, 0);
        mPath.lineTo((float) (otherX + SLANT), 0);
        mPath.lineTo((float) (otherX), bottom);
        mPath.lineTo(radius, bottom);
        mPath.quadTo(0, 0 + barHeight / 2f, radius, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(width - radius, 0);
        mPath.quadTo(width, 0 + barHeight / 2f, width - radius, bottom);
        mPath.lineTo((float) (width - SLANT - slantX), bottom);
        mPath.lineTo((float) (width - slantX), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Same split as drawRF, with the remainder painted in colorEqual; its right end is square
     * because the path runs straight down at x = width.
     */
    private void drawRE(Canvas canvas, int width, Data data) {
        final int total = (width - GAP - SLANT);
        int r;
        int f;
        int e;
        r = data.rise < 0 ? 0 : data.rise;
        f = data.fall < 0 ? 0 : data.fall;
        e = data.equal < 0 ? 0 : data.equal;
        final int all = r + f + e;
        final double otherX = (double) data.rise / all * total;
        final double slantX = total - otherX;

        final float bottom = 0 + barHeight;
        mPath.reset();

        mPaint.setColor(colorRise);
        mPath.moveTo(radius, 0);
        mPath.lineTo((float) (otherX + SLANT), 0);
        mPath.lineTo((float) (otherX), bottom);
        mPath.lineTo(radius, bottom);
        mPath.quadTo(0, 0 + barHeight / 2f, radius, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(width - 0, 0);
        mPath.lineTo(width - 0, bottom);
        mPath.lineTo((float) (width - slantX - SLANT), bottom);
        mPath.lineTo((float) (width - slantX), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Mirror of drawRE: the fall share is measured from the right, and equal fills the rest from x
     * = 0 with a square left end. One GAP-wide slanted gap separates them.
     */
    private void drawFE(Canvas canvas, int width, Data data) {
        final int total = (width - GAP - SLANT);
        int r;
        int f;
        int e;
        r = data.rise < 0 ? 0 : data.rise;
        f = data.fall < 0 ? 0 : data.fall;
        e = data.equal < 0 ? 0 : data.equal;
        final int all = r + f + e;
        final double slantX = (double) data.fall / all * total;
        final double otherX = total - slantX;

        final float bottom = 0 + barHeight;
        mPath.reset();

        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo((float) (otherX + SLANT), 0);
        mPath.lineTo((float) (otherX), bottom);
        mPath.lineTo(0, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(width - radius, 0);
        mPath.quadTo(width, 0 + barHeight / 2f, width - radius, bottom);
        mPath.lineTo(width - 0, bottom);
        mPath.lineTo((float) (width - SLANT - slantX), bottom);
        mPath.lineTo((float) (width - slantX), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Three segments need two gaps, so total subtracts 2 * GAP plus SLANT. Rise and fall get their
     * shares, and equal takes the rest. Example: width 400, rise 2, fall 1, equal 1 gives total
     * 378, gapX 189, slantX 94.5 and otherX 94.5. Equal then spans 204 to 298.5 on top, and fall
     * starts at 305.5.
     */
    private void drawRFE(Canvas canvas, int width, Data data) {
        final int total = (width - GAP * 2 - SLANT);
        int r;
        int f;
        int e;
        r = data.rise < 0 ? 0 : data.rise;
        f = data.fall < 0 ? 0 : data.fall;
        e = data.equal < 0 ? 0 : data.equal;
        final int all = r + f + e;
        final double gapX = (double) data.rise / all * total;
        final double slantX = (double) data.fall / all * total;
        final double otherX = total - gapX - slantX;

        final float bottom = 0 + barHeight;
        mPath.reset();

        mPaint.setColor(colorRise);
        mPath.moveTo(radius, 0);
        mPath.lineTo((float) (gapX + SLANT), 0);
        mPath.lineTo((float) (gapX), bottom);
        mPath.lineTo(radius, bottom);
        mPath.quadTo(0, 0 + barHeight / 2f, radius, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo((float) (gapX + SLANT + GAP), 0);
        mPath.lineTo((float) (gapX + SLANT + GAP + otherX), 0);
        mPath.lineTo((float) (gapX + GAP + otherX), bottom);
        mPath.lineTo((float) (gapX + GAP), bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(width - radius, 0);
        mPath.quadTo(width, 0 + barHeight / 2f, width - radius, bottom);
        mPath.lineTo((float) (width - SLANT - slantX), bottom);
        mPath.lineTo((float) (width - slantX), 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width is read at draw time, so the layout follows the current view size.
        final int width = getWidth();
        if (data == null) {
            drawEmpty(canvas, width);
            return;
        }

        // Only strictly positive counts select a segment; zero or negative counts are treated as
        // absent.
        boolean eq = data.equal > 0;
        boolean r = data.rise > 0;
        boolean f = data.fall > 0;


        // Checks run from three segments down to one; if every count is zero or negative, nothing
        // is drawn.
        if (eq && f && r) {
            drawRFE(canvas, width, data);
        } else if (r && f) {
            drawRF(canvas, width, data);
        } else if (r && eq) {
            drawRE(canvas, width, data);
        } else if (f && eq) {
            drawFE(canvas, width, data);
        } else if (r) {
            drawR(canvas, width, data);
        } else if (f) {
            drawF(canvas, width, data);
        } else if (eq) {
            drawE(canvas, width, data);
        }
        super.onDraw(canvas);
    }

    public int getBarHeight() {
        return barHeight;
    }

    /**
     * Value in pixels, used from the next draw on.
     */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public int getColorEqual() {
        return colorEqual;
    }

    public void setColorEqual(int colorEqual) {
        this.colorEqual = colorEqual;
    }

    public int getColorFall() {
        return colorFall;
    }

    public void setColorFall(int colorFall) {
        this.colorFall = colorFall;
    }

    public int getColorRise() {
        return colorRise;
    }

    public void setColorRise(int colorRise) {
        this.colorRise = colorRise;
    }

    /**
     * The object is kept as given, not copied, and read on the next onDraw.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holder for the three counts. Its fields are package-private and read directly by the draw
     * methods, which treat negative values as zero when summing.
     */
    public static class Data {
        int rise;
        int fall;
        int equal;

        public Data(int rise, int fall, int equal) {
            this.rise = rise;
            this.fall = fall;
            this.equal = equal;
        }
    }
}
