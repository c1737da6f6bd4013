/*
 * Draws one horizontal bar split into rise, equal and fall segments, each as wide as its count's
 * share of the total in Data. Colours and bar height come from the RiseFallBar styleable
 * attributes, with red, green, gray and 9dp as defaults, and setters can replace them. onDraw
 * picks one of eight drawing methods by which counts are positive. Each method computes the same
 * vertical band and draws with the shared mPaint and mPath, so setColor and reset come before
 * every shape. Neighbouring segments have parallel slanted ends and are kept GAP apart.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;

/**
 * 这是涨跌条形图
 */
public class RiseFallBar3 extends View {

    /**
     * Space in dp between the empty text-height band and the top of the bar; it is converted to px
     * again on every draw.
     */
    private final int TEXT_MARGIN_BAR_DP = 5;
    /**
     * Horizontal offset in px (8dp) between the top and bottom x of a slanted segment end; set
     * once in the constructor.
     */
    private final int SLANT;
    /**
     * Horizontal space in px (7dp) left between neighbouring segments, the same along the top edge
     * and along the bottom edge.
     */
    private final int GAP;
    /**
     * Bar thickness in px; only the bottom edge, BASE_Y + barHeight, depends on it.
     */
    private int barHeight;

    /**
     * Counts for the three segments; a segment is drawn only when its count is above zero, and
     * counts of zero or less add nothing to the total used for the shares.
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

    private Data data;

    private int colorRise;
    private int colorFall;
    private int colorEqual;

    private Paint mPaint;
    private Path mPath;

    public RiseFallBar3(Context context) {
        this(context, null);
    }

    public RiseFallBar3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseFallBar3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes are read and the TypedArray recycled before the fixed dp sizes are
        // converted; getDimension returns px, which is truncated to int.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RiseFallBar);
        colorRise = typedArray.getColor(R.styleable.RiseFallBar_color_rise, Color.RED);
        colorFall = typedArray.getColor(R.styleable.RiseFallBar_color_fall, Color.GREEN);
        colorEqual = typedArray.getColor(R.styleable.RiseFallBar_color_equal, Color.GRAY);
        barHeight = (int) typedArray.getDimension(R.styleable.RiseFallBar_bar_height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                9, getResources().getDisplayMetrics()));
        typedArray.recycle();

        GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                7, getResources().getDisplayMetrics());
        SLANT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, getResources().getDisplayMetrics());

        // 画笔初始化
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size matters here only because getFontMetrics uses it to size the space above
        // the bar; this view draws no text.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                13, getResources().getDisplayMetrics()));
        mPaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getColorEqual() {
        return colorEqual;
    }

    public int getColorFall() {
        return colorFall;
    }

    public int getColorRise() {
        return colorRise;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        // Without data a fixed split is shown: one eighth rise, one eighth fall and three quarters
        // equal.
        if (data == null) {
            drawEmpty(canvas, width);
            return;
        }
        boolean hasE = data.equal > 0;
        boolean hasR = data.rise > 0;
        boolean hasF = data.fall > 0;
        // Cases run from three segments down to one; with data set but every count zero or less,
        // nothing is drawn.
        if (hasE && hasF && hasR) {
            drawRFE(canvas, width, data);
        } else if (hasR && hasF) {
            drawRF(canvas, width, data);
        } else if (hasR && hasE) {
            drawRE(canvas, width, data);
        } else if (hasF && hasE) {
            drawFE(canvas, width, data);
        } else if (hasR) {
            drawR(canvas, width, data);
        } else if (hasF) {
            drawF(canvas, width, data);
        } else if (hasE) {
            drawE(canvas, width, data);
        }
        super.onDraw(canvas);
    }

    private void drawEmpty(Canvas canvas, int width) {
        // 计算长度
        final int W = width - 2 * GAP - SLANT;
        // Example at density 1 with width 300: W = 300 - 14 - 8 = 278, so R = F = 34.75 and E =
        // 208.5.
        final double R = W * 1d / 8;
        final double F = R;
        final double E = W - R - F;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // The bar starts below the height of one line of 13sp text (descent minus ascent) plus
        // 5dp; every draw method recomputes this same Y.
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;

        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(0, TOP);
        // The top edge runs SLANT further right than the bottom edge on the next line, which gives
        // the rise segment its slanted right end.
        mPath.lineTo((float) (SLANT + R), TOP);
        mPath.lineTo((float) (R), BOTTOM);
        mPath.lineTo(0, BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画平
        mPaint.setColor(colorEqual);
        mPath.reset();
        // The equal segment is a parallelogram with the same slant, starting GAP after the rise
        // segment on both the top and the bottom edge.
        mPath.moveTo((float) (SLANT + R + GAP), TOP);
        mPath.lineTo((float) (SLANT + R + GAP + E), TOP);
        mPath.lineTo((float) (GAP + R + E), BOTTOM);
        mPath.lineTo((float) (GAP + R), BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画跌
        mPaint.setColor(colorFall);
        mPath.reset();
        // The fall segment is anchored at the right edge and reaches F to the left on top and F +
        // SLANT at the bottom, so its left end runs parallel to the other ends.
        mPath.moveTo((float) (width), TOP);
        mPath.lineTo((float) (width), BOTTOM);
        mPath.lineTo((float) (width - SLANT - F), BOTTOM);
        mPath.lineTo((float) (width - F), TOP);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawR(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;

        // 绘制
        mPaint.setColor(colorRise);
        // With only one segment the bar is a plain full-width rectangle with no slant and no gap.
        canvas.drawRect(0, TOP, W, BOTTOM, mPaint);
    }

    private void drawF(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 绘制
        mPaint.setColor(colorFall);
        canvas.drawRect(0, TOP, W, BOTTOM, mPaint);
    }

    private void drawE(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 绘制
        mPaint.setColor(colorEqual);
        canvas.drawRect(0, TOP, W, BOTTOM, mPaint);
    }

    private void drawRF(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width - GAP - SLANT;
        // Equal is zero or less in this case, so FZ = rise + fall. Example at density 1 with width
        // 300, rise 60 and fall 40: W = 285, R = 171, F = 114; the rise top spans 0..179 and the
        // fall top spans 186..300, which leaves a gap of 7.
        final int FZ = Math.max(data.rise, 0) + Math.max(data.fall, 0) + Math.max(data.equal, 0);
        final double R = W * ((double) data.rise / FZ);
        final double F = W - R;

        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 画涨
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(0, TOP);
        mPath.lineTo((float) (SLANT + R), TOP);
        mPath.lineTo((float) (R), BOTTOM);
        mPath.lineTo(0, BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画跌
        mPaint.setColor(colorFall);
        mPath.reset();
        final String fall = "跌" + data.fall + "家";
        mPath.moveTo((float) (width), TOP);
        mPath.lineTo((float) (width), BOTTOM);
        mPath.lineTo((float) (width - SLANT - F), BOTTOM);
        mPath.lineTo((float) (width - F), TOP);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawRE(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width - GAP - SLANT;
        final int FZ = Math.max(data.rise, 0) + Math.max(data.fall, 0) + Math.max(data.equal, 0);
        // Fall is zero or less here, so FZ = rise + equal, and F holds the width of the equal
        // segment.
        final double R = W * ((double) data.rise / FZ);
        final double F = W - R;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 画涨
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(0, TOP);
        mPath.lineTo((float) (SLANT + R), TOP);
        mPath.lineTo((float) (R), BOTTOM);
        mPath.lineTo(0, BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画平
        mPaint.setColor(colorEqual);
        mPath.reset();
        final String equal = "平" + data.equal + "家";
        // The equal segment takes the right-hand place that the fall segment takes in drawRF.
        mPath.moveTo((float) (width), TOP);
        mPath.lineTo((float) (width), BOTTOM);
        mPath.lineTo((float) (width - F - SLANT), BOTTOM);
        mPath.lineTo((float) (width - F), TOP);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawFE(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width - GAP - SLANT;
        final int FZ = Math.max(data.rise, 0) + Math.max(data.fall, 0) + Math.max(data.equal, 0);
        // Fall gets its share of W and equal gets the rest; equal is drawn on the left and fall on
        // the right.
        final double F = W * ((double) data.fall / FZ);
        final double E = W - F;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 画平
        mPath.reset();
        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(0, TOP);
        mPath.lineTo((float) (SLANT + E), TOP);
        mPath.lineTo((float) (E), BOTTOM);
        mPath.lineTo(0, BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画跌
        mPaint.setColor(colorFall);
        mPath.reset();
        final String fall = "跌" + data.fall + "家";
        mPath.moveTo((float) (width), TOP);
        mPath.lineTo((float) (width), BOTTOM);
        mPath.lineTo((float) (width - SLANT - F), BOTTOM);
        mPath.lineTo((float) (width - F), TOP);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private void drawRFE(Canvas canvas, int width, Data data) {
        // 计算长度
        final int W = width - 2 * GAP - SLANT;
        final int FZ = Math.max(data.rise, 0) + Math.max(data.fall, 0) + Math.max(data.equal, 0);
        final double R = W * ((double) data.rise / FZ);
        final double F = W * ((double) data.fall / FZ);
        // E takes the remainder, so the three widths always add up to W. Example at density 1 with
        // width 300, rise 50, fall 30 and equal 20: W = 278, R = 139, F = 83.4, E = 55.6; the tops
        // span 0..147, 154..209.6 and 216.6..300.
        final double E = W - R - F;
        // 计算Y
        final Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        final float BASE_Y = fontMetrics.descent - fontMetrics.ascent
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_MARGIN_BAR_DP, getResources().getDisplayMetrics());
        final float TOP = BASE_Y;
        final float BOTTOM = BASE_Y + this.barHeight;
        // 画涨
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(0, TOP);
        mPath.lineTo((float) (SLANT + R), TOP);
        mPath.lineTo((float) (R), BOTTOM);
        mPath.lineTo(0, BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画平
        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo((float) (SLANT + R + GAP), TOP);
        mPath.lineTo((float) (SLANT + R + GAP + E), TOP);
        mPath.lineTo((float) (GAP + R + E), BOTTOM);
        mPath.lineTo((float) (GAP + R), BOTTOM);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // 画跌
        mPaint.setColor(colorFall);
        mPath.reset();
        final String fall = "跌" + data.fall + "家";
        mPath.moveTo((float) (width), TOP);
        mPath.lineTo((float) (width), BOTTOM);
        mPath.lineTo((float) (width - SLANT - F), BOTTOM);
        mPath.lineTo((float) (width - F), TOP);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * This setter and the ones below only store the value; it shows up the next time the view is
     * drawn.
     */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public void setColorEqual(int colorEqual) {
        this.colorEqual = colorEqual;
    }

    public void setColorFall(int colorFall) {
        this.colorFall = colorFall;
    }

    public void setColorRise(int colorRise) {
        this.colorRise = colorRise;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
