package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One of a broker's pages (login, account opening, trading, transfer): its address.
 */
public class BrokerURLModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
