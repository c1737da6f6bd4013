/*
 * Carries course detail data in public fields with no accessors, so callers read and write each
 * field directly. It is Serializable, so planner_info and planner_tab must also be serializable
 * objects when set, or Java serialization of the whole model fails.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class CourseDetailModel implements Serializable {

    //数据ID
    public int id;
    public int is_free;
    /**
     * Numeric price as a double, kept beside the String price field; they are separate fields and
     * nothing here keeps them in step.
     */
    public double course_price;
    public String type;
    public String status;
    public String p_uid;
    public String title;
    public String summary;
    public String course_title;
    public String course_id;
    public String url;
    public String time;
    public String img;
    public String p_name;
    public String p_time;
    public String course_p_time;
    /**
     * planner_info and planner_tab use different types: PlannerInfo from this package and
     * PlannerInfoModel from the imported package.
     */
    public PlannerInfo planner_info;
    public String p_image;
    public String android;
    public String ios;
    public String course_type;
    public String price;
    public String sequence;
    public String showTime;
    public PlannerInfoModel planner_tab;
    public String area_code;
    public String partner_id;
    public String relation_id;
    public String staff_uid;

}
