/*
 * Adds a pulsing dot on the last drawn point of the intraday line. drawExtras draws a solid dot
 * and a translucent halo shaped by increase, then posts a tick to a Handler. Each tick steps
 * increase and invalidates a small square around the dot, which brings the next drawExtras. A
 * growing phase, a fading phase and a one-second pause repeat until setStopDraw ends the loop.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class AvgLineChartRenderer extends LineChartRenderer {
    /**
     * Shared by drawExtras and the tick callback. increaseState is true while growing, and
     * increase runs from 0 to 1 while growing and from 0.22 down to 0 while fading.
     */
    private boolean increaseState = true;
    private float increase;
    private int xPos;
    private int yPos;
    private View chart;
    private Handler.Callback callback;
    private Handler handler;
    private AtomicBoolean canDrawAnimCircle = new AtomicBoolean(true);
    private Paint mCirclePaint;
    private Paint mACirclePaint;

    public AvgLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,View view) {
        super(chart, animator, viewPortHandler);
        callback = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only a 60 px square around the dot is redrawn, and only after a positive
                // position has been recorded.
                if (xPos > 0 && yPos > 0) {
                    AvgLineChartRenderer.this.chart.postInvalidate(xPos - 30, yPos - 30, xPos + 30, yPos + 30);
                }
                if (msg == null)
                    return false;
                if (msg.what == 0) {
                    // Starting at 0, steps of 0.015 reach 1 after about 67 ticks. The fade then
                    // starts at 0.22, and steps of 0.003 reach 0 after about 74 ticks.
                    if (increaseState) {
                        if (increase < 1) {
                            increase = (float) (increase + 0.015);
                        }
                        if (increase >= 1) {
                            increaseState = !increaseState;
                            increase = 0.22f;
                        }

                    } else {
                        if (increase > 0.22) {
                            increase = 0.22f;
                        }
                        if (increase > 0) {
                            increase = (float) (increase - 0.003);
                        }
                        if (increase <= 0) {
                            increaseState = !increaseState;
                            increase = 0;
                        }
                    }

                }
                // When a fade ends, the next tick is delayed by 1000 ms, which makes the pause
                // between pulses.
                if (handler != null && increase == 0 && increaseState)
                    handler.sendEmptyMessageDelayed(0, 1000);
                return true;
            }
        };
        handler = new Handler(callback);
        this.chart = view;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mACirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mACirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mACirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint.setAlpha(56);
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        if (!canDrawAnimCircle.get()) return;

        int arraySize = mLineBuffer.length;
        // For a range of 9, minIndex is 20 and maxIndex is 40, so the point is read from indices
        // 38 and 39. The buffer must be longer than maxIndex.
        int minIndex = (mXBounds.range + 1) * 2;
        int maxIndex = Math.max(minIndex, 2) * 2;
        if (arraySize > maxIndex) {
            // 最后一个点的坐标
            xPos = (int) mLineBuffer[maxIndex - 2];
            yPos = (int) mLineBuffer[maxIndex - 1];

            // No dot is drawn within 10 px of the right content edge.
            if (xPos + 10 >= mViewPortHandler.contentRight()) {
                return;
            }

            if (handler != null) {
                c.drawCircle(xPos, yPos,
                        (int) ScreenUtil.dp2px(chart.getContext(), 2.5f), mCirclePaint);
                // While growing, the halo radius goes from 2.5 dp to 6.5 dp at alpha 56. While
                // fading, it stays at 6.5 dp and alpha falls from 255 * 0.22 = 56 to 0, so the
                // phases meet without a jump.
                if (increaseState) {
                    mACirclePaint.setAlpha(56);
                    c.drawCircle(xPos, yPos,
                            (int) ScreenUtil.dp2px(chart.getContext(), 2.5f + 4 * increase), mACirclePaint);
                } else {
                    mACirclePaint.setAlpha((int) (255 * increase));
                    c.drawCircle(xPos, yPos,
                            (int) ScreenUtil.dp2px(chart.getContext(), 6.5f), mACirclePaint);
                }
                // A tick is sent only when none is pending, so at most one is queued and a
                // delayed tick keeps its pause.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }

    /**
     * 分时动画暂时动画
     */
    public void setCanDrawAnimCircle(boolean state) {
        canDrawAnimCircle.set(state);
    }

    /**
     * Once handler is null, drawExtras draws no dot and the callback schedules no ticks, and no
     * method here sets it again.
     */
    public void setStopDraw() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = null;
        callback = null;
    }
}
