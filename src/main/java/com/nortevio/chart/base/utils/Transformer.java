package com.nortevio.chart.base.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.nortevio.chart.base.data.CandleEntry;
import com.nortevio.chart.base.data.Entry;

import java.util.List;

/**
 * Maps K-line values (x index, value) to pixels and back: MPAndroidChart's transformer (value
 * matrix, touch matrix, offsets) with the point sets the K-line renderers transform.
 */
public class Transformer extends com.github.mikephil.charting.utils.Transformer {

    private final Matrix mMBuffer1 = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    /** Maps a path of values to pixels in place. */
    public void pathValueToPixel(Path path) {
        path.transform(getValueMatrix());
        path.transform(mViewPortHandler.getMatrixTouch());
        path.transform(getOffsetMatrix());
    }

    /**
     * Pixel positions (x, high) of the candles from index from up to (not including) to.
     */
    public float[] generateTransformedValuesCandle(List<CandleEntry> entries, float phaseX, float phaseY, int from, int to) {
        final int count = Math.max(0, (int) Math.ceil((to - from) * phaseX) * 2);
        float[] valuePoints = new float[count];
        for (int j = 0; j < count; j += 2) {
            CandleEntry e = entries.get(j / 2 + from);
            valuePoints[j] = e.getXIndex();
            valuePoints[j + 1] = e.getHigh() * phaseY;
        }
        if (count > 0) {
            pointValuesToPixel(valuePoints);
        }
        return valuePoints;
    }
}
