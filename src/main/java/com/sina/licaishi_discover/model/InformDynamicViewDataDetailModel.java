/*
 * Plain holder for a video's type, cover image URL, playback URL, creation time and duration, all
 * strings with matching getters and setters and no validation. It serves as the video_data of both
 * detail models in this package.
 */
package com.sina.licaishi_discover.model;

public class InformDynamicViewDataDetailModel {

    private String type;
    private String cover_url;
    private String url;
    private String c_time;
    private String duration;

    public String getC_time() {
        return c_time;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
