/*
 * Holds one indicator line for a chart: a name, a color, flags for bar or circle drawing, and
 * either a float series or an array of ResonanceKD entries. The float series is grown by addLatest
 * and updateOrAddData, which swap in a new array, and is edited in place by updateData. copy and
 * copyAndAdd build a new object through copyWith; it gets its own data array but shares the
 * resonanceData array with the source. The ResonanceKD constructor leaves data null, and the
 * methods that read data need one of the float-array constructors.
 */
package com.sina.lcs.stock_chart.model;

import com.sina.lcs.stock_chart.util.ArrayUtil;

import java.io.Serializable;
import java.util.Arrays;

public class IndexLineData implements Serializable {
    private static final String TAG = "IndexLineData";
    public int color;
    public String name;
    public float[] data;
    public ResonanceKD[] resonanceData;
    public boolean barLine;
    public boolean drawCircles;

    /**
     * Used only by copyWith, which fills every field itself.
     */
    private IndexLineData() {
    }

    /**
     * Appends by allocating a new array of the combined length, so code holding the old data array
     * still sees the old values. For example, 3 stored and 2 new values give a 5-element array.
     */
    public void addLatest(float[] newData) {
        if (newData == null || newData.length == 0) {
            return;
        }
        float[] tmp = new float[data.length + newData.length];
        System.arraycopy(data, 0, tmp, 0, data.length);
        System.arraycopy(newData, 0, tmp, data.length, newData.length);
        data = tmp;
    }

    public IndexLineData copy() {
        // Arrays.copyOf gives the copy its own array, so later updates to either object do not
        // reach the other.
        return copyWith(Arrays.copyOf(data, data.length));
    }

    public IndexLineData copyAndAdd(float newValue) {
        return copyWith(ArrayUtil.copyAndAdd(data, newValue));
    }

    private IndexLineData copyWith(float[] data) {
        IndexLineData result = new IndexLineData();
        result.name = name;
        result.color = color;
        result.barLine = barLine;
        result.drawCircles = drawCircles;
        result.resonanceData = resonanceData;
        result.data = data;
        return result;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    /**
     * An index past the end is ignored rather than growing the array; updateOrAddData only calls
     * this with indexes it has already bounded.
     */
    public void updateData(int idx, float latestData) {
        if (idx > data.length - 1) {
            return;
        }
        data[idx] = latestData;
    }


    /**
     * Overwrites values from {@code start} on, growing the array when the new values reach past its end.
     */
    public void updateOrAddData(float[] newData, int start) {
        int end = start + newData.length;
        int arraySize = data.length;
        // With 10 stored values and 4 new ones: start 6 ends at 10 and overwrites slots 6 to 9.
        // Start 8 reaches 12, so a 12-slot array keeps slots 0 to 7 and takes the new values from
        // slot 8. Start 10 appends, and start 11 leaves data unchanged.
        if (end <= arraySize) {
            for (int i = start; i < end; i++) {
                updateData(i, newData[i - start]);
            }
        } else if (arraySize > start) {
            float[] tmp = new float[start + newData.length];
            System.arraycopy(data, 0, tmp, 0, data.length);
            System.arraycopy(newData, 0, tmp, start, newData.length);
            data = tmp;
        } else if (arraySize == start) {//需要在当前数据集合中追加数据
            addLatest(newData);
        }
    }

    public IndexLineData(String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }

    public IndexLineData(String name, float[] data, int color, boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    public IndexLineData(boolean drawCircles, String name, float[] data, int color) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.drawCircles = drawCircles;
    }


    public IndexLineData(String name, ResonanceKD[] resonanceData, int color, boolean barLine) {
        this.name = name;
        this.resonanceData = resonanceData;
        this.color = color;
        this.barLine = barLine;
    }


    /**
     * One entry of a resonance series: a direction code and K and D values, stored as given.
     */
    public static class ResonanceKD {
        public int dirRes;
        public float dataK;
        public float dataD;

        public ResonanceKD(int dirRes, float dataK, float dataD) {
            this.dirRes = dirRes;
            this.dataK = dataK;
            this.dataD = dataD;
        }
    }
}
