/*
 * Draws candlestick data sets onto a canvas, along with value labels and highlight lines.
 * initBuffers sizes one shadow buffer and one body buffer per data set. drawDataSet fills them
 * with the visible slice of entries, converts them to pixels and draws each candle's body and
 * wicks, coloured by direction; it can also label the slice's highest and lowest prices. Each
 * drawDataSet also records the pixel width of a candle and the gap to the next candle, which
 * xDistanceBetweenData reports. initBuffers must run before drawing, and again whenever the number
 * of data sets changes.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.buffer.CandleBodyBuffer;
import com.nortevio.chart.base.buffer.CandleShadowBuffer;
import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.data.CandleDataSet;
import com.nortevio.chart.base.data.CandleEntry;
import com.nortevio.chart.base.data.ChartData;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.CandleDataProvider;
import com.nortevio.chart.base.utils.ChartDataHelper;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.util.List;

public class CandleStickChartRenderer extends DataRenderer {

    protected CandleDataProvider mChart;

    /**
     * Indexed by data set position in the candle data. Each buffer holds four floats per entry.
     */
    private CandleShadowBuffer[] mShadowBuffers;
    private CandleBodyBuffer[] mBodyBuffers;

    /**
     * Pixel width of the first visible body, taken from the last drawDataSet call. It is 0 until a
     * set has been drawn.
     */
    private float candleWidth;

    /**
     * Pixel gap from the right edge of the first visible body to the left edge of the second. It
     * is 0 when one or no entries are visible.
     */
    private float candleSpace;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {

        ChartData candleData = mChart.getCandleData();
        // Empty arrays make drawDataSet return early at its index check instead of failing on
        // null.
        if (candleData == null) {
            mShadowBuffers = new CandleShadowBuffer[0];
            mBodyBuffers = new CandleBodyBuffer[0];
            return;
        }

        mShadowBuffers = new CandleShadowBuffer[candleData.getDataSetCount()];
        mBodyBuffers = new CandleBodyBuffer[candleData.getDataSetCount()];

        for (int i = 0; i < mShadowBuffers.length; i++) {
            // The cast requires every data set in the candle data to be a CandleDataSet.
            CandleDataSet set = (CandleDataSet) candleData.getDataSetByIndex(i);
            // For example, 30 entries give a 120-float buffer.
            mShadowBuffers[i] = new CandleShadowBuffer(set.getValueCount() * 4);
            mBodyBuffers[i] = new CandleBodyBuffer(set.getValueCount() * 4);
        }
    }

    @Override
    public void drawData(Canvas c) {

        for (CandleDataSet set : mChart.getCandleData().getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, CandleDataSet dataSet) {

        if (mBodyBuffers == null) {
            return;
        }

        if (dataSet.getEntryCount() < 1) {
            return;
        }

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        int numberScale = mChart.getPriceDecimalBitNum();

        float phaseY = mAnimator.getPhaseY();
        float phaseX = mAnimator.getPhaseX();

        int dataSetIndex = mChart.getCandleData().getIndexOfDataSet(dataSet);
        // Skips a set that is not in the data, or one added after initBuffers last sized the
        // arrays.
        if (dataSetIndex < 0 || dataSetIndex > mBodyBuffers.length - 1) {
            return;
        }
        List<CandleEntry> yVals = dataSet.getYVals();
        // The entries at x-indices mMinX and mMaxX bound the visible slice. start is clamped to 0,
        // and end is exclusive and capped at the list size. For example, entries at positions 10
        // and 39 of a 100-entry list give start 10, end 40 and range 30.
        Entry firstVisibleXIndexEntry = dataSet.getEntryForXIndex(mMinX);
        Entry lastVisibleXIndexEntry = dataSet.getEntryForXIndex(mMaxX);
        int start = Math.max(dataSet.getEntryIndex(firstVisibleXIndexEntry), 0);
        int end = Math.min(dataSet.getEntryIndex(lastVisibleXIndexEntry) + 1, yVals.size());
        int range = end - start;


        int bufferSize4 = range * 4;
        // Upper x bound that grows with the X animation phase. For example, range 30, start 10 and
        // phaseX 0.5 give ceil(25) = 25.
        int visabelRange = (int) Math.ceil(range * phaseX + start);

        if (mShadowBuffers == null || dataSetIndex >= mShadowBuffers.length) {
            return;
        }
        CandleShadowBuffer shadowBuffer = mShadowBuffers[dataSetIndex];
        if (shadowBuffer == null) {
            return;
        }
        shadowBuffer.setPhases(phaseX, phaseY);
        // Only entries start..end-1 are fed, so buffer slot j/4 corresponds to entry j/4 + start.
        // The loops below rely on that mapping.
        shadowBuffer.limitFrom(start);
        shadowBuffer.limitTo(end);
        shadowBuffer.feed(yVals);

        // Converts the fed values to screen pixels in place. Every read from the buffer after this
        // point is in pixels.
        trans.pointValuesToPixel(shadowBuffer.buffer);


        // draw the shadows
        mRenderPaint.setStyle(Paint.Style.STROKE);
        // This width stays in effect for every body and wick drawn in this pass. Only the fill
        // style changes per entry.
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        CandleBodyBuffer bodyBuffer = mBodyBuffers[dataSetIndex];
        bodyBuffer.setBodySpace(dataSet.getBodySpace());
        bodyBuffer.setPhases(phaseX, phaseY);
        bodyBuffer.limitFrom(start);
        bodyBuffer.limitTo(end);
        bodyBuffer.feed(yVals);

        trans.pointValuesToPixel(bodyBuffer.buffer);

        // The first body's left and right edges, plus the next body's left edge, give the candle
        // width and spacing. For example, x1=100, x2=108 and x3=110 give width 8 and space 2.
        float x1 = bodyBuffer.buffer[0];
        float x2 = bodyBuffer.buffer[2];
        float x3 = x2;
        if (range > 1) {
            x3 = bodyBuffer.buffer[4];
        }
        candleWidth = x2 - x1;
        candleSpace = x3 - x2;

        // First pass over the visible slice finds the highest high and the lowest low. These
        // values decide which single candle gets each extreme label.
        float maxEntry = -Float.MAX_VALUE;
        float minEntry = Float.MAX_VALUE;

        for (int i = 0; i < bufferSize4; i = i + 4) {
            CandleEntry entry = yVals.get(i / 4 + start);
            if (entry.getHigh() > maxEntry) {
                maxEntry = entry.getHigh();
            }
            if (entry.getLow() < minEntry) {
                minEntry = entry.getLow();
            }
        }

        boolean hasDrawHighValues = false;
        boolean hasDrawLowValues = false;

        for (int j = 0; j < bufferSize4; j = j + 4) {

            int xIndex = j / 4 + start;
            CandleEntry entry = yVals.get(xIndex);

            // skip entries outside the visible range
            if (!fitsBounds(entry.getXIndex(), mMinX, visabelRange)) {
                continue;
            }

            // Each entry occupies four floats in both buffers. They are read here in the order
            // left, top, right, bottom.
            float leftBodyX = bodyBuffer.buffer[j];
            float topBodyY = bodyBuffer.buffer[j + 1];
            float rightBodyX = bodyBuffer.buffer[j + 2];
            float bottomBodyY = bodyBuffer.buffer[j + 3];

            float entryHigh = entry.getHigh();
            float entryLow = entry.getLow();

            float shadowX = shadowBuffer.buffer[j];
            float topShadowY = shadowBuffer.buffer[j + 1];
            float shadowX2 = shadowBuffer.buffer[j + 2];
            float bottomShadowY = shadowBuffer.buffer[j + 3];

            // Per-index data set colour is the default. The branches below replace it with the
            // entry's own colour, or with the direction colour unless that colour is -1.
            mRenderPaint.setColor(dataSet.getColor(xIndex));

            // Comparing the two body pixel y values chooses the decreasing, increasing or flat
            // style. In each case the wicks run from the shadow ends to the body edge nearest
            // them.
            if (topBodyY > bottomBodyY) {

                if (entry.getColor() != null) {
                    mRenderPaint.setColor(entry.getColor().intValue());
                } else if (dataSet.getDecreasingColor() != -1) {
                    mRenderPaint.setColor(dataSet.getDecreasingColor());
                }

                if (entry.getPaintStyle() != null) {
                    mRenderPaint.setStyle(entry.getPaintStyle());
                } else {
                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                }
                // Top and bottom are swapped here so that drawRect receives the smaller y first.
                c.drawRect(leftBodyX, bottomBodyY, rightBodyX, topBodyY,
                        mRenderPaint);
                c.drawLine(shadowX, topShadowY, shadowX, bottomBodyY, mRenderPaint);
                c.drawLine(shadowX2, topBodyY, shadowX2, bottomShadowY, mRenderPaint);
            } else if (topBodyY < bottomBodyY) {

                if (entry.getColor() != null) {
                    mRenderPaint.setColor(entry.getColor().intValue());
                } else if (dataSet.getIncreasingColor() != -1) {
                    mRenderPaint.setColor(dataSet.getIncreasingColor());
                }

                if (entry.getPaintStyle() != null) {
                    mRenderPaint.setStyle(entry.getPaintStyle());
                } else {
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                }
                c.drawRect(leftBodyX, topBodyY, rightBodyX, bottomBodyY,
                        mRenderPaint);
                c.drawLine(shadowX, topShadowY, shadowX, topBodyY, mRenderPaint);
                c.drawLine(shadowX2, bottomBodyY, shadowX2, bottomShadowY, mRenderPaint);
            } else {

                if (entry.getColor() != null) {
                    mRenderPaint.setColor(entry.getColor().intValue());
                } else if (dataSet.getImmobileColor() != -1) {
                    mRenderPaint.setColor(dataSet.getImmobileColor());
                }

                if (entry.getPaintStyle() != null) {
                    mRenderPaint.setStyle(entry.getPaintStyle());
                } else {
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                }
                c.drawLine(leftBodyX, topBodyY, rightBodyX, bottomBodyY,
                        mRenderPaint);
                c.drawLine(shadowX, topShadowY, shadowX2, bottomShadowY, mRenderPaint);
            }

            // draw the highest and lowest values once
            if (entryHigh >= maxEntry && !hasDrawHighValues && isDrawHighLowValue()) {
                String value = ChartDataHelper.setValueNum(null, entryHigh, numberScale);
                if (shadowX >= (mViewPortHandler.getChartWidth() / 2f)) {
                    c.drawText(value + " \u2192", shadowX - extremeValuePaint.measureText(value + " \u2192"), topShadowY, extremeValuePaint);
                } else {
                    c.drawText("\u2190 " + value, shadowX, topShadowY, extremeValuePaint);
                }
                hasDrawHighValues = true;
            }
            if (entryLow <= minEntry && !hasDrawLowValues && isDrawHighLowValue()) {
                String value = ChartDataHelper.setValueNum(null, entryLow, numberScale);
                if (shadowX >= (mViewPortHandler.getChartWidth() / 2f)) {
                    // The low label sits 10 pixels below the lower wick end. The offset is
                    // measured without the trailing spaces, so the visible text ends at the wick.
                    c.drawText(value + " \u2192   ", shadowX - extremeValuePaint.measureText(value + " \u2192"), bottomShadowY + 10, extremeValuePaint);
                } else {
                    c.drawText("\u2190 " + value, shadowX, bottomShadowY + 10, extremeValuePaint);
                }
                hasDrawLowValues = true;
            }
        }

    }

    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (mChart.getCandleData().getYValCount() < mChart.getMaxVisibleCount()
                * mViewPortHandler.getScaleX()) {

            List<CandleDataSet> dataSets = mChart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                CandleDataSet dataSet = dataSets.get(i);

                if (!dataSet.isDrawValuesEnabled())
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

                List<CandleEntry> yVals = dataSet.getYVals();

                Entry firstVisibleXIndexEntry = dataSet.getEntryForXIndex(mMinX);
                Entry lastVisibleXIndexEntry = dataSet.getEntryForXIndex(mMaxX);
                int start = Math.max(dataSet.getEntryIndex(firstVisibleXIndexEntry), 0);
                int end = Math.min(dataSet.getEntryIndex(lastVisibleXIndexEntry) + 1, yVals.size());

                // Produces an x,y pixel pair for each entry in start..end, so pair j/2 maps back
                // to entry j/2 + start.
                float[] valuePoints = trans.generateTransformedValuesCandle(yVals, mAnimator.getPhaseX(), mAnimator.getPhaseY(), start, end);

                float yOffset = Utils.convertDpToPixel(5f);

                for (int j = 0; j < valuePoints.length; j += 2) {

                    float x = valuePoints[j];
                    float y = valuePoints[j + 1];

                    // Once a point lies past the right edge the loop stops, because the remaining
                    // points are treated as further right.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    CandleEntry entry = yVals.get(j / 2 + start);

                    float high = entry.getHigh();

                    // Each label shows the entry's high, placed 5dp above its point.
                    c.drawText(dataSet.getValueFormatter().getFormattedValue(high, entry, mViewPortHandler),
                            x,
                            y - yOffset,
                            mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    /**
     * For each highlight, builds lines in value coordinates at the entry's x-index and its
     * animated close price. The chosen HighlightType picks which lines; they are then converted to
     * pixels and drawn.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices, BarLineChartBase chart) {

        for (int i = 0; i < indices.length; i++) {

            int xIndex = indices[i].getXIndex(); // get the x-position

            CandleDataSet set = mChart.getCandleData().getDataSetByIndex(indices[i].getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            mHighlightPaint.setColor(set.getHighLightColor());

            CandleEntry e = set.getEntryForXIndex(xIndex);

            if (e == null)
                continue;

            // The horizontal line sits at the close value, scaled by the Y animation phase.
            float lowValue = e.getClose() * mAnimator.getPhaseY();
            float min = mChart.getYChartMin();
            float max = mChart.getYChartMax();

            float[] pts = null;

            HighlightType highlightType = getHighlightType();
            switch (highlightType) {
                case CROSS_LINE:
                    pts = new float[]{
                            // vertical
                            xIndex, max, xIndex, min,
                            // horizontal
                            mChart.getXChartMin(), lowValue,
                            mChart.getWidth(), lowValue
                    };
                    break;
                case VERTICAL_LINE:
                    pts = new float[]{
                            xIndex, max, xIndex, min
                    };
                    break;
                case HORIZONTAL_LINE:
                    pts = new float[]{
                            mChart.getXChartMin(), lowValue, mChart.getWidth(), lowValue
                    };
                    break;
            }

            Transformer trans = mChart.getTransformer(set.getAxisDependency());

            trans.pointValuesToPixel(pts);

            c.drawLines(pts, mHighlightPaint);

            // Only the cross-line array has more than five floats. pts[0] is the vertical line's
            // pixel x and pts[5] the horizontal line's pixel y; they position the combined chart's
            // label.
            if (mChart instanceof CombinedChart && pts.length > 5) {
                CombinedChart temp = (CombinedChart) mChart;
                temp.drawHighlightLabel(c, e, pts[0], pts[5]);
            }

        }

    }

    /**
     * Pixel distance between neighbouring candles, from the last drawDataSet call. It is 0 before
     * any set has been drawn.
     */
    @Override
    public float xDistanceBetweenData() {
        return candleWidth + candleSpace;
    }


    @Override
    public void release() {

    }

    public float getCandleWidth() {
        return candleWidth;
    }

    public float getCandleSpace() {
        return candleSpace;
    }
}
