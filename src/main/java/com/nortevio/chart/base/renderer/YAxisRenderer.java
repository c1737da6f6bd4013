/*
 * Lays out and draws a y axis. computeAxis turns a value range into evenly spaced entries and a
 * decimal count, and stores both on the YAxis. positions() maps those entries to pixel y through
 * mTrans. Both renderAxisLabels and renderGridLines draw from that one mapping, so each label
 * lines up with its grid line. An entry count of zero makes both methods draw nothing.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.components.YAxis.AxisDependency;
import com.nortevio.chart.base.components.YAxis.YAxisLabelPosition;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Draws a y axis: its labels at evenly spaced values from the bottom to the top of its range (one
 * grid line each), the grid lines and the axis line. Labels inside the chart sit on their grid
 * line, the lowest above it and the highest below it so both stay inside.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.mYAxis = yAxis;
        mAxisLabelPaint.setColor(yAxis.getTextColor());
        mAxisLabelPaint.setTextSize(yAxis.getTextSize());
    }

    /**
     * Works out the label values for the range yMin..yMax: labelCount values from yMin to yMax,
     * and the decimals that tell them apart.
     */
    public void computeAxis(float yMin, float yMax) {
        int labelCount = mYAxis.getLabelCount();
        double range = Math.abs(yMax - yMin);
        // Zero labels, a flat range or a non-finite range fall back to one entry at yMin with no
        // decimals.
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mYAxis.mEntries = new float[]{yMin};
            mYAxis.mEntryCount = 1;
            mYAxis.mDecimals = 0;
            return;
        }
        // With yMin 10, yMax 20 and 5 labels, the step is 2.5 and the entries are 10, 12.5, 15,
        // 17.5 and 20.
        float step = (float) range / (labelCount - 1);
        mYAxis.mEntries = new float[labelCount];
        for (int i = 0; i < labelCount; i++) {
            // The top entry is set to yMax itself rather than yMin + step * i, so float rounding
            // cannot leave it short of the range. With one label the step is infinite, but only
            // this branch runs, which gives yMax.
            mYAxis.mEntries[i] = i == labelCount - 1 ? yMax : yMin + step * i;
        }
        mYAxis.mEntryCount = labelCount;
        float interval = mYAxis.mEntryCount > 1 ? (float) range / (mYAxis.mEntryCount - 1) : (float) range;
        // One decimal fewer than getDecimals reports for the label spacing, and never negative.
        mYAxis.mDecimals = Math.max(Utils.getDecimals(interval) - 1, 0);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled() || mYAxis.mEntryCount == 0) {
            return;
        }
        float[] positions = positions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());

        float xoffset = mYAxis.getXOffset();
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "A");
        boolean inside = mYAxis.getLabelPosition() == YAxisLabelPosition.INSIDE_CHART;
        float xPos;
        // Outside the chart, labels align towards the content edge and sit xoffset beyond it, so
        // they end just left of a left axis or start just right of a right axis. Inside the chart,
        // labels align away from the edge and start or end xoffset within it.
        if (mYAxis.getAxisDependency() == AxisDependency.LEFT) {
            if (inside) {
                mAxisLabelPaint.setTextAlign(Align.LEFT);
                xPos = mViewPortHandler.offsetLeft() + xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Align.RIGHT);
                xPos = mViewPortHandler.offsetLeft() - xoffset;
            }
        } else {
            if (inside) {
                mAxisLabelPaint.setTextAlign(Align.RIGHT);
                xPos = mViewPortHandler.contentRight() - xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Align.LEFT);
                xPos = mViewPortHandler.contentRight() + xoffset;
            }
        }
        drawYLabels(c, xPos, positions, textHeight, inside);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float textHeight, boolean inside) {
        int last = mYAxis.mEntryCount - 1;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            // The odd slots of the array hold the pixel y of entry i.
            float y = positions[i * 2 + 1];
            // Inside the chart, entry 0 has its baseline 2dp above its line and the last entry has
            // its top 2dp below its line. All other entries, and every entry outside the chart,
            // are centred on their line by adding half the text height.
            if (inside && i == 0) {
                y -= Utils.convertDpToPixel(2f);
            } else if (inside && i == last) {
                y += textHeight + Utils.convertDpToPixel(2f);
            } else {
                y += textHeight / 2f;
            }
            c.drawText(mYAxis.getFormattedLabel(i), fixedPosition, y, mAxisLabelPaint);
        }
    }

    /** Pixel positions (0, y) of the label values. */
    protected float[] positions() {
        // The array holds interleaved x, y pairs, and x stays 0 because only the mapped y is used.
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        // Drawn along the content edge on the axis's own side.
        float x = mYAxis.getAxisDependency() == AxisDependency.LEFT ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled() || mYAxis.mEntryCount == 0) {
            return;
        }
        mGridPaint.setColor(mYAxis.getGridColor());
        mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
        float[] positions = positions();
        for (int i = 0; i < positions.length; i += 2) {
            // Draws one full-width horizontal line per entry, at the same pixel y as that entry's
            // label.
            c.drawLine(mViewPortHandler.contentLeft(), positions[i + 1], mViewPortHandler.contentRight(), positions[i + 1], mGridPaint);
        }
        // Cleared so the dash effect is not left on the paint.
        mGridPaint.setPathEffect(null);
    }
}
