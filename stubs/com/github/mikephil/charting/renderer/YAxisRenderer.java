// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws a y axis: its
// line, grid lines, labels and limit lines. The fork can leave out the grid lines at the lowest
// and highest labels, and move end labels inside the content.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;
    protected Paint mZeroLinePaint;
    private final Path mRenderGridLinesPath = new Path();
    private final Path mLimitLinePath = new Path();
    private final float[] mLimitLinePts = new float[2];

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.mYAxis = yAxis;
        if (mViewPortHandler != null) {
            mAxisLabelPaint.setColor(Color.BLACK);
            mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
            mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mZeroLinePaint.setColor(Color.GRAY);
            mZeroLinePaint.setStrokeWidth(1f);
            mZeroLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = getTransformedPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        float xoffset = mYAxis.getXOffset();
        float yoffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        YAxis.AxisDependency dependency = mYAxis.getAxisDependency();
        YAxis.YAxisLabelPosition labelPosition = mYAxis.getLabelPosition();
        float xPos;
        if (dependency == YAxis.AxisDependency.LEFT) {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = mViewPortHandler.offsetLeft() - xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = mViewPortHandler.offsetLeft() + xoffset;
            }
        } else {
            if (labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                xPos = mViewPortHandler.contentRight() + xoffset;
            } else {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = mViewPortHandler.contentRight() - xoffset;
            }
        }
        drawYLabels(c, xPos, positions, yoffset);
    }

    /** Labels at the given x; positions holds x, y pairs; offset moves the baseline down. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1);
        for (int i = from; i < to; i++) {
            String text = mYAxis.getFormattedLabel(i);
            float y = positions[i * 2 + 1] + offset;
            if (mYAxis.isAvoidFirstLastClippingEnabled()) {
                float shift = (offset - mYAxis.getYOffset()) * 2.5f;
                if (y - shift < mViewPortHandler.contentTop()) {
                    y += shift;
                } else if (y > mViewPortHandler.contentBottom()) {
                    y -= shift;
                }
            }
            c.drawText(text, fixedPosition, y, mAxisLabelPaint);
        }
    }

    /** The label values as pixel pairs (x unused). */
    protected float[] getTransformedPositions() {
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
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            float[] positions = getTransformedPositions();
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            int count = positions.length / 2;
            for (int i = 0; i < count; i++) {
                if (!mYAxis.isDrawFirstLastGridLineEnabled() && (i == 0 || i == count - 1)) {
                    continue;
                }
                mRenderGridLinesPath.reset();
                mRenderGridLinesPath.moveTo(mViewPortHandler.offsetLeft(), positions[i * 2 + 1]);
                mRenderGridLinesPath.lineTo(mViewPortHandler.contentRight(), positions[i * 2 + 1]);
                c.drawPath(mRenderGridLinesPath, mGridPaint);
            }
        }
        // This stub draws the zero line without clipping, so it can show outside the content when
        // zero lies beyond the visible y range; the library clips the zero line to the content
        // area.
        if (mYAxis.isDrawZeroLineEnabled()) {
            MPPointD pos = mTrans.getPixelForValues(0f, 0f);
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), (float) pos.y, mViewPortHandler.contentRight(),
                    (float) pos.y, mZeroLinePaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) {
            return;
        }
        // This stub draws each limit line and its label without clipping, so a limit outside the
        // visible y range still shows; the library clips each limit line and its label to the
        // content area, so such a limit does not show.
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) {
                continue;
            }
            mLimitLinePts[0] = 0f;
            mLimitLinePts[1] = l.getLimit();
            mTrans.pointValuesToPixel(mLimitLinePts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            mLimitLinePath.reset();
            mLimitLinePath.moveTo(mViewPortHandler.contentLeft(), mLimitLinePts[1]);
            mLimitLinePath.lineTo(mViewPortHandler.contentRight(), mLimitLinePts[1]);
            c.drawPath(mLimitLinePath, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());
                float labelLineHeight = Utils.calcTextHeight(mLimitLinePaint, label);
                float xOffset = Utils.convertDpToPixel(4f) + l.getXOffset();
                float yOffset = l.getLineWidth() + labelLineHeight + l.getYOffset();
                LimitLine.LimitLabelPosition position = l.getLabelPosition();
                boolean right = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || position == LimitLine.LimitLabelPosition.LEFT_TOP;
                mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentLeft() + xOffset;
                float y = top ? mLimitLinePts[1] - yOffset + labelLineHeight : mLimitLinePts[1] + yOffset;
                c.drawText(label, x, y, mLimitLinePaint);
            }
        }
    }
}
