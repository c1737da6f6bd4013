/*
 * Draws a horizontal stacked bar whose segments show the share of rising, unchanged and falling
 * counts held in a Data object. The constructor reads colors and bar height from XML attributes
 * and converts fixed dp gaps and slants to pixels. onDraw then picks one draw method according to
 * which counts are positive. Bars with several segments are slanted parallelograms separated by a
 * GAP-wide space, with rounded outer ends. All draw methods reuse the shared mPaint and mPath, and
 * with no Data set a fixed 1:6:1 placeholder is drawn.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
     * ARGB colors for the rise, fall and unchanged segments; XML attributes override the red,
     * green and grey defaults.
     */
    private int colorRise;
    private int colorFall;
    private int colorEqual;
    /**
     * Bar height in pixels; every shape spans y from 0 to this value.
     */
    private int barHeight;
    private final int TEXT_MARGIN_BAR_DP = 5;
    private Paint mPaint;
    /**
     * Horizontal space between adjacent segments, 2dp in pixels truncated to int.
     */
    private final int GAP;
    /**
     * Horizontal offset between the top and bottom ends of a slanted edge, 4dp in pixels; each
     * divider leans right by this amount from bottom to top.
     */
    private final int SLANT;
    /**
     * 4dp in pixels: the x inset where the curved outer ends meet the straight edges, and the
     * corner radius of single-segment bars.
     */
    private float radius;
    /**
     * Shared by every segment shape; each draw resets it first so shapes do not accumulate.
     */
    private Path mPath;
    /**
     * Counts to show; null selects the placeholder drawing.
     */
    private Data data;

    /**
     * Holder of the three counts; onDraw treats a count as present only when it is above zero.
     */
    public static class Data {

        int rise;
        int fall;
        int equal;

        public Data(int rise,int fall,int equal){
            this.rise=rise;
            this.fall=fall;
            this.equal=equal;
        }
    }

    public RiseFallBar(Context context) {
        this(context,null);
    }

    public RiseFallBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RiseFallBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DensityUtil.convertDpToPx(this,4);
        // The TypedArray is recycled below, after all attribute values have been read from it.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.RiseFallBar);
        colorRise = ta.getColor(R.styleable.RiseFallBar_color_rise,0xFFFF0000);
        colorFall = ta.getColor(R.styleable.RiseFallBar_color_fall,0xFF00FF00);
        colorEqual = ta.getColor(R.styleable.RiseFallBar_color_equal,0xFF888888);

        // getDimension returns pixels; without the attribute the default is 9dp converted to
        // pixels, then truncated to int.
        barHeight = (int)ta.getDimension(R.styleable.RiseFallBar_bar_height,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,9,getResources().getDisplayMetrics()));
        ta.recycle();
        GAP = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics());
        SLANT = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,13,getResources().getDisplayMetrics()));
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
        int w = getWidth();
        if (data==null){
            drawEmpty(canvas,w);
            return;
        }else{
            //判断 是否有平盘
            boolean haveEqual = false;
            boolean haveRise = false;
            boolean haveFall = false;
            // Each flag needs a strictly positive count, so zero and negative counts count as
            // absent; if all three are absent no branch matches and nothing is drawn.
            if (data.equal>0){
                haveEqual=true;
            } if (data.rise>0){
                haveRise=true;
            } if (data.fall>0){
                haveFall=true;
            } if (haveEqual&&haveFall&&haveRise) {
                // 有数据 且 有涨平跌 都存在
                drawRFE(canvas, w, data);
            } else if (haveRise && haveFall) {
                // 有数据 只有涨和跌两个
                drawRF(canvas, w, data);
            } else if (haveRise && haveEqual) {
                // 有数据 只有涨和平两个
                drawRE(canvas, w, data);
            } else if (haveFall && haveEqual) {
                // 有数据 只有平和跌 两个
                drawFE(canvas, w, data);
            } else if (haveRise) {
                // 有数据 只有涨 这一个
                drawR(canvas, w, data);
            } else if (haveFall) {
                // 有数据 只有跌 这一个
                drawF(canvas, w, data);
            } else if (haveEqual) {
                // 有数据 只有平
                drawE(canvas, w, data);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Placeholder in rise, equal and fall colors taking one eighth, six eighths and one eighth of
     * the width left after two gaps and one slant; for w 200 with GAP 2 and SLANT 4 the base is
     * 192, each end 24 and the middle 144.
     */
    private void drawEmpty(Canvas canvas, int w) {
        double width_no_divider = w - GAP*2 -SLANT;//去掉两条分割线之后的最终宽
        double each_w = (w-GAP*2-SLANT) * (1d/8);

        // The middle takes what remains after both end pieces.
        width_no_divider = width_no_divider - each_w - each_w;
        int height = barHeight;
        float h = 0 + height;
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(radius,0);
        mPath.lineTo((float) each_w + SLANT,0);
        mPath.lineTo((float) each_w,height);
        mPath.lineTo(radius,h);
        // Curve with its control point at x 0 and mid-height, rounding the left end from the
        // bottom inset back to the top inset.
        mPath.quadTo(0,0+ barHeight /2f,radius,0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        // Starts GAP past the rise piece's edge at both top and bottom, so the space follows the
        // slant.
        mPath.moveTo((float) (each_w + GAP +SLANT),0);
        mPath.lineTo((float) (each_w + GAP+SLANT+width_no_divider),0);
        mPath.lineTo((float) (each_w + GAP+width_no_divider),h);
        mPath.lineTo((float) (each_w + GAP),h);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        // Mirrors the rise piece: rounded right end, slanted left edge each_w in from the right at
        // the top.
        mPath.moveTo(w - radius,0);
        mPath.quadTo(w,0+ barHeight /2f,w -radius,h);
        mPath.lineTo((float) (w-SLANT-each_w),h);
        mPath.lineTo((float) (w - each_w),0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Rise and fall get widths proportional to their counts and equal takes the remainder, so the
     * three fill the width left after two gaps and one slant; with w 200, GAP 2, SLANT 4 and
     * counts 2, 1, 1 the base is 192, rise 96, fall 48, equal 48, and the top edges run 0–100,
     * 102–150 and 152–200.
     */
    private void drawRFE(Canvas canvas, int w, Data data) {
        int width_no_divider = w - GAP*2 -SLANT;//去掉两条分割线之后的最终宽
        // Negative counts are clamped to zero before summing so they cannot shrink the total.
        int count = (data.rise<0?0:data.rise)+(data.fall<0?0:data.fall)
                +(data.equal<0?0:data.equal);//总数（不加可能为负数）
        double rise_width = data.rise / (double)count * width_no_divider;
        double fall_width = data.fall / (double)count * width_no_divider;
        // Taken as the remainder so rounding in the two quotients cannot leave a gap or overlap at
        // the right end.
        double equal_width = width_no_divider - rise_width - fall_width;
        int height = barHeight;
        float h = 0 + height;
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(radius,0);
        mPath.lineTo((float) rise_width + SLANT,0);
        mPath.lineTo((float) rise_width,h);
        mPath.lineTo(radius,h);
        mPath.quadTo(0,0+ barHeight /2f,radius,0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        // Offset GAP past the rise piece's slanted edge at both top and bottom.
        mPath.moveTo((float) (SLANT + rise_width + GAP),0);
        mPath.lineTo((float) (SLANT + rise_width + GAP + equal_width),0);
        mPath.lineTo((float) (GAP + rise_width + equal_width),h);
        mPath.lineTo((float) (rise_width + GAP),h);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(w - radius,0);
        mPath.quadTo(w,0+ barHeight /2f,w -radius,h);
        // Placed from the right edge: bottom at w - SLANT - fall_width, top SLANT further right.
        mPath.lineTo((float) (w-SLANT-fall_width),h);
        mPath.lineTo((float) (w - fall_width),0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Only one gap is removed here; the absent equal count is zero or negative and the clamp makes
     * it add nothing, so counts 3 and 1 with a base of 192 give 144 for rise and 48 for fall.
     */
    private void drawRF(Canvas canvas, int w, Data data) {
        int width_no_divider = w - GAP -SLANT;//去掉一条分割线之后的最终宽
        int count = (data.rise<0?0:data.rise)+(data.fall<0?0:data.fall)
                +(data.equal<0?0:data.equal);//总数（不加可能为负数）
        double rise_width = (double) data.rise / count * width_no_divider;
        double fall_width = width_no_divider - rise_width;
        int height = barHeight;
        float h = 0 + height;
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(radius,0);
        mPath.lineTo((float) rise_width + SLANT,0);
        mPath.lineTo((float) rise_width,h);
        mPath.lineTo(radius,h);
        mPath.quadTo(0,0+ barHeight /2f,radius,0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(w - radius,0);
        mPath.quadTo(w,0+ barHeight /2f,w -radius,h);
        mPath.lineTo((float) (w-SLANT-fall_width),h);
        mPath.lineTo((float) (w - fall_width),0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Rise sits on the left with a rounded end; equal is flush to the right edge with square
     * corners, starting at w - equal_width at the top and SLANT further left at the bottom.
     */
    private void drawRE(Canvas canvas, int w, Data data) {
        int width_no_divider = w - GAP -SLANT;//去掉一条分割线之后的最终宽
        int count = (data.rise<0?0:data.rise)+(data.fall<0?0:data.fall)
                +(data.equal<0?0:data.equal);//总数（不加可能为负数）
        double rise_width = (double) data.rise / count * width_no_divider;
        double equal_width = width_no_divider - rise_width;
        int height = barHeight;
        float h = 0 + height;
        mPath.reset();
        mPaint.setColor(colorRise);
        mPath.moveTo(radius,0);
        mPath.lineTo((float) rise_width + SLANT,0);
        mPath.lineTo((float) rise_width,h);
        mPath.lineTo(radius,h);
        mPath.quadTo(0,0+ barHeight /2f,radius,0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(w ,0);
        mPath.lineTo(w,h);
        double equal_start = w - equal_width;
        mPath.lineTo((float) (equal_start-SLANT),h);
        mPath.lineTo((float) equal_start,0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Equal fills the left from x 0 with a square left edge; fall takes the right with a rounded
     * end, placed from the right edge as in drawRFE.
     */
    private void drawFE(Canvas canvas, int w, Data data) {
        int width_no_divider = w - GAP -SLANT;
        int count = (data.rise<0?0:data.rise)+(data.fall<0?0:data.fall)
                +(data.equal<0?0:data.equal);
        double fall_width = (double) data.fall / count * width_no_divider;
        double equal_width = width_no_divider - fall_width;

        int height = barHeight;
        float h = 0 + height;
        mPath.reset();
        mPaint.setColor(colorEqual);
        mPath.reset();
        mPath.moveTo(0,0);
        mPath.lineTo((float) (SLANT + equal_width),0);
        mPath.lineTo((float) equal_width,h);
        mPath.lineTo(0,h);
        mPath.close();
        canvas.drawPath(mPath,mPaint);

        mPaint.setColor(colorFall);
        mPath.reset();
        mPath.moveTo(w - radius,0);
        mPath.quadTo(w,0+ barHeight /2f,w -radius,h);
        mPath.lineTo(w,h);
        mPath.lineTo((float) (w-SLANT-fall_width),h);
        mPath.lineTo((float) (w - fall_width),0);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * One full-width rounded rectangle; drawF and drawE below do the same in their own colors.
     */
    private void drawR(Canvas canvas, int w, Data data) {
        float h = 0 + barHeight;
        mPaint.setColor(colorRise);
        RectF rect = new RectF(0,0,w,h);
        canvas.drawRoundRect(rect, radius, radius, mPaint);
    }

    private void drawF(Canvas canvas, int w, Data data) {
        float h = 0 + barHeight;
        mPaint.setColor(colorFall);
        RectF rect = new RectF(0,0,w,h);
        canvas.drawRoundRect(rect,radius,radius,mPaint);
    }

    private void drawE(Canvas canvas, int w, Data data) {
        float h = 0 + barHeight;
        mPaint.setColor(colorEqual);
        RectF rect = new RectF(0,0,w,h);
        canvas.drawRoundRect(rect,radius,radius,mPaint);
    }

    /**
     * These setters store the value without requesting a redraw; it takes effect on the next
     * onDraw.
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

    /**
     * Null returns the view to the placeholder drawing on the next onDraw.
     */
    public void setData(Data data) {
        this.data = data;
    }
}
