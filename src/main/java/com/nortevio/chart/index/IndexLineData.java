/*
 * Holds one drawable index line: its values, a single color or a color per bar, a name, and flags
 * for bar or circle drawing. It can append new values or produce copies for incremental updates.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.util.ArrayUtil;

import java.util.Arrays;

public class IndexLineData {

    public float[] data;
    public int color;
    public String name;
    public boolean barLine;
    public boolean colourBar;//是否是k线涨跌色形式的bar
    public int[] colors;//k线涨跌色形式的bar的每个bar对应的颜色
    public boolean drawCircles;

    /**
     * Used only by the copy methods, which fill in every field themselves.
     */
    private IndexLineData() {
    }

    /**
     * Builds a new array rather than growing the old one, so older references to data keep their
     * length. Example: 3 existing values plus 2 new ones give a 5-value array. A null or empty
     * input leaves data unchanged.
     */
    void addLatest(float[] newData) {
        if (newData == null || newData.length == 0) {
            return;
        }
        float[] result = new float[data.length + newData.length];
        System.arraycopy(data, 0, result, 0, data.length);
        System.arraycopy(newData, 0, result, data.length, newData.length);
        data = result;
    }

    public IndexLineData copy() {
        IndexLineData copy = new IndexLineData();
        copy.name = name;
        copy.color = color;
        copy.barLine = barLine;
        copy.colourBar = colourBar;
        // The data values are copied, but the colors array is shared with the source.
        copy.colors = colors;
        copy.drawCircles = drawCircles;
        copy.data = Arrays.copyOf(data, data.length);
        return copy;
    }

    IndexLineData copyAndAdd(float newData) {
        IndexLineData copy = new IndexLineData();
        copy.name = name;
        copy.color = color;
        copy.barLine = barLine;
        copy.colourBar = colourBar;
        // The colors array is shared with the source.
        copy.colors = colors;
        copy.drawCircles = drawCircles;
        copy.data = ArrayUtil.copyAndAdd(data, newData);
        return copy;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    /**
     * The array is stored as given, so later writes to it by the caller show in this line.
     */
    public IndexLineData(String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }

    /**
     * Per-bar colors replace the single color, which is left at 0.
     */
    public IndexLineData(String name, float[] data, int[] colors, boolean colourBar){
        this.name = name;
        this.data = data;
        this.colors = colors;
        this.colourBar = colourBar;
    }

    public IndexLineData(String name, float[] data, int color,boolean barLine){
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }
}
