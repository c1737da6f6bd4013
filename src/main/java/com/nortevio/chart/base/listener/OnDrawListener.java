/*
 * Called while drawing on a chart: when an entry is added, when an entry is moved, and when a data
 * set is finished.
 */
package com.nortevio.chart.base.listener;

import com.nortevio.chart.base.data.DataSet;
import com.nortevio.chart.base.data.Entry;

/**
 * 画线画方形图的监听事件回调接口
 */

public interface OnDrawListener {

    void onEntryAdded(Entry entry);

    void onEntryMoved(Entry entry);

    void onDrawFinished(DataSet<?> dataSet);
}
