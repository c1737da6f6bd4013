/*
 * Stores one entry of a featured list: planner, stock and video references, several time strings
 * and a top flag. Every field is a String, including is_top and the times, so callers compare or
 * parse the text themselves. Accessors only store and return values, and nothing ties the short_
 * fields to their full counterparts.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;

/**
 *重磅咖啡馆实体类
 */

public class CourseChannelTalkCoffeeModel implements Serializable {

    /**
     * A String flag, not a boolean; compare with the constant on the left so that an unset null
     * value gives false instead of throwing.
     */
    private String is_top;
    private String live_start_time;
    private String planner_id;
    private String relation_planner;
    private String send_time;
    /**
     * Held beside stock_code with no rule linking the two, so setting one leaves the other as it
     * was; short_video_id and video_id behave the same way.
     */
    private String short_stock_code;
    private String short_video_id;
    private String stock_code;
    private String stock_name;
    private String video_id;
    /**
     * One of three separate time strings, along with live_start_time and send_time; no order among
     * them is checked here.
     */
    private String video_start_time;

    public String getIs_top() {
        return is_top;
    }
    public String getLive_start_time() {
        return live_start_time;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public String getRelation_planner() {
        return relation_planner;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getShort_stock_code() {
        return short_stock_code;
    }

    public String getShort_video_id() {
        return short_video_id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_start_time() {
        return video_start_time;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public void setRelation_planner(String relation_planner) {
        this.relation_planner = relation_planner;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setShort_stock_code(String short_stock_code) {
        this.short_stock_code = short_stock_code;
    }

    public void setShort_video_id(String short_video_id) {
        this.short_video_id = short_video_id;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_start_time(String video_start_time) {
        this.video_start_time = video_start_time;
    }
}
