/*
 * Callbacks for changes to the main and sub K-line indicator settings and the main data type. The
 * sub-chart callbacks also carry an int position, and the sub setting change also carries a line
 * type.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.LineType;

public interface IChartListener {

    void onMainKLineIndexSettingChanged(String indexSetting);

    void onMainKLineIndexSwitched(String indexSetting1, String indexSetting2);

    void onSubKLineIndexSwitched(int position, String indexSetting1, String indexSetting2);

    void onSubKLineIndexSettingChanged(int position, LineType lineType, String indexSetting);

    void onMainKLineDataTypeChanged(String settingName);

    void onMainKLineDataTypeSwitched(String settingName, String settingValue);
}
