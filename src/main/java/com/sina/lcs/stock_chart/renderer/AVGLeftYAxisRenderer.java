/*
 * Draws the left price axis of the intraday chart. Labels below a middle index use the falling
 * color, labels above it use the rising color, and the middle label uses the axis label color. Two
 * dashed horizontal guide lines are added over the grid the library draws. Both overrides take
 * their colors from the shared ThemeConfig.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.FloatUtil;

/**
 * 分时左侧Y轴渲染, 处理坐标轴文字偏移问题
 */
public class AVGLeftYAxisRenderer extends YAxisRenderer {

    /**
     * Stroke paint for the two guide lines: 8 px dashes with 10 px gaps, 2 px wide, in the
     * intraday grid color.
     */
    Paint paint;

    public AVGLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{8, 10}, 0);
        paint.setPathEffect(effect);
        paint.setColor(ThemeConfig.themeConfig.avg.grid_color);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        // middle is the neutral label index. An odd to, e.g. 5, gives 5 / 2 = 2, so label 2 is
        // neutral. An even to, e.g. 4, gives 2.5, which no index equals, so labels 0 to 2 fall and
        // label 3 rises.
        double middle = 0;
        if (to % 2 == 0) {
            middle = to * 1.0 / 2 + 0.5;
        } else {
            middle = to / 2 + 1 - 1;
        }


        for (int i = from; i < to; i++) {

            int color;
            if (FloatUtil.isEqual(i, (float) middle)) {
                color = ThemeConfig.themeConfig.avg.left_axis_label_color;
            } else {
                color = (i < middle) ?
                        ThemeConfig.themeConfig.common.down_color :
                        ThemeConfig.themeConfig.common.up_color;
            }
            mAxisLabelPaint.setColor(color);

            String text = mYAxis.getFormattedLabel(i);

            // positions holds x,y pairs, so the y of entry i is at index i * 2 + 1.
            float y = (positions[i * 2 + 1] + offset);
            // The shift is 2.5 times the gap between offset and the axis Y offset, applied inward.
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                // avoid clipping of the first
                if (y - (offset - mYAxis.getYOffset()) * 2.5f < mViewPortHandler.contentTop()) {
                    y += (offset - mYAxis.getYOffset()) * 2.5f;
                } // avoid clipping of the last
                else if (y > mViewPortHandler.contentBottom()) {
                    y = y - (offset - mYAxis.getYOffset()) * 2.5f;
                }
            }

            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }

    /**
     * Horizontal line at y, from the left offset to the right edge of the content area.
     */
    private Path buildPath(float y) {
        Path path = new Path();
        path.moveTo(mViewPortHandler.offsetLeft(),
                y);
        path.lineTo(mViewPortHandler.contentRight(),
                y);
        return path;
    }

    @Override
    public void renderGridLines(Canvas c) {
        super.renderGridLines(c);

        float paddingTop = mViewPortHandler.offsetTop();
        float paddingBottom = mViewPortHandler.offsetBottom();
        // For example, offsetTop 20 and contentHeight 400 give guide lines at y = 105 and y = 315.
        float paddingUpline = (mViewPortHandler.contentHeight() + paddingTop) * 1 / 4f;
        float paddingDownLine = (mViewPortHandler.contentHeight() + paddingTop) * 3 / 4f;

        c.drawPath(buildPath(paddingUpline), paint);
        c.drawPath(buildPath(paddingDownLine), paint);
    }

}
