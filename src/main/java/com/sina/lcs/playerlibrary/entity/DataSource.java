package com.sina.lcs.playerlibrary.entity;

import java.io.Serializable;

/**
 * What to play: the media address in {@code data} and the title covers show. Serializable so it
 * travels in event bundles.
 */
public class DataSource implements Serializable {

    private String data;
    private String title;
    private String sid;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The server's id of the video. The sources the app builds carry only an address, so this is
     * null for them.
     */
    public String getSid() {
        return sid;
    }
}
