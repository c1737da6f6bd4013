/*
 * Holds the push form of the route data, keeping several values under one-letter fields while
 * exposing them through the same long-named getters and setters as TalkTopRouteModel.
 * TalkTopRouteModel.parse reads those getters to turn a push instance into a full route model. It
 * is Serializable, and each accessor only reads or replaces one field.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;

import java.io.Serializable;

public class TalkTopRoutePushModel implements Serializable {

    public static final String COLOR_BLACK = "1";

    /**
     * type
     */
    private String t;

    /**
     * relation_id
     */
    private String r;

    private String url;

    /**
     * isTransparentNavigationBar
     */
    private String i;

    private String group_type;

    private String group_id;

    private String area_code;

    private String planner_id;

    private String channel;

    /**
     * button_color，1为黑色
     */
    private String b = COLOR_BLACK;

    private String show_gift_keyboard;

    /**
     * path
     */
    private String p;


    private String activeOrder;

    public TalkTopRoutePushModel() {

    }

    public String getActiveOrder() {
        return activeOrder;
    }


    public String getArea_code() {
        return area_code;
    }

    public String getButton_color() {
        return b;
    }

    public String getChannel() {
        return channel;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getIsTransparentNavigationBar() {
        return i;
    }

    /**
     * Returns r, the same value as getRelation_id.
     */
    public String getJumpPath(){
        return r;
    }

    public String getPath() {
        return p;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public String getRelation_id() {
        return r;
    }

    public String getShow_gift_keyboard() {
        return show_gift_keyboard;
    }

    public String getType() {
        return t;
    }

    public String getUrl() {
        return url;
    }

    public void setActiveOrder(String activeOrder) {
        this.activeOrder = activeOrder;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * Stores into b, so callers use the long name while the field keeps its short key.
     */
    public void setButton_color(String b) {
        this.b = b;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setIsTransparentNavigationBar(String i) {
        this.i = i;
    }

    public void setPath(String p) {
        this.p = p;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setRelation_id(String r) {
        this.r = r;
    }

    public void setShow_gift_keyboard(String show_gift_keyboard) {
        this.show_gift_keyboard = show_gift_keyboard;
    }

    public void setType(String t) {
        this.t = t;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads t, r, url, i, group_type, group_id, area_code, planner_id, channel, b,
     * show_gift_keyboard and p in that order, which matches the first twelve strings
     * TalkTopRouteModel.writeToParcel writes. The read into b replaces the COLOR_BLACK default,
     * with null if null was written.
     */
    protected TalkTopRoutePushModel(Parcel in) {
        t = in.readString();
        r = in.readString();
        url = in.readString();
        i = in.readString();
        group_type = in.readString();
        group_id = in.readString();
        area_code = in.readString();
        planner_id = in.readString();
        channel = in.readString();
        b = in.readString();
        show_gift_keyboard = in.readString();
        p = in.readString();
    }
}
