/*
 * Exposes the current settings of an index.
 */
package com.nortevio.chart.index;

public interface Index {
    IndexSetting[] getIndexValues();
}
