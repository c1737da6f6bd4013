package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * The answer of the combined search; its data is what the callers show.
 */
public class MSearchAllData implements Serializable {

    private MSearchAll data;

    public MSearchAll getData() {
        return data;
    }

    public void setData(MSearchAll data) {
        this.data = data;
    }
}
