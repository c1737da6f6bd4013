/*
 * Draws one breathing signal marker at the point given by setBaseLocation. It is a filled circle
 * of KlineCandleStickRender.SignalCircleRadius with a halo that grows to twice that radius while
 * fading, and white text centred on the point. The BreatheAnim is built in the constructor but not
 * started; callers start it through getBreatheAnim. Nothing is drawn until both coordinates are
 * non-negative and the text is non-empty.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;

public class FakeChartView extends View {
    // 圆半径
    private int radius;
    // 透明度
    private int alpha;
    /**
     * {-1, -1} marks a location that has not been set; onDraw skips drawing until both values are
     * zero or more.
     */
    private int[] baseLocation = {-1, -1};
    private int circleColor = Color.parseColor("#2D83E0"); // 0xFF2D83E0
    private BreatheView.BreatheAnim breatheAnim;

    private String text;
    /**
     * 10 sp is converted to pixels for the current display.
     */
    private int textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FakeChartView( Context context) {
        this(context, null);
    }

    public FakeChartView( Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeChartView( Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        breatheAnim = new BreatheView.BreatheAnim(KlineCandleStickRender.SignalCircleRadius, KlineCandleStickRender.SignalCircleRadius * 2, 255, (radius, alpha) -> {
            this
                    .radius = radius;
            this.alpha = alpha;
            // Only the square that covers the largest halo, twice the base radius on each side of
            // the point, is redrawn. Before a location is set, the whole view is redrawn.
            if (baseLocation != null && baseLocation[0] >= 0 && baseLocation[1] >= 0) {
                invalidate(baseLocation[0] - KlineCandleStickRender.SignalCircleRadius * 2, baseLocation[1] - KlineCandleStickRender.SignalCircleRadius * 2, baseLocation[0] + KlineCandleStickRender.SignalCircleRadius * 2, baseLocation[1] + KlineCandleStickRender.SignalCircleRadius * 2);
            } else {
                invalidate();
            }
        });
    }

    public BreatheView.BreatheAnim getBreatheAnim() {
        return breatheAnim;
    }

    @Override
    protected void onDraw( Canvas canvas) {
        if (baseLocation == null || baseLocation[0] < 0 || baseLocation[1] < 0 ) {
            return;
        }
        // Without text, the circles are not drawn either.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mPaint.setAlpha(255);
        // 画基本的圆形
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(circleColor);
        canvas.drawCircle(baseLocation[0], baseLocation[1], KlineCandleStickRender.SignalCircleRadius, mPaint);

        // 画外延的圆形
        mPaint.setAlpha(alpha);
        // The halo keeps circleColor, with the animated alpha set just before it.
        canvas.drawCircle(baseLocation[0], baseLocation[1], radius, mPaint);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float d = fontMetrics.descent - fontMetrics.ascent;
        float y = d / 2 - fontMetrics.descent;

        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(textSize);
        // The text is centred on the point. For example, with ascent -10 and descent 3, y is 3.5,
        // so the baseline sits 3.5 px below the point.
        canvas.drawText(text, baseLocation[0] - mPaint.measureText(text) / 2f, baseLocation[1] + y, mPaint);
    }

    /**
     * Does not invalidate; the marker moves at the next redraw.
     */
    public void setBaseLocation(int x,int y){
        baseLocation[0] = x;
        baseLocation[1] = y;
    }

    public void setText(String text){
        this.text = text;
    }
}
