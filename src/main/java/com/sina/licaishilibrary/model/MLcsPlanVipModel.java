/*
 * Describes a user's VIP standing with one planner: expiry time, planner and service ids, link,
 * names, and a list of entries under data, each a DataBean with its own operate time, type codes,
 * title and content id. Outer fields and bean fields are private with getters and setters that
 * store and return values unchanged. No serialVersionUID is declared, so Java serialization uses a
 * computed default that changes whenever fields change.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MLcsPlanVipModel implements Serializable {
    private String end_time;
    private String p_uid;
    /**
     * An int, so an unset value reads 0, while the String fields read null until set.
     */
    private int is_user_vip;
    private String service_id;
    private String url;
    private String planner_name;
    private String vip_title;
    private List<DataBean> data;

    public String getEnd_time() {
        return end_time;
    }

    public String getP_uid() {
        return p_uid;
    }

    public int getIs_user_vip() {
        return is_user_vip;
    }

    public String getService_id() {
        return service_id;
    }

    public String getUrl() {
        return url;
    }

    public String getPlanner_name() {
        return planner_name;
    }

    public String getVip_title() {
        return vip_title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setIs_user_vip(int is_user_vip) {
        this.is_user_vip = is_user_vip;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlanner_name(String planner_name) {
        this.planner_name = planner_name;
    }

    public void setVip_title(String vip_title) {
        this.vip_title = vip_title;
    }

    /**
     * Keeps the caller's list reference; adding to that list later also changes what getData
     * returns.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean implements Serializable, so Java serialization of this model also covers
     * the DataBean elements held in data.
     */
    public static class DataBean implements Serializable {
        /**
         * Static nested, unlike MDynamicModel.mImageUrl, so a DataBean can be built without an
         * outer instance and serializing one writes no enclosing object.
         */
        private String operate_time;
        private String p_uid;
        /**
         * Type codes are strings; compare them with equals, since == on a String checks identity,
         * not text.
         */
        private String sp_type;
        private String service_type;
        private String title;
        private String sp_content_id;

        public String getOperate_time() {
            return operate_time;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getSp_type() {
            return sp_type;
        }

        public String getService_type() {
            return service_type;
        }

        public String getTitle() {
            return title;
        }

        public String getSp_content_id() {
            return sp_content_id;
        }

        public void setOperate_time(String operate_time) {
            this.operate_time = operate_time;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setSp_type(String sp_type) {
            this.sp_type = sp_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSp_content_id(String sp_content_id) {
            this.sp_content_id = sp_content_id;
        }
    }
}
