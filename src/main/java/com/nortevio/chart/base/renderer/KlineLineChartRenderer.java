/*
 * Draws the line data sets. For each visible, non-empty set it takes the non-NaN entries in the
 * visible x range, cut by the animation's x phase, and maps them to pixels once. That single pixel
 * array serves the fill, the line and the circles, drawn in that order. Points are joined only
 * when their x indices differ by exactly 1, so gaps break the line. A set with more than one
 * colour is drawn segment by segment, each in the colour picked for the segment's end point, while
 * a one-colour set is drawn as a single path. Values and highlights are drawn the same way as for
 * bars, and the slot width from the last set drawn is kept for xDistanceBetweenData.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.data.ColourLineEntry;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.data.LineData;
import com.nortevio.chart.base.data.LineDataSet;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.LineDataProvider;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the index lines of a K-line chart at the centre of their slots. A line is broken where an
 * x index has no point; a line in several colours takes, for each segment, the colour of its end
 * point's index in the quote list (colour 0 leaves the segment out). Lines may be dashed, have
 * circles at their points, and be filled down to the bottom or towards another line.
 */
public class KlineLineChartRenderer extends DataRenderer {

    protected final LineDataProvider mChart;
    /** Which chart of the screen this renderer draws for. */
    protected final int chartTag;
    /**
     * A separate fill paint, so drawing circles leaves the stroke settings of mRenderPaint alone.
     */
    private final Paint mCirclePaint;
    private float xDistanceBetweenData;

    public KlineLineChartRenderer(int chartTag, LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chartTag = chartTag;
        this.mChart = chart;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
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
        for (LineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, lineData);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet dataSet, LineData lineData) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        // One slot's width in pixels; it is overwritten for every set drawn, so the last set's
        // transformer decides the stored value.
        float[] slot = new float[]{0f, 0f, 1f, 0f};
        trans.pointValuesToPixel(slot);
        xDistanceBetweenData = Math.abs(slot[2] - slot[0]);

        // The fill, the line and the circles all use this list, so a point left out here is left
        // out of all three.
        List<Entry> entries = visibleEntries(dataSet);
        if (entries.isEmpty()) {
            return;
        }
        // pts holds x,y pairs: entry i sits at pts[2i] and pts[2i+1].
        float[] pts = toPixels(entries, trans);

        // The fill is drawn first so the line and circles paint over it.
        if (dataSet.isDrawFilledEnabled()) {
            drawFilled(c, dataSet, entries, pts, lineData, trans);
        }

        // The stroke style is set again here because drawFilled leaves the paint in fill style.
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // A width of 0 skips the line, but circles are still drawn.
        if (dataSet.getLineWidth() > 0f) {
            boolean multiColour = dataSet.getColors().size() > 1;
            if (multiColour) {
                for (int i = 1; i < entries.size(); i++) {
                    // Only neighbours one x index apart are joined; indices 4 and 6 leave a gap.
                    if (entries.get(i).getXIndex() - entries.get(i - 1).getXIndex() != 1) {
                        continue;
                    }
                    // A segment takes its end point's colour; a colour with alpha 0 leaves that
                    // segment out.
                    int color = colorOf(dataSet, entries.get(i));
                    if (Color.alpha(color) == 0) {
                        continue;
                    }
                    mRenderPaint.setColor(color);
                    c.drawLine(pts[(i - 1) * 2], pts[(i - 1) * 2 + 1], pts[i * 2], pts[i * 2 + 1], mRenderPaint);
                }
            } else {
                Path path = new Path();
                for (int i = 0; i < entries.size(); i++) {
                    // moveTo starts a new sub-path at the first point and after each gap, so no
                    // line crosses a gap.
                    boolean joined = i > 0 && entries.get(i).getXIndex() - entries.get(i - 1).getXIndex() == 1;
                    if (joined) {
                        path.lineTo(pts[i * 2], pts[i * 2 + 1]);
                    } else {
                        path.moveTo(pts[i * 2], pts[i * 2 + 1]);
                    }
                }
                // A one-colour set uses its first colour.
                mRenderPaint.setColor(dataSet.getColor());
                c.drawPath(path, mRenderPaint);
            }
        }
        // Clearing the dash stops it from carrying into later drawing with this paint.
        mRenderPaint.setPathEffect(null);

