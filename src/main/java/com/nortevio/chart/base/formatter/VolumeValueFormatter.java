package com.nortevio.chart.base.formatter;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.utils.ChartDataHelper;

/**
 * Volume axis labels: whole numbers below 10000, then 万 and 亿 with two decimals.
 */
public class VolumeValueFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return ChartDataHelper.formatNum(value, ChartDataHelper.TYPE_NUM, 0);
    }
}
