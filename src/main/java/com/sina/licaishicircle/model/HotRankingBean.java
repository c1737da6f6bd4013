/*
 * One ranking entry, as held in CircleHotTopModel's lists: ids, title, summary, hot, image,
 * remark, planner info, an int key and an identify of type Object, each with a getter and setter.
 * A static nested ServiceBean groups a planner_service int, a vip_url and a service_id.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class HotRankingBean extends MBaseModel implements Serializable{

    private String id;
    private String p_uid;
    private String title;
    private String summary;
    /**
     * hot is text, so ranking by it needs numeric parsing, since a string sort puts "100" before
     * "20".
     */
    private String hot;
    private String circle_id;
    private String image;
    private PlannerInfoModel planner_info;
    private String remark;
    /**
     * key is an int and defaults to 0 when never set.
     */
    private int key;
    /**
     * Declared as Object, so it can hold any type, and callers must check the runtime type before
     * casting.
     */
    private Object identify;

    public String getCircle_id() {
        return circle_id;
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored object as it is, with no conversion.
     */
    public Object getIdentify() {
        return identify;
    }

    public String getImage() {
        return image;
    }

    public int getKey() {
        return key;
    }

    public String getP_uid() {
        return p_uid;
    }

    public PlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public String getRemark() {
        return remark;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentify(Object identify) {
        this.identify = identify;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner_info(PlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Because it is static, it can be created without a HotRankingBean. planner_service defaults
     * to 0, and the two strings start null.
     */
    public static class ServiceBean {

        private int planner_service;
        private String vip_url;
        private String service_id;

        public int getPlanner_service() {
            return planner_service;
        }

        public String getService_id() {
            return service_id;
        }

        public String getVip_url() {
            return vip_url;
        }

        public void setPlanner_service(int planner_service) {
            this.planner_service = planner_service;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setVip_url(String vip_url) {
            this.vip_url = vip_url;
        }

    }

}
