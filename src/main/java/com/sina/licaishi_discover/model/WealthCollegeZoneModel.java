/*
 * Groups three lists: banners, groups and circle entries built from WealthCircleChiefModel. Each
 * list is null until set, so callers should check for null. The getters return the stored list
 * itself, so edits made through them write through to this model.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class WealthCollegeZoneModel implements Serializable {
    private List<WealthCircleBannerModel> banner;
    private List<WealthCircleGroupModel> group_list;
    private List<WealthCircleChiefModel> user_circle_list;

    public List<WealthCircleBannerModel> getBanner() {
        return banner;
    }

    public List<WealthCircleGroupModel> getGroup_list() {
        return group_list;
    }

    public List<WealthCircleChiefModel> getUser_circle_list() {
        return user_circle_list;
    }

    public void setBanner(List<WealthCircleBannerModel> banner) {
        this.banner = banner;
    }

    public void setGroup_list(List<WealthCircleGroupModel> group_list) {
        this.group_list = group_list;
    }

    public void setUser_circle_list(List<WealthCircleChiefModel> user_circle_list) {
        this.user_circle_list = user_circle_list;
    }
}
