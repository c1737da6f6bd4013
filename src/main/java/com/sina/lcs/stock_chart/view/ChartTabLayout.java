/*
 * Defines the bottom period-tab selector for intraday and K-line charts. It covers optional-tab
 * visibility, the stored signal count, selection by line type and index, programmatic clicks, and
 * the listener told of period changes.
 */
package com.sina.lcs.stock_chart.view;

import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

/**
 * 分时图、k线图底部时间周期tab选择器
 */
public interface ChartTabLayout {
    void showSignalMsg(int signal);

    int curSignalMsg();

    void setMinite(boolean is5mBln);

    void set5AVGVisiable(boolean isSupport);

    void set5mVisiable(boolean isSupport);

    void setKPVisiable(boolean isShow);

    void setDKVisiable(boolean isShow);

    /**
     * 设置折时周期类型选择改变的回调
     */
    void setOnLineTypeChangeListener(OnChartTabListener listener);

    /**
     * 切换调当前选中项
     */
    void switchSelected(LineType lineType, String index);

    LineTypeTab getLineTypeTab1d();

    void performClick(LineType lineType, String index);
}
