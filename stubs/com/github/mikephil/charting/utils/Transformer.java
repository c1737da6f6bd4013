// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): maps values to
// pixels (value matrix, then touch matrix, then offsets) and back. The fork adds a fixed number
// of x slots per screen and the formatting of touched values through the axes' formatters.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

public class Transformer {

    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    /** When above 0, the x scale shows this many slots across the content, whatever the data. */
    private int mPerScreenNumber = 0;
    private XAxis mXAxis;
    private AxisBase mYAxis;

    private final Matrix mPixelToValueMatrixBuffer = new Matrix();
    private final float[] mPtsBuffer = new float[2];

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** The axes whose formatters {@link #formatXValue} and {@link #formatYValue} use. */
    public void setAxes(XAxis xAxis, AxisBase yAxis) {
        mXAxis = xAxis;
        mYAxis = yAxis;
    }

    public void setPerScreenNumber(int perScreenNumber) {
        mPerScreenNumber = perScreenNumber;
    }

    public int getPerScreenNumber() {
        return mPerScreenNumber;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        if (mPerScreenNumber > 0) {
            deltaX = mPerScreenNumber;
        }
        float scaleX = mViewPortHandler.contentWidth() / deltaX;
        float scaleY = mViewPortHandler.contentHeight() / deltaY;
        if (Float.isInfinite(scaleX) || Float.isNaN(scaleX)) {
            scaleX = 0;
        }
        if (Float.isInfinite(scaleY) || Float.isNaN(scaleY)) {
            scaleY = 0;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                    mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.offsetLeft(), -mViewPortHandler.offsetTop());
            mMatrixOffset.postScale(1.0f, -1.0f);
        }
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
        mViewPortHandler.getMatrixTouch().mapRect(r);
        mMatrixOffset.mapRect(r);
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }

    public void pixelsToValue(float[] pixels) {
        Matrix tmp = mPixelToValueMatrixBuffer;
        tmp.reset();
        mMatrixOffset.invert(tmp);
        tmp.mapPoints(pixels);
        mViewPortHandler.getMatrixTouch().invert(tmp);
        tmp.mapPoints(pixels);
        mMatrixValueToPx.invert(tmp);
        tmp.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        mPtsBuffer[0] = x;
        mPtsBuffer[1] = y;
        pixelsToValue(mPtsBuffer);
        return MPPointD.getInstance(mPtsBuffer[0], mPtsBuffer[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        mPtsBuffer[0] = x;
        mPtsBuffer[1] = y;
        pointValuesToPixel(mPtsBuffer);
        return MPPointD.getInstance(mPtsBuffer[0], mPtsBuffer[1]);
    }

    /** Pixel positions (x, high) of the candles from index from to to, both included. */
    public float[] generateTransformedValuesCandle(ICandleDataSet data, float phaseX, float phaseY, int from, int to) {
        final int count = Math.max(0, (int) ((to - from) * phaseX + 1) * 2);
        float[] valuePoints = new float[count];
        for (int j = 0; j < count; j += 2) {
            CandleEntry e = data.getEntryForIndex(j / 2 + from);
            if (e != null) {
                valuePoints[j] = e.getX();
                valuePoints[j + 1] = e.getHigh() * phaseY;
            }
        }
        if (count > 0) {
            pointValuesToPixel(valuePoints);
        }
        return valuePoints;
    }

    /**
     * The x label of an entry: the x axis's entry formatter if it has one, else its value
     * formatter on the entry's x.
     */
    public String formatXValue(Entry e) {
        if (e == null || mXAxis == null) {
            return "";
        }
        IAxisEntryFormatter entryFormatter = mXAxis.getEntryFormatter();
        if (entryFormatter != null) {
            return entryFormatter.getFormattedValue(e, mXAxis);
        }
        return mXAxis.getValueFormatter().getFormattedValue(e.getX(), mXAxis);
    }

    /** A y value as this transformer's y axis labels it. */
    public String formatYValue(float value) {
        if (mYAxis == null || Float.isNaN(value)) {
            return "";
        }
        return mYAxis.getValueFormatter().getFormattedValue(value, mYAxis);
    }

    public Matrix getValueMatrix() {
        return mMatrixValueToPx;
    }

    public Matrix getOffsetMatrix() {
        return mMatrixOffset;
    }
}
