/*
 * Contract a host uses to build, size and drive the lifecycle of a chart page. The lifecycle
 * methods receive the currently selected line type so each page can compare it with its own.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.IMarker;
import com.sina.lcs.stock_chart.model.LineType;

public interface BaseChartPage {

    /**
     * 创建view，并绑定数据
     *
     * @param context       上下文
     * @param parent        父布局
     * @param marker        十字线点击数值
     * @return view实例
     */
    View buildView(Context context, ViewGroup parent, IMarker marker);

    /**
     * Gives the main chart and the volume chart fixed heights in pixels.
     */
    void resetSize(int chartHeight, int volumeHeight);

    View getView();

    void onChangePeriod(LineType lineType);

    void onPause(LineType lineType);

    void onResume(LineType lineType);

    void onDestroyView(LineType lineType);

    void hideCrossLines();
}
