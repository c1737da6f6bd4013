/*
 * Serializable holder for a percent and a tag, both kept as strings, with plain getters and
 * setters.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * AB实验的model
 */

public class ABTestModel implements Serializable {

    private String percent;
    private String tag;

    public String getPercent() {
        return percent;
    }

    public String getTag() {
        return tag;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
