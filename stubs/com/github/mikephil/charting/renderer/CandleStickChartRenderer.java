// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): draws candles (or
// OHLC bars), their values and highlight. The fork adds the highest/lowest price labels and the
// highlight that follows the finger with its value labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {

    protected CandleDataProvider mChart;
    protected HighAndLowValueRender mHighAndLowValueRender;

    private final float[] mShadowBuffers = new float[8];
    private final float[] mBodyBuffers = new float[4];
    private final float[] mRangeBuffers = new float[4];
    private final float[] mOpenBuffers = new float[4];
    private final float[] mCloseBuffers = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighAndLowValueRender = new HighAndLowValueRender(viewPortHandler);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected int candleColor(ICandleDataSet dataSet, int index, float open, float close) {
        int color = open > close ? dataSet.getDecreasingColor()
                : open < close ? dataSet.getIncreasingColor() : dataSet.getNeutralColor();
        return color == ColorTemplate.COLOR_NONE ? dataSet.getColor(index) : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();
        mXBounds.set(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        boolean highDrawn = false;
        boolean lowDrawn = false;

        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            float xPos = e.getX();
            float open = e.getOpen();
            float close = e.getClose();
            float high = e.getHigh();
            float low = e.getLow();

            if (showCandleBar) {
                // The shadow: high down to the body's top, low up to the body's bottom.
                mShadowBuffers[0] = xPos;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[4] = xPos;
                mShadowBuffers[6] = xPos;
                mShadowBuffers[1] = high * phaseY;
                mShadowBuffers[3] = Math.max(open, close) * phaseY;
                mShadowBuffers[5] = low * phaseY;
                mShadowBuffers[7] = Math.min(open, close) * phaseY;
                trans.pointValuesToPixel(mShadowBuffers);

                if (dataSet.getShadowColorSameAsCandle()) {
                    mRenderPaint.setColor(candleColor(dataSet, j, open, close));
                } else {
                    mRenderPaint.setColor(dataSet.getShadowColor() == ColorTemplate.COLOR_NONE
                            ? dataSet.getColor(j) : dataSet.getShadowColor());
                }
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLines(mShadowBuffers, mRenderPaint);

                mBodyBuffers[0] = xPos - 0.5f + barSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = xPos + 0.5f - barSpace;
                mBodyBuffers[3] = open * phaseY;
                trans.pointValuesToPixel(mBodyBuffers);

                mRenderPaint.setColor(candleColor(dataSet, j, open, close));
                if (open > close) {
                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());
                    c.drawRect(mBodyBuffers[0], mBodyBuffers[3], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);
                } else if (open < close) {
                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());
                    c.drawRect(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                } else {
                    c.drawLine(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);
                }

                if (dataSet.isDrawHighAndLowValue()) {
                    if (!highDrawn && high == dataSet.getYMax()) {
                        mHighAndLowValueRender.drawHighValue(c, high, mBodyBuffers[0], mShadowBuffers[1]);
                        highDrawn = true;
                    } else if (!lowDrawn && low == dataSet.getYMin()) {
                        mHighAndLowValueRender.drawLowValue(c, low, mBodyBuffers[0], mShadowBuffers[5]);
                        lowDrawn = true;
                    }
                }
            } else {
                // An OHLC bar: high to low, a tick left at open and right at close.
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;
                mOpenBuffers[0] = xPos - 0.5f + barSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;
                mCloseBuffers[0] = xPos + 0.5f - barSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;
                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);
                mRenderPaint.setColor(candleColor(dataSet, j, open, close));
                c.drawLine(mRangeBuffers[0], mRangeBuffers[1], mRangeBuffers[2], mRangeBuffers[3], mRenderPaint);
                c.drawLine(mOpenBuffers[0], mOpenBuffers[1], mOpenBuffers[2], mOpenBuffers[3], mRenderPaint);
                c.drawLine(mCloseBuffers[0], mCloseBuffers[1], mCloseBuffers[2], mCloseBuffers[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ICandleDataSet dataSet = dataSets.get(i);
            // A set with values off is skipped here even when its icons are on, and this stub
            // never draws entry icons, unlike the library, which draws an entry's icon whenever
            // the entry has one and the set has icons enabled.
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float[] positions = trans.generateTransformedValuesCandle(dataSet, mAnimator.getPhaseX(),
                    mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            float yOffset = Utils.convertDpToPixel(5f);
            for (int j = 0; j < positions.length; j += 2) {
                float x = positions[j];
                float y = positions[j + 1];
                if (!mViewPortHandler.isInBoundsRight(x)) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                CandleEntry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);
                drawValue(c, dataSet.getValueFormatter(), entry.getHigh(), entry, i, x, y - yOffset,
                        dataSet.getValueTextColor(j / 2));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float lowValue = e.getLow() * mAnimator.getPhaseY();
            float highValue = e.getHigh() * mAnimator.getPhaseY();
            float y = (lowValue + highValue) / 2f;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            MPPointD pix = trans.getPixelForValues(e.getX(), y);
            float x = (float) pix.x;
            float posY = highlightY(high, set, (float) pix.y);
            high.setDraw(x, (float) pix.y);
            drawHighlightLines(c, x, posY, set);
            drawHighlightLabels(c, x, posY, e, set, trans);
        }
    }
}
