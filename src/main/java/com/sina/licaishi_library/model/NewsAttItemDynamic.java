/*
 * Carries one dynamic entry: ids, text, flags, images, symbols, tags, a NewsAttItemPlanner,
 * counters, radio and video data and buryingPoint. All 24 fields are public and each also has a
 * getter and a setter, so both paths reach the same value. Unlike DynamicDetailModel, its flags,
 * counters and imgurl are plain Strings and symbol and tag are string lists, so moving data
 * between the two needs conversion.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class NewsAttItemDynamic implements Serializable {

    public String id;
    public String unique_value;
    public String p_uid;
    public String content;
    public String summary;
    public String c_time;
    /**
     * Flags such as is_recommend, is_top and is_vip_service are Strings, so a test uses equals, as
     * in "1".equals(is_top), not a numeric compare; DynamicDetailModel keeps is_top as an int.
     */
    public String is_recommend;
    public String is_top;
    public String dataType;
    public String is_vip_service;
    /**
     * A single String, where DynamicDetailModel holds a list of ImgurlBean.
     */
    public String imgurl;
    /**
     * getSymbol and getTag return these lists themselves, so edits through them change this entry;
     * both are null until set.
     */
    public List<String> symbol;
    public List<String> tag;
    public String cover_images;
    /**
     * Typed as NewsAttItemPlanner, not the PlannerInfoModel used by DynamicDetailModel.
     */
    public NewsAttItemPlanner planner;
    /**
     * Counters are Strings: praisenums "7" must be parsed before adding one, and an empty or
     * non-numeric value makes Integer.parseInt throw.
     */
    public String clicknums;
    public String praisenums;
    public String radio_url;
    public String radio_length;
    /**
     * video_id is a String while video_duration is an int; nothing here checks that they belong
     * together.
     */
    public String video_id;
    /**
     * The only numeric field; it is 0 when never set.
     */
    public int video_duration;
    public String u_time;
    public String return_status;
    /**
     * Also exposed by getBuryingPoint and setBuryingPoint, which return or store the same
     * reference.
     */
    public List<String> buryingPoint;

    public List<String> getBuryingPoint() {
        return buryingPoint;
    }

    public String getC_time() {
        return c_time;
    }

    public String getClicknums() {
        return clicknums;
    }

    public String getContent() {
        return content;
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

    public String getImgurl() {
        return imgurl;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getIs_vip_service() {
        return is_vip_service;
    }

    public String getP_uid() {
        return p_uid;
    }

    public NewsAttItemPlanner getPlanner() {
        return planner;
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

    public String getReturn_status() {
        return return_status;
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getSymbol() {
        return symbol;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUnique_value() {
        return unique_value;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setBuryingPoint(List<String> buryingPoint) {
        this.buryingPoint = buryingPoint;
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

    public void setCover_images(String cover_images) {
        this.cover_images = cover_images;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setIs_vip_service(String is_vip_service) {
        this.is_vip_service = is_vip_service;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner(NewsAttItemPlanner planner) {
        this.planner = planner;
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

    public void setReturn_status(String return_status) {
        this.return_status = return_status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSymbol(List<String> symbol) {
        this.symbol = symbol;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setUnique_value(String unique_value) {
        this.unique_value = unique_value;
    }

    public void setVideo_duration(int video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
