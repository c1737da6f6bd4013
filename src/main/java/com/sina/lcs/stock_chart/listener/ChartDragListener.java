/*
 * Callbacks marking the start and end of a horizontal-axis drag.
 */
package com.sina.lcs.stock_chart.listener;

/**
 * 横坐标拖动的回调
 */
public interface ChartDragListener {
    void onChartDragEnd();

    void onChartDragStart();
}
