/*
 * Describes one feed item with text, media and counter fields plus an embedded planner record;
 * every field is public and paired with a plain getter and setter. Most values are Strings, so
 * counts such as praise_num and view_num stay text. Only video_duration and view_media_type are
 * ints, and they read 0 when never set. The item's own p_uid and planner.p_uid are separate
 * fields, and no method keeps them equal.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the nested planner, which works because NewsAttItemPlanner is
 * Serializable; the symbol list serializes only if its List implementation does, as ArrayList
 * does.
 */
public class NewsAttItemView implements Serializable{

    /*  时间*/
    public String c_time;
    /*  封面*/
    public String cover_images;
    /*  dataType*/
    public String dataType;
    /*  主键id*/
    public String id;
    /*  图片*/
    public String image;
    /*  直播 音频 视频 中的音频*/
    public String media2_data;
    /*   直播 音频 视频 中的图片*/
    public String media2_image;
    /*  音频类型*/
    public String media2_type;
    /*  音频链接*/
    public String media2_url;
    /*  视频 时长*/
    public String media_data;
    /*  视频 图片*/
    public String  media_image;
    /* 视频链接*/
    public String media_url;
    /*  理财师uid */
    public String p_uid;
    /*  课程id */
    public String pkg_id;
    /*  理财师*/
    public NewsAttItemPlanner planner;
    /*  点赞数量*/
    public String praise_num;
    /*   价格*/
    public String subscription_price;
    /*   文章 简要*/
    public String summary;
    /*   symbol  注意key值*/
    public List<String> symbol;
    /*  主题*/
    public String title;
    /*   type*/
    public String type;
    /*    unique_value*/
    public String unique_value;
    /*  视频时长*/
    public int video_duration;
    /*  视频Id */
    public String video_id;
    /*   视图类型*/
    public int view_media_type;
    /*  浏览数*/
    public String view_num;

    public String getC_time() {
        return c_time;
    }

    public String getCover_images() {
        return cover_images;
    }

    public String getDataType() {
        return dataType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * The media2_* fields and the media_* fields are two independent slots of the same shape:
     * data, image and url. Only media2 also has a type field.
     */
    public String getMedia2_data() {
        return media2_data;
    }

    public String getMedia2_image() {
        return media2_image;
    }

    public String getMedia2_type() {
        return media2_type;
    }

    public String getMedia2_url() {
        return media2_url;
    }

    /**
     * media_data is text while video_duration is an int; they are separate fields and nothing here
     * converts one into the other.
     */
    public String getMedia_data() {
        return media_data;
    }

    public String getMedia_image() {
        return media_image;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    /**
     * Returns the embedded planner, or null when none was set, so reading a planner field needs a
     * null check first.
     */
    public NewsAttItemPlanner getPlanner() {
        return planner;
    }

    /**
     * The count is held as text; adding one needs Integer.parseInt, which throws
     * NumberFormatException for null or non-numeric text such as "1.2w".
     */
    public String getPraise_num() {
        return praise_num;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list show up in
     * this item.
     */
    public List<String> getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUnique_value() {
        return unique_value;
    }

    /**
     * Returns 0 when the duration was never set, so a real zero cannot be told apart from a
     * missing value.
     */
    public int getVideo_duration() {
        return video_duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * An int code that is 0 until set; this class attaches no meaning to any value.
     */
    public int getView_media_type() {
        return view_media_type;
    }

    public String getView_num() {
        return view_num;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCover_images(String cover_images) {
        this.cover_images = cover_images;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMedia2_data(String media2_data) {
        this.media2_data = media2_data;
    }

    public void setMedia2_image(String media2_image) {
        this.media2_image = media2_image;
    }

    public void setMedia2_type(String media2_type) {
        this.media2_type = media2_type;
    }

    public void setMedia2_url(String media2_url) {
        this.media2_url = media2_url;
    }

    public void setMedia_data(String media_data) {
        this.media_data = media_data;
    }

    public void setMedia_image(String media_image) {
        this.media_image = media_image;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setPlanner(NewsAttItemPlanner planner) {
        this.planner = planner;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Stores the caller's list reference, so later edits to that list also change this item's
     * symbol.
     */
    public void setSymbol(List<String> symbol) {
        this.symbol = symbol;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnique_value(String unique_value) {
        this.unique_value = unique_value;
    }

    /**
     * No range check is made, so negative durations are stored as given.
     */
    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setView_media_type(int view_media_type) {
        this.view_media_type = view_media_type;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
