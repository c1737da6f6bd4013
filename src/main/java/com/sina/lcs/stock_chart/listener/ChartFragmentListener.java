package com.sina.lcs.stock_chart.listener;

/**
 * 回调给外层，处理事件
 */
public interface ChartFragmentListener {
}
