// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws the x axis: its
// line, vertical grid lines, labels and limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;
    private final Path mRenderGridLinesPath = new Path();
    private final Path mLimitLinePath = new Path();
    private final float[] mLimitLinePts = new float[2];

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(Color.BLACK);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && mViewPortHandler.getScaleX() > 1f) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            min = (float) (inverted ? p2.x : p1.x);
            max = (float) (inverted ? p1.x : p2.x);
        }
        computeAxisValues(min, max);
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }

    /** Height of the labels, for the chart's offsets. */
    protected void computeSize() {
        // Only the line height of the labels is stored, in mLabelRotatedHeight, so label rotation
        // never changes the chart's offsets. MPAndroidChart measures the longest label and sets
        // its width and height both before and after rotation.
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mXAxis.mLabelRotatedHeight = (int) Utils.getLineHeight(mAxisLabelPaint);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float yoffset = mXAxis.getYOffset();
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        switch (mXAxis.getPosition()) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset, MPPointF.getInstance(0.5f, 1.0f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yoffset + mXAxis.mLabelRotatedHeight,
                        MPPointF.getInstance(0.5f, 1.0f));
                break;
            case BOTTOM:
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset, MPPointF.getInstance(0.5f, 0.0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yoffset - mXAxis.mLabelRotatedHeight,
                        MPPointF.getInstance(0.5f, 0.0f));
                break;
            default:
                drawLabels(c, mViewPortHandler.contentTop() - yoffset, MPPointF.getInstance(0.5f, 1.0f));
                drawLabels(c, mViewPortHandler.contentBottom() + yoffset, MPPointF.getInstance(0.5f, 0.0f));
                break;
        }
    }

    /** Labels at the axis entries, at the given y; the end labels are kept inside when asked. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getLabelForValue(mXAxis.mEntries[i / 2]);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                if (i == positions.length - 2 && mXAxis.mEntryCount > 1) {
                    if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.getChartWidth()) {
                        x -= width / 2;
                    }
                } else if (i == 0) {
                    x += width / 2;
                }
            }
            drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        XAxis.XAxisPosition position = mXAxis.getPosition();
        if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                    mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (int i = 0; i < positions.length; i += 2) {
            mRenderGridLinesPath.reset();
            mRenderGridLinesPath.moveTo(positions[i], mViewPortHandler.contentBottom());
            mRenderGridLinesPath.lineTo(positions[i], mViewPortHandler.contentTop());
            c.drawPath(mRenderGridLinesPath, mGridPaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) {
            return;
        }
        // Only the lines are drawn, and a limit line's label never is. MPAndroidChart's x axis
        // also draws the label next to its line.
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            mLimitLinePts[0] = l.getLimit();
            mLimitLinePts[1] = 0f;
            mTrans.pointValuesToPixel(mLimitLinePts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mLimitLinePath.reset();
            mLimitLinePath.moveTo(mLimitLinePts[0], mViewPortHandler.contentTop());
            mLimitLinePath.lineTo(mLimitLinePts[0], mViewPortHandler.contentBottom());
            c.drawPath(mLimitLinePath, mLimitLinePaint);
        }
    }
}
