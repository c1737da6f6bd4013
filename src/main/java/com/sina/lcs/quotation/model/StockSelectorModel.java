/*
 * Read-only holder with getters and no setters, so its three fields are filled only by reflective
 * decoding or deserialization.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class StockSelectorModel implements Serializable{

    private String url;
    private boolean is_hide;
    private int click_num;

    public String getUrl() {
        return url;
    }

    public boolean isHide() {
        return is_hide;
    }

    public int getClick_num() {
        return click_num;
    }
}
