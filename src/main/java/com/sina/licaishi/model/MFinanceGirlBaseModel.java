package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One message of the finance girl's page: title, summary, picture, send time, whether it is
 * pinned (is_top "2") and the push route its click opens (p).
 */
public class MFinanceGirlBaseModel implements Serializable {

    private String title;
    private String content;
    private String image;
    private String send_time;
    private String is_top;
    private PushTypeModel p;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public PushTypeModel getP() {
        return p;
    }

    public void setP(PushTypeModel p) {
        this.p = p;
    }
}
