/*
 * Describes a navigation target as a set of string fields that can travel either through Java
 * serialization or as an Android Parcel. The Parcel constructor and writeToParcel move the same
 * fourteen strings in the same order, and CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel. Getters and setters only store and return values, and none parses or
 * checks them.
 */
package com.pelrezo.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MRouteModel implements Serializable, Parcelable {

    private String type;
    private String area_code;
    private String relation_id;
    private String url;
    /**
     * A flag kept as text rather than boolean, so callers compare string values, and a missing
     * value is null.
     */
    private String isTransparentNavigationBar;
    private String group_type;
    private String group_id;
    private String planner_id;
    private String channel;
    /**
     * The initializer runs before the Parcel constructor body, which then overwrites it with
     * whatever string was written, null included, so this default does not survive a Parcel round
     * trip.
     */
    private String button_color = "1";
    private String show_gift_keyboard;

    private String path;
    private String activeOrder;
    private String customJsonString;

    /**
     * Reads fields strictly in write order: each readString returns the next string in the Parcel.
     * Reordering, adding or removing a line here without the same change in writeToParcel shifts
     * every later field into the wrong slot.
     */
    protected MRouteModel(Parcel in) {
        type = in.readString();
        area_code = in.readString();
        relation_id = in.readString();
        url = in.readString();
        isTransparentNavigationBar = in.readString();
        group_type = in.readString();
        group_id = in.readString();
        planner_id = in.readString();
        channel = in.readString();
        button_color = in.readString();
        show_gift_keyboard = in.readString();
        path = in.readString();
        activeOrder = in.readString();
        customJsonString = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel instances; newArray only
     * allocates a sized array whose slots are all null.
     */
    public static final Creator<MRouteModel> CREATOR = new Creator<MRouteModel>() {
        @Override
        public MRouteModel createFromParcel(Parcel in) {
            return new MRouteModel(in);
        }

        @Override
        public MRouteModel[] newArray(int size) {
            return new MRouteModel[size];
        }
    };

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

    public String getCustomJsonString() {
        return customJsonString;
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

    public void setCustomJsonString(String customJsonString) {
        this.customJsonString = customJsonString;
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
     * Returns 0 because every field is a plain string and no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen strings in the order the Parcel constructor reads them, and flags is not
     * used. For example, type is written first and read first, and customJsonString is last in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(area_code);
        dest.writeString(relation_id);
        dest.writeString(url);
        dest.writeString(isTransparentNavigationBar);
        dest.writeString(group_type);
        dest.writeString(group_id);
        dest.writeString(planner_id);
        dest.writeString(channel);
        dest.writeString(button_color);
        dest.writeString(show_gift_keyboard);
        dest.writeString(path);
        dest.writeString(activeOrder);
        dest.writeString(customJsonString);
    }
}
