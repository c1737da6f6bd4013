// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws bars that grow
// to the right, with values beside them.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.HorizontalBarBuffer;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected BarBuffer newBuffer(int size, int dataSetCount) {
        return new HorizontalBarBuffer(size, dataSetCount);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        BarBuffer buffer = prepareBuffer(dataSet, index, trans);
        for (int j = 0; j < buffer.size(); j += 4) {
            // Bars run from the bottom (first entry) upwards.
            if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 3])) {
                break;
            }
            if (!mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) {
                continue;
            }
            drawBar(c, dataSet, buffer, j, drawBorder);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
        float valueOffsetPlus = Utils.convertDpToPixel(5f);
        for (int i = 0; i < mChart.getBarData().getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;
            BarBuffer buffer = mBarBuffers[i];
            for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
                float y = (buffer.buffer[j + 1] + buffer.buffer[j + 3]) / 2f;
                if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsX(buffer.buffer[j]) || !mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) {
                    continue;
                }
                BarEntry e = dataSet.getEntryForIndex(j / 4);
                String text = dataSet.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                mValuePaint.setColor(dataSet.getValueTextColor(j / 2));
                // The text always sits just right of the bar's right pixel edge. MPAndroidChart
                // also puts it on the left for negative values and inside the bar when values are
                // not drawn above bars, mirrors it on an inverted axis, and labels each part of a
                // stacked bar; this stub does none of that.
                c.drawText(text, buffer.buffer[j + 2] + valueOffsetPlus, y + halfTextHeight, mValuePaint);
            }
        }
    }

    @Override
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        // Value coordinates are (y, x) here.
        mBarRect.set(y2 * mAnimator.getPhaseY(), x - barWidthHalf, y1 * mAnimator.getPhaseY(), x + barWidthHalf);
        trans.rectValueToPixel(mBarRect);
    }
}
