/*
 * Draws the right axis of the intraday chart and a frame around its content area. In price mode
 * the bottom label uses the falling color and every other label the rising color. In volume mode,
 * chosen through the four-argument constructor, the bottom label is skipped and the rest use the
 * bottom axis label color. renderAxisLine adds the frame after the library's axis line, and
 * setDrawXAxisTopLine switches the frame's top edge on or off.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class AVGRightYAxisRenderer extends YAxisRenderer {

    /**
     * True for the volume sub-chart; it is fixed at construction.
     */
    boolean isVolumn;
    Paint paint;
    private boolean xAxisTopDraw=true;
    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        this(viewPortHandler, yAxis, trans, false);
    }

    public AVGRightYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean isVolumn) {
        super(viewPortHandler, yAxis, trans);
        this.isVolumn = isVolumn;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeConfig.themeConfig.avg.bottom_axis_line_color);
        // The frame stroke is 0.5 dp, clamped to at least 1 px.
        float lineWidth=Utils.convertDpToPixel(0.5f);
        paint.setStrokeWidth(lineWidth<1.0f?1.0f:lineWidth);
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        final int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        final int to = mYAxis.isDrawTopYLabelEntryEnabled()
                ? mYAxis.mEntryCount
                : (mYAxis.mEntryCount - 1);

        for (int i = from; i < to; i++) {

            // In volume mode no label is drawn for index 0, the bottom entry.
            if (i == 0 && isVolumn) continue;

            int color = (i == 0) ?
                    ThemeConfig.themeConfig.common.down_color :
                    ThemeConfig.themeConfig.common.up_color;

            // Volume mode replaces the up/down color chosen above.
            if (isVolumn) color = ThemeConfig.themeConfig.avg.bottom_axis_label_color;
            mAxisLabelPaint.setColor(color);

            String text = mYAxis.getFormattedLabel(i);

            float y = (positions[i * 2 + 1] + offset);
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

    @Override
    public void renderAxisLine(Canvas c) {
        super.renderAxisLine(c);

        // The top edge and both sides start at y = 0, the canvas top, not at contentTop. The sides
        // and the bottom edge end at contentBottom.
        if(xAxisTopDraw) {
            //上边框
            c.drawLine(mViewPortHandler.contentLeft(), 0,
                    mViewPortHandler.contentRight(), 0, paint);
        }

        //左侧
        c.drawLine(mViewPortHandler.contentLeft(), 0,
                mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), paint);

        //右侧
        c.drawLine(mViewPortHandler.contentRight(), 0,
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), paint);

        //下
        c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), paint);
    }

    /**
     * Turns the frame's top edge on or off. It is on by default, and a change takes effect on the
     * next renderAxisLine.
     */
    public void setDrawXAxisTopLine(boolean value){
        this.xAxisTopDraw=value;
    }

}
