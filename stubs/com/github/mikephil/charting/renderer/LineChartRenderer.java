// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws lines (straight
// or cubic), their fill, circles, values and highlight.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends LineScatterCandleRadarRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    /** Two points per visible entry (the segment from the previous entry to it), then pixels. */
    protected float[] mLineBuffer = new float[4];
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    private final float[] mCirclesBuffer = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        // Sets are drawn straight onto the given canvas here. MPAndroidChart first draws them into
        // an offscreen bitmap the size of the chart and then draws that bitmap onto the canvas.
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) {
            return;
        }
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Horizontal bezier follows the same cubic path as cubic bezier here. MPAndroidChart gives
        // it its own curve, with control points at the horizontal midpoint between entries.
        // Stepped mode is drawn here as straight segments, not steps.
        if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                || dataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
            drawCubicBezier(c, dataSet);
        } else {
            drawLinear(c, dataSet);
        }
        mRenderPaint.setPathEffect(null);
    }

    protected void drawCubicBezier(Canvas c, ILineDataSet dataSet) {
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float intensity = dataSet.getCubicIntensity();
        cubicPath.reset();
        if (mXBounds.range >= 1) {
            Entry prevPrev;
            Entry prev = dataSet.getEntryForIndex(mXBounds.min);
            Entry cur = prev;
            Entry next = dataSet.getEntryForIndex(mXBounds.min + 1);
            prevPrev = prev;
            if (cur == null) {
                return;
            }
            cubicPath.moveTo(cur.getX(), cur.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
                prevPrev = prev;
                prev = cur;
                cur = next == null ? dataSet.getEntryForIndex(j) : next;
                int nextIndex = j + 1 < dataSet.getEntryCount() ? j + 1 : j;
                next = dataSet.getEntryForIndex(nextIndex);
                if (cur == null || next == null) {
                    break;
                }
                // Control points follow the slope between the neighbours, scaled by the intensity.
                float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                float prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                float curDx = (next.getX() - prev.getX()) * intensity;
                float curDy = (next.getY() - prev.getY()) * intensity;
                cubicPath.cubicTo(prev.getX() + prevDx, (prev.getY() + prevDy) * phaseY,
                        cur.getX() - curDx, (cur.getY() - curDy) * phaseY,
                        cur.getX(), cur.getY() * phaseY);
            }
        }
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            float fillMin = getFillLinePosition(dataSet);
            Entry last = dataSet.getEntryForIndex(mXBounds.min + mXBounds.range);
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            if (first != null && last != null) {
                cubicFillPath.lineTo(last.getX(), fillMin);
                cubicFillPath.lineTo(first.getX(), fillMin);
                cubicFillPath.close();
                cubicFillPath.transform(trans.getValueMatrix());
                cubicFillPath.transform(mViewPortHandler.getMatrixTouch());
                cubicFillPath.transform(trans.getOffsetMatrix());
                drawFilledPath(c, cubicFillPath, dataSet);
            }
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        cubicPath.transform(trans.getValueMatrix());
        cubicPath.transform(mViewPortHandler.getMatrixTouch());
        cubicPath.transform(trans.getOffsetMatrix());
        c.drawPath(cubicPath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mXBounds.set(mChart, dataSet);

        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            drawLinearFill(c, dataSet, trans);
        }

        int pointsPerEntryPair = 2;
        if (mLineBuffer.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2) {
            mLineBuffer = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];
        }
        if (dataSet.getEntryForIndex(mXBounds.min) == null) {
            return;
        }
        int j = 0;
        for (int x = mXBounds.min; x <= mXBounds.range + mXBounds.min; x++) {
            Entry e = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
            Entry e2 = dataSet.getEntryForIndex(x);
            if (e == null || e2 == null) {
                continue;
            }
            mLineBuffer[j++] = e.getX();
            mLineBuffer[j++] = e.getY() * phaseY;
            mLineBuffer[j++] = e2.getX();
            mLineBuffer[j++] = e2.getY() * phaseY;
        }
        if (j > 0) {
            trans.pointValuesToPixel(mLineBuffer);
            int size = Math.max((mXBounds.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;
            // The whole line takes the data set's first color. MPAndroidChart gives each segment
            // its own color from the set's list when the list has more than one.
            mRenderPaint.setColor(dataSet.getColor());
            c.drawLines(mLineBuffer, 0, Math.min(size, j), mRenderPaint);
        }
    }

    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans) {
        float phaseY = mAnimator.getPhaseY();
        float fillMin = getFillLinePosition(dataSet);
        Path filled = new Path();
        Entry first = dataSet.getEntryForIndex(mXBounds.min);
        if (first == null) {
            return;
        }
        filled.moveTo(first.getX(), fillMin);
        filled.lineTo(first.getX(), first.getY() * phaseY);
        Entry last = first;
        for (int x = mXBounds.min + 1; x <= mXBounds.range + mXBounds.min; x++) {
            Entry e = dataSet.getEntryForIndex(x);
            if (e == null) {
                continue;
            }
            filled.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        filled.lineTo(last.getX(), fillMin);
        filled.close();
        filled.transform(trans.getValueMatrix());
        filled.transform(mViewPortHandler.getMatrixTouch());
        filled.transform(trans.getOffsetMatrix());
        drawFilledPath(c, filled, dataSet);
    }

    /** The value down (or up) to which the area under the line is filled. */
    protected float getFillLinePosition(ILineDataSet dataSet) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) {
            return 0f;
        }
        // This stub ignores any fill formatter set on the data set. It fills to the chart's y
        // minimum (or maximum) even when the line data as a whole reaches below (or above) zero,
        // where MPAndroidChart's default formatter fills to zero.
        return dataSet.getYMin() >= 0 ? mChart.getYChartMin() : mChart.getYChartMax();
    }

    protected void drawFilledPath(Canvas c, Path filledPath, ILineDataSet dataSet) {
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(filledPath);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            int color = (dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff);
            Paint.Style previous = mRenderPaint.getStyle();
            int previousColor = mRenderPaint.getColor();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(color);
            c.drawPath(filledPath, mRenderPaint);
            mRenderPaint.setColor(previousColor);
            mRenderPaint.setStyle(previous);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) {
                valOffset = valOffset / 2;
            }
            mXBounds.set(mChart, dataSet);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) {
                    continue;
                }
                MPPointD pix = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) pix.x;
                float y = (float) pix.y;
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                if (dataSet.isDrawValuesEnabled()) {
                    drawValue(c, dataSet.getValueFormatter(), e.getY(), e, i, x, y - valOffset,
                            dataSet.getValueTextColor(j));
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        float phaseY = mAnimator.getPhaseY();
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float circleRadius = dataSet.getCircleRadius();
            float holeRadius = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && holeRadius < circleRadius && holeRadius > 0f;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) {
                    break;
                }
                mCirclesBuffer[0] = e.getX();
                mCirclesBuffer[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mCirclesBuffer);
                if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0])
                        || !mViewPortHandler.isInBoundsY(mCirclesBuffer[1])) {
                    continue;
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], circleRadius, mRenderPaint);
                if (drawHole) {
                    c.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            MPPointD pix = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            float x = (float) pix.x;
            float y = highlightY(high, set, (float) pix.y);
            high.setDraw(x, (float) pix.y);
            drawHighlightLines(c, x, y, set);
            drawHighlightLabels(c, x, y, e, set, trans);
        }
    }
}
