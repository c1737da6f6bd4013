/*
 * Holds ids, a name, the planner's name and company, a creation time and sale count kept as text,
 * a cover image and summary, and two boolean relation flags, all behind plain getters and setters.
 * Like WealthCircleChiefModel it declares no serialVersionUID, so the runtime derives one from the
 * fields. Any field change then makes older serialized copies unreadable.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class WealthCircleModel implements Serializable {
    private String id;
    private String name;
    private String planner_name;
    /**
     * c_time is stored as given and no time format is checked, so comparing two values compares
     * their text.
     */
    private String c_time;
    private String company_name;
    private String show_sale_num;
    /**
     * False until set. The isIs_ getters follow boolean bean naming, so renaming a field also
     * means renaming its accessor pair.
     */
    private boolean is_relation_dynamic;
    private boolean is_relation_cource;
    private String surface_image;
    private String surface_summary;
    private String p_uid;

    public String getC_time() {
        return c_time;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() { return p_uid; }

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

    public boolean isIs_relation_cource() {
        return is_relation_cource;
    }

    public boolean isIs_relation_dynamic() {
        return is_relation_dynamic;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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
}
