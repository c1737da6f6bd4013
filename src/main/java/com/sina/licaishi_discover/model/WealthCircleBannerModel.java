/*
 * Pairs a banner's image and title strings with a TalkTopModel route, all null until set. A
 * non-null route serializes only if TalkTopModel is itself serializable.
 */
package com.sina.licaishi_discover.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;

public class WealthCircleBannerModel implements Serializable {
    private String img;
    private String title;
    private TalkTopModel route;
    public String getImg() {
        return img;
    }

    public TalkTopModel getRoute() {
        return route;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setRoute(TalkTopModel route) {
        this.route = route;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
