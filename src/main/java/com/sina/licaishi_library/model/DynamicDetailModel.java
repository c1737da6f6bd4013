/*
 * Carries one dynamic feed entry: its text, counters, flags, images, planner, radio and video
 * data, topic and symbols. Most fields are public and also have getters and setters, so both paths
 * reach the same value. planner_tab, topics and status are private and reachable only through
 * accessors, while unique_value, dataType, highlight, video_info and symbols have no accessors at
 * all. Flags are ints but counters are Strings, so numeric work on counters needs parsing.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 动态实体
 */
public class DynamicDetailModel implements Serializable {

    /**
     * Read and written by getIs_vip and setIs_vip, whose names differ from this field's.
     */
    public int is_vip_service;
    public String id;
    public String unique_value;
    public String p_uid;
    public String content;
    public String c_time;
    public int is_top;
    public String dataType;
    public String source;
    /**
     * Counters are Strings, so arithmetic needs a parse first: praisenums "12" becomes 13 only
     * after Integer.parseInt, and a non-numeric value makes that call throw NumberFormatException.
     */
    public String clicknums;
    public String praisenums;
    public int is_praise;
    public int is_td;
    /**
     * Each ImgurlBean carries a url plus two private strings; getImgurl returns this list itself,
     * so edits through it change this entry.
     */
    public List<ImgurlBean> imgurl;
    public String highlight;
    /**
     * planner and planner_tab share the PlannerInfoModel type but are separate fields, each with
     * its own getter and setter.
     */
    public PlannerInfoModel planner;


    /**
     * 是否点击
     */
    public boolean is_click = false;
    /**
     * getTag returns this array itself, so writing into it changes this entry.
     */
    public String[] tag;

    /**
     * 电台路径
     */
    public String radio_url;
    /**
     * 电台时长
     */
    public String radio_length;
    /**
     * 视频ID
     */
    public String video_id;

    //视频时长
    public int video_duration = 0;
    //电台播放状态
    public int selected;

    public String name;
    public String u_time;

    /**
     * Private, so only getPlanner_tab and setPlanner_tab reach it.
     */
    private PlannerInfoModel planner_tab;

    //    显示的时间
    public String showTime;
    public int is_attention;
    /**
     * Starts false, like is_click; neither has an accessor, so code reads them as public fields.
     */
    public boolean video_obscuration = false;
    public String is_top_text;
    /**
     * topics and status are private; getTopics, setTopics, getStatus and setStatus are the only
     * way in.
     */
    private TopicsBean topics;
    private int status;
    /**
     * Sits beside video_id and video_duration; nothing here ties their values together.
     */
    public VideoInfo video_info;


    /**
     * Public list with no accessor; null until assigned.
     */
    public List<SymbolsModel> symbols;


    public String getC_time() {
        return c_time;
    }

    public String getClicknums() {
        return clicknums;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public List<ImgurlBean> getImgurl() {
        return imgurl;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getIs_td() {
        return is_td;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getIs_top_text() {
        return is_top_text;
    }

    /**
     * Returns is_vip_service, so getIs_vip and direct reads of that field always agree.
     */
    public int getIs_vip() {
        return is_vip_service;
    }

    public String getP_uid() {
        return p_uid;
    }

    public PlannerInfoModel getPlanner() {
        return planner;
    }

    public PlannerInfoModel getPlanner_tab() {
        return planner_tab;
    }

    public String getPraisenums() {
        return praisenums;
    }

    public String getRadio_length() {
        return radio_length;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public int getSelected() {
        return selected;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getStatus() {
        return status;
    }

    public String[] getTag() {
        return tag;
    }

    public TopicsBean getTopics() {
        return topics;
    }

    public String getU_time() {
        return u_time;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public String getVideo_id() {
        return video_id;
    }


    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setClicknums(String clicknums) {
        this.clicknums = clicknums;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(List<ImgurlBean> imgurl) {
        this.imgurl = imgurl;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setIs_top_text(String is_top_text) {
        this.is_top_text = is_top_text;
    }

    /**
     * Writes is_vip_service; there is no is_vip field.
     */
    public void setIs_vip(int is_vip) {
        this.is_vip_service = is_vip;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner(PlannerInfoModel planner) {
        this.planner = planner;
    }

    public void setPlanner_tab(PlannerInfoModel planner_tab) {
        this.planner_tab = planner_tab;
    }

    public void setPraisenums(String praisenums) {
        this.praisenums = praisenums;
    }

    public void setRadio_length(String radio_length) {
        this.radio_length = radio_length;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public void setTopics(TopicsBean topics) {
        this.topics = topics;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Image entry with a public url and two private strings a and b, each with a getter and
     * setter.
     */
    public static class ImgurlBean implements Serializable {
        private String a;
        private String b;
        /**
         * Public and also behind accessors, so both paths reach the same value.
         */
        public String url;

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getUrl() {
            return url;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setB(String b) {
            this.b = b;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Like ImgurlBean, this nested class implements Serializable.
     */
    public static class TopicsBean implements Serializable {

        /**
         * Plain id and title pair, reachable only through accessors.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
