package com.nortevio.chart.index;

/**
 * One numeric parameter, such as the period that HJTDJS reads as k; enable defaults to true.
 */
public class IndexSetting {
    public int value;
    public boolean enable;

    public IndexSetting(int value) {
        this(value, true);
    }

    public IndexSetting(int value, boolean enable) {
        this.value = value;
        this.enable = enable;
    }


}
