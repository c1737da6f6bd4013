/*
 * Describes one video live entry: uid, title, notice, a follow flag, status, start time, circle
 * id, planner info and u_type, each with a plain getter and setter. A static nested
 * PlannerInfoBean holds its own p_uid, name and image.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

/**
 * 首页的直播接口(视频直播)
 */
public class HomeLiveModel extends MBaseModel implements Serializable{
    /**
     * uid and circle_id are separate ids, and neither is checked here.
     */
    private String uid;

    private String title;
    private String notice;
    /**
     * is_attention and status are ints and default to 0 if never set, unlike the string fields,
     * which start null.
     */
    private int is_attention;
    private int status;
    /**
     * The start time is text, so ordering or comparing entries by it needs parsing.
     */
    private String start_time;
    private String circle_id;
    private PlannerInfoModel planner_info;
    private String u_type;

    public String getCircle_id() {
        return circle_id;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public String getNotice() {
        return notice;
    }

    public PlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getU_type() {
        return u_type;
    }

    public String getUid() {
        return uid;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPlanner_info(PlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Because it is static, it holds no reference to an enclosing HomeLiveModel and can be created
     * on its own. Its three strings start null.
     */
    public static class PlannerInfoBean {

        private String p_uid;
        private String name;
        private String image;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

    }
}
