// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws a pie's slices,
// the hole and centre text, and the values (inside a slice, or outside at the end of a bent line).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mValueLinePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;
    private final Path mPathBuffer = new Path();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    public Paint getPaintCenterText() {
        return mCenterTextPaint;
    }

    @Override
    public void initBuffers() {
    }

    /**
     * Wedges are drawn straight onto the given canvas, and the slice space is taken off every
     * slice even when only one is visible. MPAndroidChart draws into its own bitmap, cuts the hole
     * out of each slice, and uses no slice space when one slice or fewer is visible.
     */
    @Override
    public void drawData(Canvas c) {
        PieData pieData = mChart.getData();
        IPieDataSet set = pieData == null ? null : pieData.getDataSet();
        if (set == null || !set.isVisible() || set.getEntryCount() == 0) {
            return;
        }
        float angle = mChart.getRotationAngle();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float[] drawAngles = mChart.getDrawAngles();
        RectF circleBox = mChart.getCircleBox();
        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            if (Math.abs(set.getEntryForIndex(j).getY()) > Utils.FLOAT_EPSILON) {
                mRenderPaint.setColor(set.getColor(j));
                mRenderPaint.setStyle(Paint.Style.FILL);
                float sweep = sliceAngle * phaseY - set.getSliceSpace();
                if (sweep > 0f) {
                    mPathBuffer.reset();
                    if (sweep >= 360f) {
                        mPathBuffer.addCircle(circleBox.centerX(), circleBox.centerY(), circleBox.width() / 2f,
                                Path.Direction.CW);
                    } else {
                        mPathBuffer.moveTo(circleBox.centerX(), circleBox.centerY());
                        mPathBuffer.arcTo(circleBox, angle + set.getSliceSpace() / 2f, sweep);
                        mPathBuffer.close();
                    }
                    c.drawPath(mPathBuffer, mRenderPaint);
                }
            }
            angle += sliceAngle * phaseX;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        if (mChart.isDrawHoleEnabled()) {
            float transparentRadius = radius * mChart.getTransparentCircleRadius() / 100f;
            float holeRadius = radius * mChart.getHoleRadius() / 100f;
            if (transparentRadius > holeRadius && mTransparentCirclePaint.getAlpha() > 0) {
                c.drawCircle(center.x, center.y, transparentRadius, mTransparentCirclePaint);
            }
            if (Color.alpha(mHolePaint.getColor()) > 0) {
                c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
            }
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null && text.length() > 0) {
            // The centre text is split only at line breaks and is never wrapped to fit the hole.
            // MPAndroidChart lays it out in a StaticLayout sized to the centre text radius.
            String[] lines = text.toString().split("\n");
            float lineHeight = Utils.getLineHeight(mCenterTextPaint);
            Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
            float y = center.y - lineHeight * lines.length / 2f - fm.ascent;
            for (String line : lines) {
                c.drawText(line, center.x, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        // Returning when values are off also drops the entry labels. MPAndroidChart skips a data
        // set only when both its values and its entry labels are off.
        if (set == null || !shouldDrawValues(set) || set.getEntryCount() == 0) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float labelRadius = mChart.isDrawHoleEnabled()
                ? (radius - radius * mChart.getHoleRadius() / 100f) / 2f + radius * mChart.getHoleRadius() / 100f
                : radius / 2f;
        float yValueSum = data.getYValueSum();
        boolean drawEntryLabels = mChart.isDrawEntryLabelsEnabled();
        applyValueTextStyle(set);
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f);
        IValueFormatter formatter = set.getValueFormatter();
        mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));

        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry entry = set.getEntryForIndex(j);
            float angle = (j == 0 ? 0f : absoluteAngles[j - 1] * phaseX);
            float sliceAngle = drawAngles[j];
            float transformedAngle = rotationAngle + (angle + sliceAngle / 2f) * phaseY;
            float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0f
                    ? entry.getY() / yValueSum * 100f : entry.getY();
            String formatted = formatter.getFormattedValue(value, entry, 0, mViewPortHandler);
            String entryLabel = entry.getLabel();
            float sliceXBase = (float) Math.cos(transformedAngle * Utils.FDEG2RAD);
            float sliceYBase = (float) Math.sin(transformedAngle * Utils.FDEG2RAD);
            boolean drawXOutside = drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean drawYOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean drawXInside = drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
            boolean drawYInside = set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
            mValuePaint.setColor(set.getValueTextColor(j));

            if (drawXOutside || drawYOutside) {
                // A line from the slice outwards, then sideways; the text at its end.
                float valueLineLength1 = set.getValueLinePart1Length() * radius;
                float valueLineLength2 = set.getValueLinePart2Length() * radius;
                float offset = set.getValueLinePart1OffsetPercentage() / 100f;
                float line1Radius = radius * offset;
                float px = line1Radius * sliceXBase + center.x;
                float py = line1Radius * sliceYBase + center.y;
                float pt1x = (radius + valueLineLength1) * sliceXBase + center.x;
                float pt1y = (radius + valueLineLength1) * sliceYBase + center.y;
                float pt2x;
                boolean right = transformedAngle % 360.0 < 90.0 || transformedAngle % 360.0 > 270.0;
                if (right) {
                    pt2x = pt1x + valueLineLength2;
                    mValuePaint.setTextAlign(Paint.Align.LEFT);
                } else {
                    pt2x = pt1x - valueLineLength2;
                    mValuePaint.setTextAlign(Paint.Align.RIGHT);
                }
                float labelX = pt2x + (right ? Utils.convertDpToPixel(5f) : -Utils.convertDpToPixel(5f));
                mValueLinePaint.setColor(set.getValueLineColor(j));
                if (set.getValueLineColor(j) != Color.TRANSPARENT) {
                    c.drawLine(px, py, pt1x, pt1y, mValueLinePaint);
                    c.drawLine(pt1x, pt1y, pt2x, pt1y, mValueLinePaint);
                }
                if (drawXOutside && drawYOutside) {
                    c.drawText(formatted, labelX, pt1y, mValuePaint);
                    // Entry labels outside the slice are drawn with the value paint, so they take
                    // the value's colour, size and alignment. MPAndroidChart draws them with the
                    // entry label paint.
                    if (entryLabel != null) {
                        c.drawText(entryLabel, labelX, pt1y + lineHeight, mValuePaint);
                    }
                } else if (drawYOutside) {
                    c.drawText(formatted, labelX, pt1y + lineHeight / 2f, mValuePaint);
                } else if (entryLabel != null) {
                    c.drawText(entryLabel, labelX, pt1y + lineHeight / 2f, mValuePaint);
                }
                mValuePaint.setTextAlign(Paint.Align.CENTER);
            }

            if (drawXInside || drawYInside) {
                float x = labelRadius * sliceXBase + center.x;
                float y = labelRadius * sliceYBase + center.y;
                if (drawXInside && drawYInside) {
                    c.drawText(formatted, x, y, mValuePaint);
                    if (entryLabel != null) {
                        c.drawText(entryLabel, x, y + lineHeight, mEntryLabelsPaint);
                    }
                } else if (drawXInside) {
                    if (entryLabel != null) {
                        c.drawText(entryLabel, x, y + lineHeight / 2f, mEntryLabelsPaint);
                    }
                } else {
                    c.drawText(formatted, x, y + lineHeight / 2f, mValuePaint);
                }
            }
        }
    }

    /**
     * Empty here, so a highlighted slice looks like any other. MPAndroidChart redraws it pushed
     * outwards by the data set's selection shift.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
