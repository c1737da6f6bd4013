/*
 * Replaces the pie chart's value drawing only for data sets whose values sit outside the slices;
 * any other position goes to the library's own drawing. For each entry it finds the slice's middle
 * angle, draws a line from inside the slice out past the rim and then sideways, and writes the
 * label above and the value below the sideways part. The side of the pie decides which way the
 * line turns and how the text is aligned, so both texts end at the line's outer end.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a pie whose values stand outside the slices with the slice's label on top: from each
 * slice a line runs out and then sideways, the label is written above the sideways part and the
 * value below it. Values inside the slices are drawn as the pie chart does.
 */
public class PieTopLabelRenderer extends PieChartRenderer {

    public PieTopLabelRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        // A missing data set also falls through to the library's drawing.
        if (set == null || set.getYValuePosition() != PieDataSet.ValuePosition.OUTSIDE_SLICE) {
            super.drawValues(c);
            return;
        }
        // Nothing is drawn when the set hides its values or has no entries.
        if (!shouldDrawValues(set) || set.getEntryCount() == 0) {
            return;
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float rotationAngle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float yValueSum = data.getYValueSum();
        applyValueTextStyle(set);
        float gap = Utils.convertDpToPixel(3f);
        float lineHeight = Utils.calcTextHeight(mValuePaint, "Q");
        IValueFormatter formatter = set.getValueFormatter();
        mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));

        for (int j = 0; j < set.getEntryCount() && j < drawAngles.length; j++) {
            PieEntry entry = set.getEntryForIndex(j);
            // A slice starts where the previous one ended, so slice 0 starts at 0; phaseX scales
            // that start while the chart animates.
            float angle = j == 0 ? 0f : absoluteAngles[j - 1] * phaseX;
            // Middle of the slice: with drawAngles {90, 270}, absoluteAngles {90, 360}, rotation
            // 270 and both phases 1, slice 1 gives 270 + (90 + 135) = 495.
            float transformedAngle = rotationAngle + (angle + drawAngles[j] / 2f) * phaseY;
            // The sum check keeps a zero total from dividing; then the raw value is shown instead
            // of a percentage.
            float value = mChart.isUsePercentValuesEnabled() && yValueSum != 0f ? entry.getY() / yValueSum * 100f : entry.getY();
            String formatted = formatter.getFormattedValue(value, entry, 0, mViewPortHandler);
            float xBase = (float) Math.cos(transformedAngle * Utils.FDEG2RAD);
            float yBase = (float) Math.sin(transformedAngle * Utils.FDEG2RAD);
            float length1 = set.getValueLinePart1Length() * radius;
            float length2 = set.getValueLinePart2Length() * radius;
            // The line starts inside the slice, at this percentage of the radius, and leaves the
            // pie at pt1.
            float startRadius = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float px = startRadius * xBase + center.x;
            float py = startRadius * yBase + center.y;
            float pt1x = (radius + length1) * xBase + center.x;
            float pt1y = (radius + length1) * yBase + center.y;
            // Angles within 90 degrees of 0 turn right: 495 % 360 = 135, so the example slice
            // turns left and its text is left-aligned.
            boolean right = transformedAngle % 360.0 < 90.0 || transformedAngle % 360.0 > 270.0;
            float pt2x = right ? pt1x + length2 : pt1x - length2;
            mValueLinePaint.setColor(set.getValueLineColor(j));
            // A transparent line colour skips both lines, but the texts are still drawn.
            if (set.getValueLineColor(j) != Color.TRANSPARENT) {
                c.drawLine(px, py, pt1x, pt1y, mValueLinePaint);
                c.drawLine(pt1x, pt1y, pt2x, pt1y, mValueLinePaint);
            }
            mValuePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            mValuePaint.setColor(set.getValueTextColor(j));
            if (entry.getLabel() != null && mChart.isDrawEntryLabelsEnabled()) {
                c.drawText(entry.getLabel(), pt2x, pt1y - gap, mValuePaint);
            }
            // The value's baseline sits one text height below the line, so it hangs under it while
            // the label sits above.
            c.drawText(formatted, pt2x, pt1y + gap + lineHeight, mValuePaint);
        }
        // Each entry changed the alignment, so it is set back to centre after the loop.
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }
}
