/*
 * Carries a list of banner entries, a public list of stock quote models and a header-image record,
 * with accessors only for the banner list. BannerBean keeps every banner attribute as a String, so
 * time, order and status values arrive as text that callers must parse themselves. The outer class
 * and BannerBean are both Serializable and declare no serialVersionUID. The runtime therefore
 * derives one from the class shape, so adding, removing or retyping a field makes earlier
 * serialized copies fail to read back.
 */
package com.sina.licaishi_discover.model;

import com.pelrezo.framework.model.MStockHqModel;

import java.io.Serializable;
import java.util.List;

public class UserAdvertisingModel extends DiscoverBaseModel implements Serializable {
    /**
     * Null until setBanner is called. The getter returns this same list, not a copy, so edits a
     * caller makes to it show up here.
     */
    private List<BannerBean> banner;
    /**
     * Public and without an accessor, so it is read and assigned directly. Renaming or retyping it
     * breaks every such use.
     */
    public List<MStockHqModel> hot_stock;
    private UserModifyHeaderBean examine_header_img;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    /**
     * Static nested, so an instance needs no enclosing UserAdvertisingModel. It must be
     * Serializable itself, because serializing the outer object writes each list element, and a
     * non-serializable element raises NotSerializableException.
     */
    public static class BannerBean implements Serializable
    {
        private String   id   ;
        private String title  ;
        private String url    ;
        private String img    ;
        private String type   ;
        private String ios    ;
        private String android;
        /**
         * c_time and u_time are plain strings and no date format is checked here, so comparing two
         * of them compares text, not time.
         */
        private String c_time ;
        /**
         * sequence is text too, so ordering by it as a String puts "10" before "9". Parse it first
         * if a numeric order is needed.
         */
        private String sequence;
        private String tag     ;
        private String status  ;
        private String u_time  ;
        private String summary ;
        private String relation_id;
        private String staff_uid  ;
        private String area_code  ;
        private String course_type;

        public String getAndroid() {
            return android;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getC_time() {
            return c_time;
        }

        public String getCourse_type() {
            return course_type;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getIos() {
            return ios;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public String getSequence() {
            return sequence;
        }

        public String getStaff_uid() {
            return staff_uid;
        }

        public String getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getU_time() {
            return u_time;
        }

        public String getUrl() {
            return url;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public void setArea_code(String area_code) {
            this.area_code = area_code;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStaff_uid(String staff_uid) {
            this.staff_uid = staff_uid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }


}
