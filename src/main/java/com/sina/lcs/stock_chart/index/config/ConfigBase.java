/*
 * Stores an indicator's name, default parameters, line colors and line names, and implements every
 * IndexConfig accessor over them. Subclasses pass fixed arrays to the constructor. Callers can
 * later override the parameters with setIndexValues, and getIndexValues falls back to the defaults
 * while no override is set. The arrays are held and returned by reference, so a change made
 * through a getter is seen by every holder of that config.
 */
package com.sina.lcs.stock_chart.index.config;

import android.graphics.Color;

import com.sina.lcs.stock_chart.index.IndexConfig;

public abstract class ConfigBase implements IndexConfig {

    protected int[] defaultIndexValues;
    protected int[] indexColor;
    protected String[] indexName;
    /**
     * Null until setIndexValues is called; the constructor leaves it unset so the defaults apply.
     */
    protected int[] indexValues;
    private String name;

    /**
     * These palettes are static arrays shared by reference. Every subclass that assigns one holds
     * the same array, so changing an element changes the colors for all of them.
     */
    protected static int[] colorFour = new int[]{Color.parseColor("#F5A623"), Color.parseColor("#007EE6"), Color.parseColor("#CF429E"), Color.parseColor("#F8E71C")};
    protected static int[] colorThree = new int[]{Color.parseColor("#F5A623"), Color.parseColor("#007EE6"), Color.parseColor("#CF429E")};
    protected static int[] colorTwo = new int[]{Color.parseColor("#F5A623"), Color.parseColor("#007EE6")};
    protected static int[] colorOne = new int[]{Color.parseColor("#F5A623")};

    /**
     * Colors and names are matched by array index, so index 0 of indexColor colors the line named
     * by index 0 of indexName.
     */
    public ConfigBase(String name, int[] defaultIndexValues, int[] indexColor, String[] indexName) {
        this.defaultIndexValues = defaultIndexValues;
        this.name = name;
        this.indexColor = indexColor;
        this.indexName = indexName;
    }

    @Override
    public int[] getDefaultIndexValues() {
        return defaultIndexValues;
    }

    @Override
    public int[] getIndexColor() {
        return indexColor;
    }

    @Override
    public String[] getIndexName() {
        return indexName;
    }

    @Override
    public int[] getIndexValues() {
        // For example, MAConfig returns {5, 10, 20} until an override is set. Calling
        // setIndexValues(null) restores the default.
        return indexValues == null ? defaultIndexValues : indexValues;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setDefaultIndexValues(int[] defaultIndexValues) {
        this.defaultIndexValues = defaultIndexValues;
    }

    @Override
    public void setIndexColor(int[] lineColor) {
        this.indexColor = lineColor;
    }

    @Override
    public void setIndexName(String[] indexName) {
        this.indexName = indexName;
    }

    @Override
    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }
}
