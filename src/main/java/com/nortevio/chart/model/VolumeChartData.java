package com.nortevio.chart.model;

import java.util.List;

/**
 * The volume bars under the minute chart; volumes have no decimals.
 */
public class VolumeChartData extends LineChartData<VolumeDataEntry> {

    public VolumeChartData(List<Line<VolumeDataEntry>> lines) {
        super(lines, 0);
    }
}
