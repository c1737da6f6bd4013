/*
 * Callback for chart tab changes, reporting a switch between LineTypes with a tag, and whether
 * signal info is shown.
 */
package com.sina.lcs.stock_chart.listener;

import com.sina.lcs.stock_chart.model.LineType;

public interface OnChartTabListener {

    /**
     * No-op default that never shows signal info.
     */
    OnChartTabListener EMPTY = new OnChartTabListener() {

        @Override
        public boolean displaySignalInfo() {
            return false;
        }

        @Override
        public void onLineTypeChanged(LineType lastLineType, LineType curLineType, String tag) {
        }
    };


    boolean displaySignalInfo();

    void onLineTypeChanged(LineType lastLineType, LineType curLineType, String tag);

}
