// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): base of the renderers
// of charts with axes, with the range of entry indices that is visible. The fork's highlight can
// follow the finger up and down and shows the values under it in boxes beside the axis and below the content.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();
    /** Fork: height of the boxed highlight labels. */
    protected float mHighLightIndexRectHight;
    protected Paint mHighlightTextPaint;
    protected Paint mHighlightBgPaint;
    private final float mLabelPadding;

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mHighlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightTextPaint.setTextSize(Utils.convertDpToPixel(10f));
        mHighlightBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightBgPaint.setStyle(Paint.Style.FILL);
        mLabelPadding = Utils.convertDpToPixel(3f);
        mHighLightIndexRectHight = Utils.getLineHeight(mHighlightTextPaint) + mLabelPadding;
    }

    @Override
    protected boolean shouldDrawValues(IDataSet set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    /** Whether the entry's x lies within the part of the data set that is drawn. */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        if (e == null) {
            return false;
        }
        float entryIndex = set.getEntryIndex(e);
        return !(entryIndex >= set.getEntryCount() * mAnimator.getPhaseX());
    }

    // ---- fork: highlight that follows the finger, with boxed labels ----

    /** The y of the horizontal line: the entry's, or the finger's (NaN outside the content). */
    protected float highlightY(Highlight h, IBarLineScatterCandleBubbleDataSet set, float entryY) {
        if (!set.isYHighlightFollowMotionEvent() || Float.isNaN(h.getScreenY())) {
            return entryY;
        }
        float y = h.getScreenY() - h.getTop();
        return y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom() ? Float.NaN : y;
    }

    /**
     * When the horizontal line follows the finger: the left axis value at it, in a box at the side
     * away from the finger, and the entry's x label in a box below the content.
     */
    protected void drawHighlightLabels(Canvas c, float x, float y, Entry e, IBarLineScatterCandleBubbleDataSet set,
                                       Transformer trans) {
        if (!set.isYHighlightFollowMotionEvent() || Float.isNaN(x)) {
            return;
        }
        if (!Float.isNaN(y)) {
            float[] pt = {x, y};
            trans.pixelsToValue(pt);
            String value = trans.formatYValue(pt[1]);
            boolean fingerOnLeft = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2;
            float labelX = fingerOnLeft ? mViewPortHandler.contentRight() - getIndexBgWidth(value)
                    : mViewPortHandler.offsetLeft();
            drawTextWidthBg(c, value, labelX, y - mHighLightIndexRectHight / 2, set);
        }
        String text = trans.formatXValue(e);
        if (text != null && !text.isEmpty()) {
            float width = getBottomTextWidth(text);
            float textX = Math.min(Math.max(x - width / 2, 0), mViewPortHandler.getChartWidth() - width);
            drawBottomTextWidthBg(c, text, textX, mViewPortHandler.contentBottom(), set);
        }
    }

    /** Width of the box of a value label at the axis. */
    protected float getIndexBgWidth(String text) {
        return Utils.calcTextWidth(mHighlightTextPaint, text) + mLabelPadding * 2;
    }

    /** Width of the box of the label below the content. */
    protected float getBottomTextWidth(String text) {
        return Utils.calcTextWidth(mHighlightTextPaint, text) + mLabelPadding * 2;
    }

    /** A value label in a box with its top left corner at x, y. */
    protected void drawTextWidthBg(Canvas c, String text, float x, float y, IBarLineScatterCandleBubbleDataSet set) {
        drawBoxedText(c, text, x, y, getIndexBgWidth(text), set);
    }

    /** The label below the content, in a box with its top left corner at x, y. */
    protected void drawBottomTextWidthBg(Canvas c, String text, float x, float y, IBarLineScatterCandleBubbleDataSet set) {
        drawBoxedText(c, text, x, y, getBottomTextWidth(text), set);
    }

    private void drawBoxedText(Canvas c, String text, float x, float y, float width,
                               IBarLineScatterCandleBubbleDataSet set) {
        if (text == null || Float.isNaN(x) || Float.isNaN(y)) {
            return;
        }
        mHighlightBgPaint.setColor(set.getHighlightLabelBgColor());
        c.drawRect(x, y, x + width, y + mHighLightIndexRectHight, mHighlightBgPaint);
        mHighlightTextPaint.setColor(set.getHighlightLabelColor());
        Paint.FontMetrics fm = mHighlightTextPaint.getFontMetrics();
        float baseline = y + (mHighLightIndexRectHight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        c.drawText(text, x + mLabelPadding, baseline, mHighlightTextPaint);
    }

    /** The indices of the first and last visible entries of a data set. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            Entry entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP);
            min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            range = (int) ((max - min) * phaseX);
        }
    }
}
