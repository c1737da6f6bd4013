/*
 * Plain holder for the body of one viewpoint: ids, type, symbol, title, introduction and content,
 * image and video fields, an audio flag, hit and support counts, two time strings, and nested
 * video data and author objects. Every value is a string or a reference stored as given, with no
 * parsing, checks or copying in any getter or setter.
 */
package com.sina.licaishi_discover.model;

public class InformDynamicDynamicDetailModel {

    private String symbol;
    private String author_id;
    private String type;
    /**
     * c_time and publish_time are separate strings; neither is derived from the other, and this
     * class never compares them.
     */
    private String c_time;
    /**
     * video_id, video_url and video_image sit beside the nested video_data, which has its own url,
     * cover_url, duration and c_time; no code here copies values between the two sets.
     */
    private String video_id;
    private String video_url;
    private String video_image;
    private String image;
    private String news_id;
    private String content;
    private String title;
    private String introduction;
    /**
     * Duration as text; no unit or format is enforced here.
     */
    private String duration;
    private InformDynamicViewDataDetailModel video_data;
    /**
     * A string flag, not a boolean; any text is accepted.
     */
    private String has_audio;
    /**
     * These counts are kept as strings, so they are not range-checked or added up here.
     */
    private String hit_count;
    private String support_count;
    /**
     * Separate from the author field of InformDynamicDetailModel; setting one does not update the
     * other.
     */
    private InformDynamicAuthorDetailModel author;

    public InformDynamicAuthorDetailModel getAuthor() {
        return author;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public String getHas_audio() {
        return has_audio;
    }

    public String getHit_count() {
        return hit_count;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getSupport_count() {
        return support_count;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public InformDynamicViewDataDetailModel getVideo_data() {
        return video_data;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_image() {
        return video_image;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Declared between the getters and setters but otherwise the same as the other string fields;
     * it starts null until setPublish_time is called.
     */
    private String publish_time;

    public void setAuthor(InformDynamicAuthorDetailModel author) {
        this.author = author;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHas_audio(String has_audio) {
        this.has_audio = has_audio;
    }

    public void setHit_count(String hit_count) {
        this.hit_count = hit_count;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSupport_count(String support_count) {
        this.support_count = support_count;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_data(InformDynamicViewDataDetailModel video_data) {
        this.video_data = video_data;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
