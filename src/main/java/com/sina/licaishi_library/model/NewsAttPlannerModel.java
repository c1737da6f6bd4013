/*
 * Holds one planner entry made of profile text, three status flags kept as strings, and an
 * embedded PlannerInfoModel. Getters and setters exist only for the first nine fields. id,
 * planner_info, type and title can be reached only through their public fields. The class is
 * Serializable, so the embedded planner_info must be serializable too for an instance to be
 * written.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class NewsAttPlannerModel implements Serializable{

    public String department;
    /**
     * 动态总数
     */
    public String dynamic_sum;
    /**
     * 头像
     */
    public String image;
    /**
     * 是否关注0代表没有关注，1代表已关注
     */
    public String is_attention;
    /**
     * 是否有课程，0代表没有课程，1代表有课程
     */
    public String is_course;
    /**
     * 0代表没有直播，1代表有直播，2代表正在直播
     */
    public String is_live;
    public String name;
    /**
     * uid
     */
    public String p_uid;
    public String summary;

    public String id;              //主键
    public PlannerInfoModel planner_info;
    public String type;
    public String title;

    public String getDepartment() {
        return department;
    }

    public String getDynamic_sum() {
        return dynamic_sum;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the flag as text, documented as "0" or "1". Comparing with
     * "1".equals(getIs_attention()) makes a null value read as not followed instead of throwing.
     */
    public String getIs_attention() {
        return is_attention;
    }

    public String getIs_course() {
        return is_course;
    }

    /**
     * is_live has three documented values, "0", "1" and "2", so it cannot become a boolean without
     * losing a case: both "1" and "2" mean a live exists, but only "2" means one is running now.
     */
    public String getIs_live() {
        return is_live;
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
     * Setters start here; each assigns the reference unchecked, so any string, including one
     * outside the documented flag values, is accepted.
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDynamic_sum(String dynamic_sum) {
        this.dynamic_sum = dynamic_sum;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_course(String is_course) {
        this.is_course = is_course;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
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
}
