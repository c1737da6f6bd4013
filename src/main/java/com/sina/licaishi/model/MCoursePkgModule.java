/*
 * Holds a course package: an owner id, a title and a list of CourseBean entries, each of which may
 * carry an ExtBean with a live address and a status. All values are strings or references kept as
 * given, with no copying or checks, so the list and each ext stay null until set.
 */
package com.sina.licaishi.model;

import java.util.List;

/**
 * Implements neither Serializable nor Parcelable, unlike several sibling models.
 */
public class MCoursePkgModule {

    private String p_uid;
    /**
     * Null until set. getCourse returns this same list, so edits made to the result change the
     * module.
     */
    private List<CourseBean> course;

    private String title;//课程标题

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public List<CourseBean> getCourse() {
        return course;
    }

    public void setCourse(List<CourseBean> course) {
        this.course = course;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The module title and each course's title are separate fields; setting one does not touch the
     * other.
     */
    public static class CourseBean {

        private String id;
        private String type;
        private String ver;
        private String bz;
        /**
         * last_utime and end_time are raw strings. Comparing end_time against the current time
         * needs a parse step by the caller.
         */
        private String last_utime;
        private String end_time;
        private String title;
        /**
         * May be null, so check getExt() before calling getExt().getStatus().
         */
        private ExtBean ext;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getLast_utime() {
            return last_utime;
        }

        public void setLast_utime(String last_utime) {
            this.last_utime = last_utime;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        /**
         * Static nested, so it can be built without a CourseBean instance.
         */
        public static class ExtBean {

            private String live_addr;
            private String status;

            public String getLive_addr() {
                return live_addr;
            }

            public void setLive_addr(String live_addr) {
                this.live_addr = live_addr;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
