/*
 * Adds default settings and setters for current settings to an index.
 */
package com.nortevio.chart.index;

public interface IndexConfig extends Index {

    IndexSetting[] getDefaultIndexValues();

    void setDefaultIndexValues(IndexSetting[] defaults);

    void setIndexValues(IndexSetting[] indexValues);
}
