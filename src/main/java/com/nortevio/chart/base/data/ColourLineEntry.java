package com.nortevio.chart.base.data;

/**
 * A point of an index line drawn in several colours: besides its x index in the window it keeps
 * its index in the whole quote list, by which the line's colours are looked up.
 */
public class ColourLineEntry extends Entry {

    private final int mDataIndex;

    public ColourLineEntry(int xIndex, float val, Object data, int dataIndex) {
        super(val, xIndex, data);
        this.mDataIndex = dataIndex;
    }

    public int getDataIndex() {
        return mDataIndex;
    }
}
