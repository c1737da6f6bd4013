/*
 * Serializable payload for one viewpoint entry: ids, planner data, times, text, praise counts,
 * comments, media and video fields, symbols, topics and tags, plus permission flags. Most fields
 * are public; is_vip_service and showTime are private, reached through getIs_vip/setIs_vip and
 * getShowTime/setShowTime, and getShowTime falls back to p_time.
 */
package com.sina.licaishi_library.model;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;
import java.util.List;

public class ViewDetailModel implements Serializable {
    public String dataType;
    public int id;
    public NewsAttItemPlanner planner;
    public String c_time;
    public String content;
    public String title;
    public String summary;
    public int is_praise;
    public int praise_num;
    public List<CommentsModel> comments;
    public String media_url;
    public int is_video;
    public List<HotTopicModel> topic;
    public List<SymbolsModel> symbols;
    public List<String> tag;
    public PlannerInfoModel planner_info;
    public PlannerInfoModel planner_tab;

    public String cover_images;
    public String video_id;
    public String is_user_lock;
    public String p_uid;
    public String p_time;
    public String image;
    public String source;
    public String highlight;
    public int view_media_type;
    public int is_td;// 0:代表没有权限 1代表有权限
    private int is_vip_service;// 1 代表VIP vip随心看

    /**
     * Starts false explicitly, matching the Java default, so it changes only when a caller sets
     * it.
     */
    public boolean is_click = false;//是否点击过

    public int getIs_td() {
        return is_td;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    /**
     * Reads is_vip_service under the shorter name; setIs_vip writes the same field.
     */
    public int getIs_vip() {
        return is_vip_service;
    }

    public void setIs_vip(int is_vip_service) {
        this.is_vip_service = is_vip_service;
    }

    /**
     * Returns the same public planner_info field callers can also read directly.
     */
    public PlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    private String showTime;

    public String getShowTime() {
        // TextUtils.isEmpty treats null and zero-length alike, so p_time is returned whether
        // showTime was never set or set empty; for example showTime null and p_time "10:30" gives
        // "10:30".
        if (TextUtils.isEmpty(showTime)) {
            return p_time;
        } else {
            return showTime;
        }
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
