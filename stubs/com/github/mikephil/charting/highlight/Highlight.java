// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): which entry is
// highlighted. In the fork, the data index is the entry's index in its data set, and a highlight
// made by touch keeps the raw screen point and the chart's screen position, so that charts stacked
// on one screen can all show the line under the finger.
package com.github.mikephil.charting.highlight;

import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {

    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private float mXPx;
    private float mYPx;
    private int mDataIndex = -1;
    private int mDataObjectIndex = -1;
    private int mDataSetIndex;
    private int mStackIndex = -1;
    private YAxis.AxisDependency axis;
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

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Float.NaN, dataSetIndex);
        this.mStackIndex = stackIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this.mX = x;
        this.mY = y;
        this.mXPx = xPx;
        this.mYPx = yPx;
        this.mDataSetIndex = dataSetIndex;
        this.axis = axis;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getXPx() {
        return mXPx;
    }

    public float getYPx() {
        return mYPx;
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

    public int getStackIndex() {
        return mStackIndex;
    }

    public YAxis.AxisDependency getAxis() {
        return axis;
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
                && this.mStackIndex == h.mStackIndex && this.mDataObjectIndex == h.mDataObjectIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
