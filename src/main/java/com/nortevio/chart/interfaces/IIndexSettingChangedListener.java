/*
 * Notified with an indicator's name when that indicator's settings change.
 */
package com.nortevio.chart.interfaces;

public interface IIndexSettingChangedListener {
    void onIndexSettingChanged(String indexName);
}
