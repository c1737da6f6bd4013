/*
 * Draws the bar data sets. Each visible, non-empty set becomes filled rectangles, one per entry,
 * filling its x slot minus the bar space and running from 0 to the value scaled by the animation's
 * y phase. Values are written above positive bars and below negative ones, but only while the data
 * has fewer values than the max visible count times the x scale. A highlight draws a full-height
 * vertical line at the entry's x, and on a CombinedChart a label as well. Each set drawn records
 * the pixel width of one slot for xDistanceBetweenData.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.data.BarData;
import com.nortevio.chart.base.data.BarDataSet;
import com.nortevio.chart.base.data.BarEntry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.BarDataProvider;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the bars of the index bar data sets (volume, MACD), each from 0 to its value within its
 * slot, and a vertical line through the highlighted bar.
 */
public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;
    /**
     * Reused for every bar, so no rect is allocated per entry.
     */
    private final RectF mBarRect = new RectF();
    /**
     * The pixel width of one x step, set by the last drawDataSet call; it is 0 until then.
     */
    private float xDistanceBetweenData;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (BarDataSet set : barData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float halfSpace = dataSet.getBarSpace() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);

        // Mapping x 0 and x 1 and taking the difference gives one slot's width in pixels at the
        // current zoom; if they map to 40 and 52, the distance is 12.
        float[] slot = new float[]{0f, 0f, 1f, 0f};
        trans.pointValuesToPixel(slot);
        xDistanceBetweenData = Math.abs(slot[2] - slot[0]);

        List<BarEntry> entries = dataSet.getYVals();
        for (int j = 0; j < entries.size(); j++) {
            BarEntry e = entries.get(j);
            int x = e.getXIndex();
            // Entries that fail fitsBounds against mMinX and mMaxX, and NaN values, draw nothing.
            if (!fitsBounds(x, mMinX, mMaxX) || Float.isNaN(e.getVal())) {
                continue;
            }
            float val = e.getVal() * phaseY;
            // The bar spans x - 0.5 to x + 0.5, shrunk by half the bar space on each side, and its
            // top is the larger of the value and 0, so negative bars hang below 0. For x 3, space
            // 0.2 and value -5, the bar runs from 2.6 to 3.4 with top 0 and bottom -5.
            mBarRect.set(x - 0.5f + halfSpace, Math.max(val, 0f), x + 0.5f - halfSpace, Math.min(val, 0f));
            trans.rectValueToPixel(mBarRect);
            // A bar lying wholly left of the content is skipped, but the first bar past the right
            // edge ends the loop; this relies on entries being ordered by x index.
            if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) {
                break;
            }
            mRenderPaint.setColor(dataSet.getBarColor(e, j));
            c.drawRect(mBarRect, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        // With 300 values, a max visible count of 100 and an x scale of 2, 300 >= 200, so no
        // values are written.
        if (barData == null || barData.getYValCount() >= mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        float offset = Utils.convertDpToPixel(4.5f);
        for (BarDataSet set : barData.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (BarEntry e : set.getYVals()) {
                if (!fitsBounds(e.getXIndex(), mMinX, mMaxX)) {
                    continue;
                }
                float[] pt = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                // Text is drawn from its baseline, so labels below negative bars add the height of
                // "8" to clear the bar.
                float y = e.getVal() >= 0 ? pt[1] - offset : pt[1] + offset + Utils.calcTextHeight(mValuePaint, "8");
                c.drawText(set.getValueFormatter().getFormattedValue(e.getVal(), e, mViewPortHandler), pt[0], y, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices, BarLineChartBase chart) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (Highlight h : indices) {
            BarDataSet set = barData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            // Only an entry at exactly the highlighted x index counts; a gap there draws nothing.
            BarEntry e = set.getEntryForXIndexWithNull(h.getXIndex());
            if (e == null) {
                continue;
            }
            // The line uses only the x; the y places the label.
            float[] pts = new float[]{h.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            // Only a CombinedChart gets a value label; other charts get the line alone.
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
