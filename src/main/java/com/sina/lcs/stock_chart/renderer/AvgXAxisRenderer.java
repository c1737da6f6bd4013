/*
 * Draws the intraday X axis from a caller-supplied list of XAxisValue rather than from axis
 * entries. Each value carries its label text, pixel position and grid-line flag. drawLabels aligns
 * the first label left, the last right and the rest centered. renderGridLines draws a vertical
 * dashed line for each inner value that asks for one. Both methods draw nothing until setxValues
 * supplies values, because the list starts empty.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.XAxisValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时X轴绘制, 处理X轴文字显示偏移量
 */
public class AvgXAxisRenderer extends XAxisRenderer {
    private boolean isVolumn;
    /**
     * Both draw methods read this without a null check, so setxValues must not receive null.
     */
    private List<XAxisValue> xValues = new ArrayList<>();

    public AvgXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(11));
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        mAxisLabelPaint.setColor(Color.parseColor("#A5A5A5"));

        // Centers the text in the bottom offset: offsetBottom 40 and text size 30 give pos + 5.
        float pos2 = pos + (mViewPortHandler.offsetBottom() - mAxisLabelPaint.getTextSize()) / 2;

        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        for (int i = 0; i < xValues.size(); i++) {

            /**
             *  i:0 左对齐
             *  i:n 右对齐
             *  其他 中心
             */
            if (i == 0) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == xValues.size() - 1) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            }

            String label = xValues.get(i).getValue();
            // The position is used directly as a pixel x, with no value-to-pixel transform.
            float px = xValues.get(i).getPosition();
            float pyOfset = pos2;

            // If the first label's half width crosses the left content edge, it moves right by
            // half its width. The last label moves left by the mirrored test.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                if (i == 0) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                    if (px - width / 2 < mViewPortHandler.contentLeft()) {
                        px += width / 2;
                    }
                } else if (i == xValues.size() - 1) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                    if (px + width / 2 > mViewPortHandler.contentRight()) {
                        px -= width / 2;
                    }
                }

            }

            drawLabel(c, label, px, pyOfset, anchor, labelRotationAngleDegrees);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {

        // With fewer than three values there is no inner value, so no lines are drawn.
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled() || xValues.size() < 3) {
            return;
        }

        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());

        //跳过首尾
        for (int i = 0; i < xValues.size(); i++) {
            if (i == 0 || i == xValues.size() - 1) continue;
            XAxisValue xValue = xValues.get(i);

            //设置不绘制轴线，则跳过
            if (!xValue.isDrawGridLine()) continue;

            c.drawPath(buildPath(xValue.getPosition()), mGridPaint);
        }
    }

    /**
     * 创建分时X轴虚线
     */
    private Path buildPath(float x) {
        Path path = new Path();
        // The line runs from the canvas top at y = 0 down to contentBottom.
        path.moveTo(x, 0);
        path.lineTo(x, mViewPortHandler.contentBottom());
        return path;
    }

    /**
     * Stores the given list itself, so later changes to it show on the next draw.
     */
    public void setxValues(List<XAxisValue> xValues) {
        this.xValues = xValues;
    }

    public void setVolumn() {
        this.isVolumn = true;
    }
}
