/*
 * Holds one entry as sixteen text fields, each stored and returned unchanged by a plain getter and
 * setter with no checks, so null and empty values pass straight through. Because every field is a
 * String, numbers, codes and times arrive as text and each reader must parse them. Serializable
 * lets an entry be passed whole through Java serialization.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

// 发现更多
public class DynamicModel implements Serializable{
    private String id; // id
    private String title; // 标题
    private String summary;// 简介
    private String img;// 图片
    private String ios;//                ios link address
    /**
     * Both times are kept as raw text; nothing here parses or validates them, so any format the
     * source uses reaches callers unchanged.
     */
    private String u_time; // 修改时间
    private String c_time;// 创建时间
    private String status;//          状态
    /**
     * Stored as text, so sorting entries by it as strings puts "10" before "9"; convert to a
     * number before ordering.
     */
    private String sequence;//               序号
    private String area_code;
    private String staff_uid;
    /**
     * The type codes are Strings, so test them as text, e.g. "2".equals(getType()), not against
     * the int 2.
     */
    private String type;      // 1：dou 2： web 3：trade
    private String relation_id;
    private String tag;
    /**
     * The android, ios and url links are three independent fields; no setter fills in another, so
     * a reader of one gets null if only a different one was set.
     */
    private String android;//                android link address
    private String url;


    public String getAndroid() {
        return android;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getC_time() {
        return c_time;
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
