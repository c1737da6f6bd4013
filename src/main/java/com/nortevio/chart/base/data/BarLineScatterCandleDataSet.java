package com.nortevio.chart.base.data;

import android.graphics.Color;

import com.nortevio.chart.base.utils.Utils;

import java.util.List;

/**
 * A data set of the axis charts, with the colour and width of its highlight lines.
 */
public abstract class BarLineScatterCandleDataSet<T extends Entry> extends DataSet<T> {

    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected float mHighlightLineWidth = 0.5f;

    public BarLineScatterCandleDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** Width in dp. */
    public void setHighlightLineWidth(float width) {
        mHighlightLineWidth = Utils.convertDpToPixel(width);
    }

    public float getHighlightLineWidth() {
        return mHighlightLineWidth;
    }
}
