/*
 * Serializable ad list: AdvertModel wraps a list of AdBean entries. Each AdBean carries one ad's
 * strings, flags and timeout, plus a Bitmap held only in memory. Both classes expose plain
 * accessors with no validation and override toString to print their contents.
 */
package com.sina.licaishi.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class AdvertModel implements Serializable {

    /**
     * Null until setAd is called, and toString then prints ad=null; otherwise the list prints each
     * AdBean through its own toString.
     */
    private List<AdBean> ad;

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }

    @Override
    public String toString() {
        return "AdvertModel{" +
                "ad=" + ad +
                '}';
    }

    /**
     * Static nested, so an AdBean exists and serializes without any outer AdvertModel instance.
     */
    public static class AdBean implements Serializable {

        private String type;
        private String relation_id;
        private String title;
        private String img;
        private String url;
        private String sequence;
        private String status;
        private String start_time;
        private String end_time;
        private String ver;
        /**
         * isVideo defaults to false and is separate from the int is_video below. Each setter
         * writes only its own field, so the two can disagree.
         */
        private boolean isVideo = false;
        private String video_url;
        private String path;
        private String course_type;
        /**
         * transient keeps the Bitmap out of Java serialization, so a deserialized AdBean has
         * bitmap null until setBitmap is called again.
         */
        private transient Bitmap bitmap;
        private String isTransparentNavigationBar;
        /**
         * Starts as 1 unless setButton_color overrides it.
         */
        private String button_color = "1";
        private String is_show_timeout;
        /**
         * The int splash_timeout reads 0 when never set, while is_show_timeout stays a nullable
         * string.
         */
        private int splash_timeout;

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        /**
         * adid is declared after its accessors, which Java allows; it defaults to null like the
         * other strings.
         */
        private String adid;//广告id

        private int is_video;

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        /**
         * getIs_video returns the int field, while isVideo() returns the boolean field.
         */
        public int getIs_video() {
            return is_video;
        }

        public void setIs_video(int is_video) {
            this.is_video = is_video;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public void setVideo(boolean video) {
            isVideo = video;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getIsTransparentNavigationBar() {
            return isTransparentNavigationBar;
        }

        public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
            this.isTransparentNavigationBar = isTransparentNavigationBar;
        }

        public String getIs_show_timeout() {
            return is_show_timeout;
        }

        public void setIs_show_timeout(String is_show_timeout) {
            this.is_show_timeout = is_show_timeout;
        }

        public int getSplash_timeout() {
            return splash_timeout;
        }

        public void setSplash_timeout(int splash_timeout) {
            this.splash_timeout = splash_timeout;
        }

        public String getButton_color() {
            return button_color;
        }

        public void setButton_color(String button_color) {
            this.button_color = button_color;
        }

        /**
         * Prints type through ver plus the bitmap. It leaves out adid, isVideo, is_video,
         * video_url, path, course_type, isTransparentNavigationBar, button_color, is_show_timeout
         * and splash_timeout.
         */
        @Override
        public String toString() {
            return "AdBean{" +
                    "type='" + type + '\'' +
                    ", relation_id='" + relation_id + '\'' +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", url='" + url + '\'' +
                    ", sequence='" + sequence + '\'' +
                    ", status='" + status + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", ver='" + ver + '\'' +
                    ", bitmap=" + bitmap +
                    '}';
        }
    }
}
