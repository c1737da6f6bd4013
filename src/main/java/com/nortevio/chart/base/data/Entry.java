package com.nortevio.chart.base.data;

/**
 * One value of a K-line chart at an x index (the slot of the visible window), with the object it
 * was made from and the time of its bar in millis.
 */
public class Entry {

    private float mVal = 0f;
    private int mXIndex = 0;
    private Object mData = null;
    private long mDateTime;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.mData = data;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getVal() {
        return mVal;
    }

    public void setVal(float val) {
        this.mVal = val;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public long getDateTime() {
        return mDateTime;
    }

    public void setDateTime(long dateTime) {
        this.mDateTime = dateTime;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + getVal();
    }
}
