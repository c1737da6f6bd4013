/*
 * Carries one page of reply notifications. The outer model holds the list and its two counts. Each
 * DataBean holds the reply text, a read flag, the replier in ReplyInfo and the click target in
 * Route. All classes are plain getter-setter holders with no logic. Every nested class implements
 * Serializable, because Java serialization of the outer model needs each object it reaches to be
 * serializable as well.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the replies the user received: the replies, the number of pages and of unread ones.
 */
public class MsgReplyModel implements Serializable {

    /**
     * Never initialised here, so it stays null until set; callers must check it before iterating.
     */
    private List<DataBean> data;
    /**
     * A primitive int, so if it is never set it reads 0 rather than null, and an unknown page
     * count looks the same as zero pages.
     */
    private int pages;
    /**
     * Taken as reported; nothing here recounts it from the items' is_read values, so the two are
     * not kept in step.
     */
    private int unread_num;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    /** A reply to the user's text (content), who replied (reply_info) and where a click leads. */
    public static class DataBean implements Serializable {

        private String content;
        /**
         * Kept as an int rather than a boolean, so whatever number arrives is stored as it is.
         */
        private int is_read;
        private ReplyInfo reply_info;
        private Route route;
        private String tag;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public ReplyInfo getReply_info() {
            return reply_info;
        }

        public void setReply_info(ReplyInfo reply_info) {
            this.reply_info = reply_info;
        }

        public Route getRoute() {
            return route;
        }

        public void setRoute(Route route) {
            this.route = route;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /** The reply and its author (u_type "1": a planner). */
        public static class ReplyInfo implements Serializable {

            private String uid;
            private String name;
            private String image;
            /**
             * A String, so a check for the planner value "1" must use equals with the literal, not
             * ==.
             */
            private String u_type;
            private String content;
            /**
             * Stored as raw text with no parsing, so its format is whatever was supplied.
             */
            private String c_time;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getU_type() {
                return u_type;
            }

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }
        }

        /**
         * Where a click on the reply leads. Every value is a String, is_anchor included, so a flag
         * test on it compares text with equals.
         */
        public static class Route implements Serializable {

            private String type;
            private String relation_id;
            private String url;
            private String is_anchor;
            private String channel;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIs_anchor() {
                return is_anchor;
            }

            public void setIs_anchor(String is_anchor) {
                this.is_anchor = is_anchor;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }
        }
    }
}
