package com.nortevio.chart.formatter;

import com.nortevio.chart.base.utils.ChartDataHelper;

/**
 * Volumes in whole units below 10000, then in 万 and 亿 with two decimals.
 */
public class VolumeYAxisValueFormatter implements YAxisValueFormatter {
    public static final VolumeYAxisValueFormatter DEFAULT_FORMATTER = new VolumeYAxisValueFormatter();

    @Override
    public String format(Double value) {
        if (value == null || value.isNaN()) {
            return "--";
        }
        return ChartDataHelper.formatNum(value, ChartDataHelper.TYPE_NUM, 0);
    }
}
