/*
 * A public-field record of one live entry, with ids, titles, image, counts, status and times, and
 * no accessors. AdvanceLiveModel extends it unchanged.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class HotLiveModel extends MBaseModel implements Serializable {
    public String id;
    public String title;
    public String real_name;
    public String liveTitle;
    public String circleTitle;
    public String image;
    public String tatio;
    public String people;
    /**
     * status is the only int field, and counts such as people and user_num are strings.
     */
    public int status;
    public String identify;
    public String user_num;
    public String circleId;
    public String c_time;
    public String begin_time;
    public String end_time;
    public String u_time;
    public PlannerInfoModel planner_info;


}
