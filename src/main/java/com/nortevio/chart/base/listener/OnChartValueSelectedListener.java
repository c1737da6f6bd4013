/*
 * Reports a chart selection, either a chosen value with its entry, data set index and highlight,
 * or a cleared selection.
 */
package com.nortevio.chart.base.listener;

import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;

public interface OnChartValueSelectedListener {

    public void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    public void onNothingSelected();
}
