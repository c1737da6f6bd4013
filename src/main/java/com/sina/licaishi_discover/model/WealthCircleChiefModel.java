/*
 * Holds ids, names, a sale count kept as text, a cover image and summary, the planner's name and
 * avatar, and two boolean relation flags. It repeats most fields of WealthCircleModel, adding
 * title and planner_avatar but lacking c_time and company_name. The two classes share no parent,
 * so a change to a shared field must be made in both.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class WealthCircleChiefModel implements Serializable {

    private String id;
    private String p_uid;
    private String name;
    private String title;
    /**
     * show_sale_num is a String, so a count such as "1200" must be parsed before doing arithmetic
     * on it. A non-numeric value is stored and returned untouched.
     */
    private String show_sale_num;
    /**
     * Both flags read false until set. Their getters follow the boolean bean pattern, which gives
     * isIs_relation_dynamic and isIs_relation_cource.
     */
    private boolean is_relation_dynamic;
    private boolean is_relation_cource;
    private String surface_image;
    private String surface_summary;
    private String planner_name;
    private String planner_avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPlanner_avatar() {
        return planner_avatar;
    }

    public String getPlanner_name() {
        return planner_name;
    }

    public String getShow_sale_num() {
        return show_sale_num;
    }

    public String getSurface_image() {
        return surface_image;
    }

    public String getSurface_summary() {
        return surface_summary;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_relation_cource() {
        return is_relation_cource;
    }

    public boolean isIs_relation_dynamic() {
        return is_relation_dynamic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_relation_cource(boolean is_relation_cource) {
        this.is_relation_cource = is_relation_cource;
    }

    public void setIs_relation_dynamic(boolean is_relation_dynamic) {
        this.is_relation_dynamic = is_relation_dynamic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner_avatar(String planner_avatar) {
        this.planner_avatar = planner_avatar;
    }

    public void setPlanner_name(String planner_name) {
        this.planner_name = planner_name;
    }

    public void setShow_sale_num(String show_sale_num) {
        this.show_sale_num = show_sale_num;
    }

    public void setSurface_image(String surface_image) {
        this.surface_image = surface_image;
    }

    public void setSurface_summary(String surface_summary) {
        this.surface_summary = surface_summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
