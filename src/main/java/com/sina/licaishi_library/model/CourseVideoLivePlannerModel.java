/*
 * Describes one planner entry with a few strings, a list of CourseVideoLiveUserListPlannerModel
 * users and a local focus flag, all private behind getters and setters. CourseVideoLiveModel and
 * DiscPagerPlannerListResult both hold lists of it.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class CourseVideoLivePlannerModel implements Serializable {
    private String image;
    private String image_photo;
    private String label;
    private String name;
    private String p_uid;
    private String summary;
    private List<CourseVideoLiveUserListPlannerModel> user_list;
    /**
     * Starts false and changes only through setFoucus; isFoucus() is its getter under the usual
     * boolean naming.
     */
    private boolean isFoucus = false;

    public String getImage() {
        return image;
    }

    public String getImage_photo() {
        return image_photo;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * object; null until setUser_list is called.
     */
    public List<CourseVideoLiveUserListPlannerModel> getUser_list() {
        return user_list;
    }

    public boolean isFoucus() {
        return isFoucus;
    }

    public void setFoucus(boolean foucus) {
        isFoucus = foucus;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_photo(String image_photo) {
        this.image_photo = image_photo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUser_list(List<CourseVideoLiveUserListPlannerModel> user_list) {
        this.user_list = user_list;
    }
}
