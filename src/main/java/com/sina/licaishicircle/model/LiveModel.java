/*
 * Carries the description of one live stream as plain text fields: codes, an identifier, a status,
 * a host and a URL, creation and update times, and a cover image. It implements Serializable
 * directly instead of extending MBaseModel. Every member is a getter or setter with no parsing, so
 * times and status stay raw strings that callers must interpret themselves.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class LiveModel implements Serializable {


    /**
     * 媒体code
     */
    private String media_code;
    /**
     * 视频code
     */
    private String video_code;
    /**
     * 直播标识
     */
    private String identify;
    /**
     * 直播状态
     */
    private String status;
    /**
     * Stored apart from media_url, and nothing in this class joins the two or checks them against
     * each other.
     */
    private String media_host;


    /**
     * 创建时间
     */
    private String c_time;
    /**
     * 更新时间
     */
    private String u_time;

    /**
     * 封面图片
     */
    private String img_url;


    private String media_url;

    public String getC_time() {
        return c_time;
    }

    public String getIdentify() {
        return identify;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMedia_code() {
        return media_code;
    }

    public String getMedia_host() {
        return media_host;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getStatus() {
        return status;
    }

    public String getU_time() {
        return u_time;
    }

    public String getVideo_code() {
        return video_code;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMedia_code(String media_code) {
        this.media_code = media_code;
    }

    public void setMedia_host(String media_host) {
        this.media_host = media_host;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setVideo_code(String video_code) {
        this.video_code = video_code;
    }

}
