/*
 * Keeps the default and current IndexSetting arrays for an index, starting current as a copy of
 * the defaults.
 */
package com.nortevio.chart.index;

import java.util.Arrays;

public abstract class IndexSettingConfig implements IndexConfig {

    protected IndexSetting[] indexValues;
    protected IndexSetting[] defaultIndexValues;

    public IndexSettingConfig(IndexSetting[] defaultIndexSettings) {
        defaultIndexValues = defaultIndexSettings;
        // Copies only the array: the IndexSetting objects are shared, so changing a current
        // setting's fields in place also changes the matching default.
        indexValues = Arrays.copyOf(defaultIndexValues, defaultIndexValues.length);
    }

    @Override
    public IndexSetting[] getDefaultIndexValues() {
        return Arrays.copyOf(defaultIndexValues, defaultIndexValues.length);
    }

    /**
     * Returns the live array, not a copy.
     */
    @Override
    public IndexSetting[] getIndexValues() {
        return indexValues;
    }

    @Override
    public void setIndexValues(IndexSetting[] indexValues) {
        this.indexValues = indexValues;
    }

    @Override
    public void setDefaultIndexValues(IndexSetting[] values) {
        // A null or differently sized array is ignored, which keeps the number of settings fixed.
        // Accepting one also resets the current values to the new defaults.
        if (values == null || values.length != defaultIndexValues.length) {
            return;
        }

        defaultIndexValues = values;
        setIndexValues(getDefaultIndexValues());
    }

}
