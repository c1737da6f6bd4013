/*
 * Serializable holder for one banner entry: its id, image, title, button color, start time, group
 * link, a navigation-bar flag and a route object, each behind a plain getter and setter. No
 * accessor transforms its value; each one stores or returns the field as given. A nested Router
 * type holds a similar route description: a type, path, url, relation id and its own
 * navigation-bar flag. The outer route field is declared as TalkTopRouteModel, not as Router.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 广告model 实体对象
 */
public class BannerDataModel implements Serializable {
    private String id;             //广告ID
    private String img;            //广告图URL
    private String title;          //广告标题
    private String button_color;   //按钮文字颜色
    private String c_time;         //广告有效开始时间
    private String group_id;       //关联关系
    /**
     * Held as a String rather than a boolean, so whatever text arrives is stored and returned
     * unchanged by the accessors below.
     */
    private String isTransparentNavigationBar;
    /**
     * Typed as TalkTopRouteModel; the nested Router class below is a different type and is not
     * what this field holds.
     */
    private TalkTopRouteModel route;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public TalkTopRouteModel getRoute() {
        return route;
    }

    public void setRoute(TalkTopRouteModel route) {
        this.route = route;
    }

    public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
        this.isTransparentNavigationBar = isTransparentNavigationBar;
    }

    public String getIsTransparentNavigationBar() {
        return isTransparentNavigationBar;
    }

    /**
     * Separate serializable route holder with its own isTransparentNavigationBar string. It is
     * independent of the outer class's field of the same name, so setting one does not change the
     * other.
     */
    static public class Router implements Serializable {
        private String type;    //跳转类型
        private String path;
        private String url;
        private String relation_id;  //关联关系
        private String isTransparentNavigationBar;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getIsTransparentNavigationBar() {
            return isTransparentNavigationBar;
        }

        public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
            this.isTransparentNavigationBar = isTransparentNavigationBar;
        }
    }
}
