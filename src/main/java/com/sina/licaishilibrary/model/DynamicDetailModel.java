/*
 * Serializable model for one dynamic post: its text, counters, times, audio, video, images, tags,
 * flags and three nested beans. The nested beans hold the owning planner, the image entries and
 * the topic. Most scalar fields are public and also have getters and setters, so direct field
 * access and the accessors read and write the same storage. showTime, status, planner, planner_tab
 * and topics are private and reachable only through their accessors. No accessor validates, copies
 * or converts anything.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class DynamicDetailModel implements Serializable {

    /**
     * Counts such as clicknums and praisenums are stored as Strings, so callers that need numbers
     * must parse them themselves.
     */
    public String c_time;
    public String content;
    public String clicknums;
    public String praisenums;
    public String u_time;
    public String id;
    public String p_uid;
    public String radio_url;
    public String radio_length;
    public int is_top;//是否为置顶
    public int is_praise;//是否赞过
    public String is_top_text;  //置顶文字
    /**
     * Its accessors are named getIs_vip and setIs_vip rather than after the field, so a search for
     * the field name alone will miss them.
     */
    public int is_vip_service;
    /**
     * selected has no getter or setter; it is read and written only through direct public field
     * access.
     */
    public int selected;

    /**
     * The getter returns this same list reference and the setter stores the caller's list, so
     * changes on either side show through.
     */
    public List<ImgurlBean> imgurl;
    /**
     * The array is shared in the same way: getTag and setTag pass the reference, not a copy.
     */
    public String[] tag;
    public int video_duration;
    public String video_id;
    /**
     * dataType also has no accessors and is reached only as a public field.
     */
    public String dataType;//talkDynamicCard数据类型

    /**
     * A separate string from c_time and u_time; nothing here derives it from them, so it stays
     * null until setShowTime is called.
     */
    private String showTime; //要显示的时间
    private int status;
    private PlannerBean planner;//该动态所属的理财师
    private PlannerInfoModel planner_tab;//关注大佬的标签

    private TopicsBean topics;

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getClicknums() {
        return clicknums;
    }

    public void setClicknums(String clicknums) {
        this.clicknums = clicknums;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public String getRadio_length() {
        return radio_length;
    }

    public void setRadio_length(String radio_length) {
        this.radio_length = radio_length;
    }

    public String getPraisenums() {
        return praisenums;
    }

    public void setPraisenums(String praisenums) {
        this.praisenums = praisenums;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }


    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Returns is_vip_service under a shorter name.
     */
    public int getIs_vip() {
        return is_vip_service;
    }

    /**
     * Writes is_vip_service; no field named is_vip exists.
     */
    public void setIs_vip(int is_vip_service) {
        this.is_vip_service = is_vip_service;
    }


    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public List<ImgurlBean> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<ImgurlBean> imgurl) {
        this.imgurl = imgurl;
    }

    public String[] getTag() {
        return tag;
    }

    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public PlannerBean getPlanner() {
        return planner;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public PlannerInfoModel getPlanner_tab() {
        return planner_tab;
    }

    public void setPlanner_tab(PlannerInfoModel planner_tab) {
        this.planner_tab = planner_tab;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getIs_top_text() {
        return is_top_text;
    }

    public void setIs_top_text(String is_top_text) {
        this.is_top_text = is_top_text;
    }

    public TopicsBean getTopics() {
        return topics;
    }

    public void setTopics(TopicsBean topics) {
        this.topics = topics;
    }

    /**
     * Serializable bean for the planner a post belongs to, exposing four strings through plain
     * accessors.
     */
    public static class PlannerBean implements Serializable {

        private String p_uid;
        private String name;
        private String company;
        private String image;

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * Serializable image entry. url is public and also has accessors, while first and second are
     * private and reachable only through their accessors.
     */
    public static class ImgurlBean implements Serializable {

        public String url;
        private String first;
        private String second;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TopicsBean implements Serializable {

        /**
         * The topic id is an int here, unlike the outer post's String id.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
