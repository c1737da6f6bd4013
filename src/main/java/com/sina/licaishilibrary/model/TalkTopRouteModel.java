/*
 * Holds thirteen string route fields as a plain bean that can travel as Serializable or through an
 * Android Parcel. parse builds an instance from a TalkTopRoutePushModel by copying each value
 * through its getters, so push data ends up under the long field names used here. Passing through
 * a Parcel depends on writeToParcel and the Parcel constructor handling the thirteen strings in
 * one fixed order. Every other member simply reads or replaces a single field.
 */
package com.sina.licaishilibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TalkTopRouteModel implements Serializable, Parcelable {
    /**
     * Value that button_color starts with, so a freshly constructed instance reports "1" until a
     * setter or the Parcel constructor replaces it.
     */
    public static final String COLOR_BLACK = "1";

    private String type;

    private String relation_id;

    private String url;

    private String isTransparentNavigationBar;

    private String group_type;

    private String group_id;

    private String area_code;

    private String planner_id;

    private String channel;

    /**
     * 1为黑色
     */
    private String button_color = COLOR_BLACK;

    private String show_gift_keyboard;

    private String path;

    private String activeOrder;

    public TalkTopRouteModel() {

    }

    /**
     * Copies all thirteen fields from model into a new instance, and model must be non-null
     * because its getters are called directly. button_color is taken as given, so a null from the
     * push model replaces the COLOR_BLACK default instead of keeping it.
     */
    public static TalkTopRouteModel parse(TalkTopRoutePushModel model){
        TalkTopRouteModel routeModel = new TalkTopRouteModel();
        routeModel.setActiveOrder(model.getActiveOrder());
        routeModel.setArea_code(model.getArea_code());
        routeModel.setButton_color(model.getButton_color());
        routeModel.setChannel(model.getChannel());
        routeModel.setGroup_id(model.getGroup_id());
        routeModel.setGroup_type(model.getGroup_type());
        routeModel.setIsTransparentNavigationBar(model.getIsTransparentNavigationBar());
        routeModel.setPath(model.getPath());
        routeModel.setPlanner_id(model.getPlanner_id());
        routeModel.setRelation_id(model.getRelation_id());
        routeModel.setShow_gift_keyboard(model.getShow_gift_keyboard());
        routeModel.setType(model.getType());
        routeModel.setUrl(model.getUrl());
        return routeModel;
    }


    public String getActiveOrder() {
        return activeOrder;
    }


    public String getArea_code() {
        return area_code;
    }

    public String getButton_color() {
        return button_color;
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
        return isTransparentNavigationBar;
    }

    /**
     * Returns relation_id, the same value as getRelation_id, since there is no separate jump-path
     * field.
     */
    public String getJumpPath(){
        return relation_id;
    }

    public String getPath() {
        return path;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getShow_gift_keyboard() {
        return show_gift_keyboard;
    }

    public String getType() {
        return type;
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

    public void setButton_color(String button_color) {
        this.button_color = button_color;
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

    public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
        this.isTransparentNavigationBar = isTransparentNavigationBar;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setShow_gift_keyboard(String show_gift_keyboard) {
        this.show_gift_keyboard = show_gift_keyboard;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * and createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<TalkTopRouteModel> CREATOR = new Creator<TalkTopRouteModel>() {
        @Override
        public TalkTopRouteModel createFromParcel(Parcel in) {
            return new TalkTopRouteModel(in);
        }

        @Override
        public TalkTopRouteModel[] newArray(int size) {
            return new TalkTopRouteModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes thirteen strings in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(relation_id);
        dest.writeString(url);
        dest.writeString(isTransparentNavigationBar);
        dest.writeString(group_type);
        dest.writeString(group_id);
        dest.writeString(area_code);
        dest.writeString(planner_id);
        dest.writeString(channel);
        dest.writeString(button_color);
        dest.writeString(show_gift_keyboard);
        dest.writeString(path);
        dest.writeString(activeOrder);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, so the second string always
     * lands in relation_id. Reading button_color here overwrites the COLOR_BLACK default, with
     * null if null was written.
     */
    protected TalkTopRouteModel(Parcel in) {
        type = in.readString();
        relation_id = in.readString();
        url = in.readString();
        isTransparentNavigationBar = in.readString();
        group_type = in.readString();
        group_id = in.readString();
        area_code = in.readString();
        planner_id = in.readString();
        channel = in.readString();
        button_color = in.readString();
        show_gift_keyboard = in.readString();
        path = in.readString();
        activeOrder = in.readString();
    }
}
