/*
 * Holds a selected value together with the index of its data set and a reference to that data set.
 */
package com.nortevio.chart.base.utils;

import com.nortevio.chart.base.data.DataSet;

public class SelectionDetail {
     public float val;
     public int dataSetIndex;
     public DataSet dataSet;

    public SelectionDetail(float val, int dataSetIndex, DataSet dataSet) {
        this.val = val;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = dataSet;
    }
}