        if (dataSet.isDrawCirclesEnabled()) {
            float radius = dataSet.getCircleSize();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                // The quote-list index of a ColourLineEntry picks the circle colour only when
                // there are several circle colours; otherwise the x index picks it modulo the list
                // size.
                int color = e instanceof ColourLineEntry && dataSet.getCircleColors().size() > 1
                        ? dataSet.getCircleColor(((ColourLineEntry) e).getDataIndex())
                        : dataSet.getCircleColor(e.getXIndex());
                // A circle colour with alpha 0 hides that circle.
                if (Color.alpha(color) == 0) {
                    continue;
                }
                mCirclePaint.setColor(color);
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius, mCirclePaint);
                // The hole is a circle of half the radius in the hole colour, drawn over the
                // filled one; a radius of 1 px or less gets no hole.
                if (dataSet.isDrawCircleHoleEnabled() && radius > 1f) {
                    mCirclePaint.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], radius / 2f, mCirclePaint);
                }
            }
        }
    }

    private int colorOf(LineDataSet set, Entry e) {
        // Other entries use their x index, and getColor takes it modulo the number of colours.
        int index = e instanceof ColourLineEntry ? ((ColourLineEntry) e).getDataIndex() : e.getXIndex();
        return set.getColor(index);
    }

    /** The entries within the visible x range, not NaN, cut by the animation phase. */
    private List<Entry> visibleEntries(LineDataSet set) {
        List<Entry> result = new ArrayList<>();
        // With visible x from 0 to 100 and an x phase of 0.5, only entries up to 50 are kept, so
        // the line grows from left to right as the phase rises.
        float maxX = mMinX + (mMaxX - mMinX) * mAnimator.getPhaseX();
        for (Entry e : set.getYVals()) {
            if (fitsBounds(e.getXIndex(), mMinX, maxX) && !Float.isNaN(e.getVal())) {
                result.add(e);
            }
        }
        return result;
    }

    private float[] toPixels(List<Entry> entries, Transformer trans) {
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getXIndex();
            pts[i * 2 + 1] = entries.get(i).getVal() * mAnimator.getPhaseY();
        }
        // One call converts every x,y pair in the array.
        trans.pointValuesToPixel(pts);
        return pts;
    }

    /**
     * Fills under the line, or between it and the line named by its fill-to label over the x
     * indices both have.
     */
    private void drawFilled(Canvas c, LineDataSet dataSet, List<Entry> entries, float[] pts, LineData lineData, Transformer trans) {
        Path fill = new Path();
        // The other line is looked up by label in the same line data; with no label, or no match,
        // the fill goes down to the bottom.
        LineDataSet other = dataSet.getDrawFilledToLineLabel() == null ? null
                : lineData.getDataSetByLabel(dataSet.getDrawFilledToLineLabel(), false);
        if (other != null) {
            List<float[]> upper = new ArrayList<>();
            List<float[]> lower = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                // Only x indices where the other line has a non-NaN entry are paired; the rest are
                // skipped, so the fill bridges gaps with straight edges.
                Entry o = other.getEntryForXIndexWithNull(entries.get(i).getXIndex());
                if (o == null || Float.isNaN(o.getVal())) {
                    continue;
                }
                float[] p = new float[]{o.getXIndex(), o.getVal() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(p);
                upper.add(new float[]{pts[i * 2], pts[i * 2 + 1]});
                lower.add(p);
            }
            // Fewer than two pairs enclose no area, so nothing is filled.
            if (upper.size() < 2) {
                return;
            }
            // The outline runs left to right along this line, then right to left along the other,
            // closing into one polygon.
            fill.moveTo(upper.get(0)[0], upper.get(0)[1]);
            for (int i = 1; i < upper.size(); i++) {
                fill.lineTo(upper.get(i)[0], upper.get(i)[1]);
            }
            for (int i = lower.size() - 1; i >= 0; i--) {
                fill.lineTo(lower.get(i)[0], lower.get(i)[1]);
            }
        } else {
            // The outline starts at the bottom below the first point, follows the points, and
            // drops to the bottom below the last one.
            float bottom = mViewPortHandler.contentBottom();
            fill.moveTo(pts[0], bottom);
            for (int i = 0; i < entries.size(); i++) {
                fill.lineTo(pts[i * 2], pts[i * 2 + 1]);
            }
            fill.lineTo(pts[pts.length - 2], bottom);
        }
        fill.close();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(dataSet.getFillColor());
        // setAlpha after setColor replaces the colour's own alpha, and the reset to 255 restores
        // full alpha for later use of the paint.
        mRenderPaint.setAlpha(dataSet.getFillAlpha());
        c.drawPath(fill, mRenderPaint);
        mRenderPaint.setAlpha(255);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        // Values are written only while the line data holds fewer values than the max visible
        // count times the x scale.
        if (lineData == null || lineData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        float offset = Utils.convertDpToPixel(4f);
        for (LineDataSet set : lineData.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            List<Entry> entries = visibleEntries(set);
            float[] pts = toPixels(entries, trans);
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                // Each value is centred offset pixels above its point.
                c.drawText(set.getValueFormatter().getFormattedValue(e.getVal(), e, mViewPortHandler),
                        pts[i * 2], pts[i * 2 + 1] - offset, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices, BarLineChartBase chart) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (Highlight h : indices) {
            LineDataSet set = lineData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndexWithNull(h.getXIndex());
            // A NaN value has no point to mark, so it gets no highlight.
            if (e == null || Float.isNaN(e.getVal())) {
                continue;
            }
            float[] pts = new float[]{h.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            // A full-height vertical line at the entry's x.
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            // Only a CombinedChart gets a value label, placed at the entry's pixel point.
            if (chart instanceof CombinedChart) {
                ((CombinedChart) chart).drawHighlightLabel(c, e, pts[0], pts[1]);
            }
        }
    }

    @Override
    public float xDistanceBetweenData() {
        return xDistanceBetweenData;
    }
}
