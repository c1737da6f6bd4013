/*
 * Serializable viewpoint payload with nearly the same public fields as ViewDetailModel, but
 * without is_user_lock, highlight and is_td and without a getPlanner_info accessor. The VIP flag
 * and display time are private, reached through getIs_vip/setIs_vip and getShowTime/setShowTime,
 * and getShowTime falls back to p_time.
 */
package com.sina.licaishi_library.model;

import android.text.TextUtils;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;
import java.util.List;

public class ViewDetailModelV2 implements Serializable {
    public String c_time;
    public List<CommentsModel> comments;
    public String content;
    public String cover_images;
    public String dataType;
    public int id;
    public String image;
    public int is_praise;
    public int is_video;
    public String media_url;
    public NewsAttItemPlanner planner;
    public PlannerInfoModel planner_info;
    public PlannerInfoModel planner_tab;
    public int praise_num;
    public String p_time;
    public String p_uid;
    public String source;
    public String summary;
    public List<SymbolsModel> symbols;
    public List<String> tag;
    public String title;
    public List<HotTopicModel> topic;
    public String video_id;
    public int view_media_type;

    /**
     * Starts false, matching the Java default, so it changes only when a caller sets it.
     */
    public boolean is_click = false;//是否点击过

    private int is_vip_service;// 1 代表VIP vip随心看

    /**
     * Reads is_vip_service under the shorter name; setIs_vip writes the same field.
     */
    public int getIs_vip() {
        return is_vip_service;
    }

    public void setIs_vip(int is_vip_service) {
        this.is_vip_service = is_vip_service;
    }

    private String showTime;

    public String getShowTime() {
        // Falls back to p_time when showTime is null or zero-length; for example showTime set to
        // "" and p_time "09:15" returns "09:15".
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
