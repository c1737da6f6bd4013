/*
 * Builds default and current index settings from plain ints, each enabled, for a config whose
 * parameters are whole numbers.
 */
package com.nortevio.chart.index;

import java.util.Arrays;

public abstract class IntIndexConfig implements IndexConfig {

    protected IndexSetting[] indexValues;
    private IndexSetting[] defaultIndexValues;

    public IntIndexConfig(int[] defaultValues) {
        defaultIndexValues = new IndexSetting[defaultValues.length];
        indexValues = new IndexSetting[defaultValues.length];
        // Two separate IndexSetting objects per value, so editing a current setting in place
        // leaves its default alone.
        for (int i = 0; i < defaultValues.length; i++) {
            defaultIndexValues[i] = new IndexSetting(defaultValues[i]);
            indexValues[i] = new IndexSetting(defaultValues[i]);
        }
    }

    @Override
    public IndexSetting[] getDefaultIndexValues() {
        return Arrays.copyOf(defaultIndexValues, defaultIndexValues.length);
    }

    @Override
    public IndexSetting[] getIndexValues() {
        // Returns the live array, not a copy.
        return indexValues;
    }

    @Override
    public void setIndexValues(IndexSetting[] indexValues) {
        this.indexValues = indexValues;
    }

    @Override
    public void setDefaultIndexValues(IndexSetting[] values) {
        // A null or differently sized array is ignored, so the number of settings never changes.
        if (values == null || values.length != defaultIndexValues.length) {
            return;
        }

        defaultIndexValues = values;
        // After this reset the current array is a copy of the defaults array but holds the same
        // objects, so the two are no longer independent.
        setIndexValues(getDefaultIndexValues());
    }

}
