/*
 * Config with only a name: defaults, colors and line names stay null, so getIndexValues returns
 * null.
 */
package com.sina.lcs.stock_chart.index.config;

public class EmptyConfig extends ConfigBase {

    private String name;

    public EmptyConfig(String name) {
        super(name, null, null, null);
    }
}
