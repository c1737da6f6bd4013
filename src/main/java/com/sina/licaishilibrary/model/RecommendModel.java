/*
 * Flat record for a recommended course entry, with only public fields and no methods. Fields are
 * read and written directly, so nothing checks or converts them, and numeric-looking values such
 * as counts and times stay strings.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 课程，理财课模型
 */

public class RecommendModel implements Serializable{

    public String type;
    public String id;
    public String content;
    public int is_top;
    public String is_top_text;
    public String url;
    public String image;
    public String c_time;
    public String u_time;
    public String clicknums;
    public String praisenums;
    public String radio_length; //unit(秒)
    public String radio_url;
    public String[] tag;
    public String showTime; //显示时间
    public String system_time;//当前系统时间
    public int selected;//必回分类选中状态，0未选中，1选中
    public int service_id;//课程服务id


    // 视频课
    public int is_vip_service;//是否购买过服务(内容)，0:没购买，1:购买过
    public int video_duration;//课程时长，单位：秒
    public String video_id;//视频课id

    //理财师课程
    public int is_praise; // 是否点过赞
    public int is_attention;
    public String p_uid;//理财师id
    public String unique_value;
    /**
     * Holds a whole PlannerInfoModel, so serializing this record also serializes that planner and
     * its tab data.
     */
    public PlannerInfoModel planner_tab; //当购买课程后用来改变tab选项
    public boolean is_vip;
    public String planner_name;
}
