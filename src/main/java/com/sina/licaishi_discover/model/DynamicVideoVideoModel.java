/*
 * Holds a video's cover address, duration, play-info list and URL, all kept as strings. Duration
 * and playInfoList are stored as plain text, so any parsing is left to the caller.
 */
package com.sina.licaishi_discover.model;

public class DynamicVideoVideoModel {

    private String coverURL;
    private String duration;
    /**
     * A single string, not a list type.
     */
    private String playInfoList;
    private String url;

    public String getCoverURL() {
        return coverURL;
    }

    public String getDuration() {
        return duration;
    }

    public String getPlayInfoList() {
        return playInfoList;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPlayInfoList(String playInfoList) {
        this.playInfoList = playInfoList;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
