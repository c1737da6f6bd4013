// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws bars, their
// shadows, values and highlight. In the fork a bar may carry its own colour and paint style, and
// the renderer keeps the turnover values that a subclass draws over the bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers = new BarBuffer[0];
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;
    protected RectF mBarShadowRectBuffer = new RectF();
    /** Fork: paint of the turnover lines. */
    protected Paint mHSLPaint;
    private final Paint mHighlightLinePaint;
    /** Fork: turnover values, one per visible bar. */
    protected float[] hslData;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;

        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);

        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);

        mHighlightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightLinePaint.setStyle(Paint.Style.STROKE);

        mHSLPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHSLPaint.setStyle(Paint.Style.STROKE);
        mHSLPaint.setColor(Color.parseColor("#D3427D"));
        mHSLPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public void setHslData(float[] hslData) {
        this.hslData = hslData;
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            // The library sizes a stacked set's buffer at entry count times 4 times stack size and
            // marks it stacked. This stub gives every set four floats per entry, so stacked bars
            // are never split into segments.
            mBarBuffers[i] = newBuffer(set.getEntryCount() * 4, barData.getDataSetCount());
        }
    }

    protected BarBuffer newBuffer(int size, int dataSetCount) {
        return new BarBuffer(size, dataSetCount);
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        // The library's drawData rebuilds no buffers. This stub rebuilds all of them when the set
        // count, or a visible set's entry count, no longer matches its buffer.
        if (mBarBuffers.length != barData.getDataSetCount()) {
            initBuffers();
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                if (mBarBuffers[i].buffer.length != set.getEntryCount() * 4) {
                    initBuffers();
                }
                drawDataSet(c, set, i);
            }
        }
    }

    /** Fills the data set's buffer and maps it to pixels. */
    protected BarBuffer prepareBuffer(IBarDataSet dataSet, int index, Transformer trans) {
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        return buffer;
    }

    /** Colour of a bar: its own, else the data set's. */
    protected int barColor(IBarDataSet dataSet, int entryIndex) {
        BarEntry e = dataSet.getEntryForIndex(entryIndex);
        if (e != null && e.getColor() != null) {
            return e.getColor();
        }
        return dataSet.getColor(entryIndex);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            float barWidthHalf = mChart.getBarData().getBarWidth() / 2.0f;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                mBarShadowRectBuffer.left = e.getX() - barWidthHalf;
                mBarShadowRectBuffer.right = e.getX() + barWidthHalf;
                trans.rectValueToPixel(mBarShadowRectBuffer);
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) {
                    continue;
                }
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) {
                    break;
                }
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();
                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        BarBuffer buffer = prepareBuffer(dataSet, index, trans);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            drawBar(c, dataSet, buffer, j, drawBorder);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** Draws the bar at buffer index j in its entry's colour and style, with its border if any. */
    protected void drawBar(Canvas c, IBarDataSet dataSet, BarBuffer buffer, int j, boolean drawBorder) {
        BarEntry e = dataSet.getEntryForIndex(j / 4);
        mRenderPaint.setColor(barColor(dataSet, j / 4));
        // The library never changes the render paint's style here, so every bar is filled. This
        // stub takes the entry's own style, which drawDataSet resets to FILL afterwards.
        mRenderPaint.setStyle(e != null ? e.getStyle() : Paint.Style.FILL);
        c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        if (drawBorder) {
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
        float valueOffsetPlus = Utils.convertDpToPixel(4.5f);
        boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < mChart.getBarData().getDataSetCount() && i < mBarBuffers.length; i++) {
            IBarDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            // The library turns both offsets around for an inverted axis, as minus the offset
            // minus the text height. This stub uses the same offsets either way.
            float posOffset = drawValueAboveBar ? -valueOffsetPlus : valueTextHeight + valueOffsetPlus;
            float negOffset = drawValueAboveBar ? valueTextHeight + valueOffsetPlus : -valueOffsetPlus;
            BarBuffer buffer = mBarBuffers[i];
            // Unstacked handling only: for stacked sets the library draws one value per stack
            // segment, while this stub draws one value per bar.
            for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(x)) {
                    continue;
                }
                BarEntry entry = dataSet.getEntryForIndex(j / 4);
                float val = entry.getY();
                drawValue(c, dataSet.getValueFormatter(), val, entry, i, x,
                        val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset),
                        dataSet.getValueTextColor(j / 4));
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            if (set.isCustomHighLight()) {
                // Fork: cross lines through the bar's middle instead of a shade over it.
                MPPointD pix = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                float x = (float) pix.x;
                float y = highlightY(high, set, (float) pix.y);
                high.setDraw(x, (float) pix.y);
                mHighlightLinePaint.setColor(set.getHighLightColor());
                mHighlightLinePaint.setStrokeWidth(set.getHighlightLineWidth());
                if (!Float.isNaN(x)) {
                    c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightLinePaint);
                }
                if (!Float.isNaN(y)) {
                    c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightLinePaint);
                }
                drawHighlightLabels(c, x, y, e, set, trans);
                continue;
            }
            // When the highlight has a stack index and the entry is stacked, the library shades
            // only that segment. This stub always shades the whole bar between zero and its value.
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            float barWidthHalf = barData.getBarWidth() / 2f;
            prepareBarHighlight(e.getX(), e.getY() >= 0 ? e.getY() : 0, e.getY() >= 0 ? 0 : e.getY(),
                    barWidthHalf, trans);
            high.setDraw(mBarRect.centerX(), mBarRect.top);
            c.drawRect(mBarRect, mHighlightPaint);
        }
    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        mBarRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(mBarRect, mAnimator.getPhaseY());
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
