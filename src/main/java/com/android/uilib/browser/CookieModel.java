package com.android.uilib.browser;

import java.io.Serializable;

/**
 * The cookies a web page of the app gets: a JSON object of name to value (tokens, device id,
 * version), which the pages set for the page's host.
 */
public class CookieModel implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
