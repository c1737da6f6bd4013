/*
 * An immutable pair of an x index and a data set index, which renderers use to find the entry they
 * highlight.
 */
package com.nortevio.chart.base.highlight;

/**
 * A highlighted value: its x index and the data set it is in.
 */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int x, int dataSet) {
        this.mXIndex = x;
        this.mDataSetIndex = dataSet;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /**
     * Both values must match; a null argument gives false.
     */
    public boolean equalTo(Highlight h) {
        return h != null && mXIndex == h.mXIndex && mDataSetIndex == h.mDataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + mXIndex + ", dataSetIndex: " + mDataSetIndex;
    }
}
