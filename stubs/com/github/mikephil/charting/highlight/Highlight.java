// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): which entry is
// highlighted. In the fork, the data index is the entry's index in its data set, and a highlight
// made by touch keeps the raw screen point and the chart's screen position, so that charts stacked
// on one screen can all show the line under the finger.
package com.github.mikephil.charting.highlight;

import android.graphics.RectF;


public class Highlight {

    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private int mDataIndex = -1;
    private int mDataObjectIndex = -1;
    private int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    private float mScreenX = Float.NaN;
    private float mScreenY = Float.NaN;
    private float mLeft;
    private float mTop;

    public Highlight(float x, float y, int dataSetIndex) {
        this.mX = x;
        this.mY = y;
        this.mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    /** Fork: the entry's index in its data set. */
    public int getDataIndex() {
        return mDataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.mDataIndex = dataIndex;
    }

    /** Which data of a combined chart (line, bar, candle...) holds the entry. */
    public int getDataObjectIndex() {
        return mDataObjectIndex;
    }

    public void setDataObjectIndex(int index) {
        this.mDataObjectIndex = index;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public void setDraw(float x, float y) {
        this.mDrawX = x;
        this.mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /** Fork: the raw screen point of the touch and the screen position of the chart. */
    public void setScreen(float screenX, float screenY, float left, float top) {
        mScreenX = screenX;
        mScreenY = screenY;
        mLeft = left;
        mTop = top;
    }

    public float getScreenX() {
        return mScreenX;
    }

    public float getScreenY() {
        return mScreenY;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    /** Fork: whether the touch lies between the left and right edges of the content. */
    public boolean isMotionInXScreen(RectF content) {
        float x = mScreenX - mLeft;
        return !Float.isNaN(x) && x >= content.left && x <= content.right;
    }

    public boolean equalTo(Highlight h) {
        return h != null && this.mDataSetIndex == h.mDataSetIndex && this.mX == h.mX
                && this.mDataObjectIndex == h.mDataObjectIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
