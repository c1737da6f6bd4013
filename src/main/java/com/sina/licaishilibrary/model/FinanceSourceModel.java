/*
 * Describes one financial tool record as seven string fields, each public and also wrapped by a
 * getter and setter.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 金融工具
 */
public class FinanceSourceModel implements Serializable{
    /**
     * A fixed serialVersionUID keeps instances written by Java serialization readable after
     * compatible field changes, because the id is not recomputed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Because the fields are public, code can assign them directly and bypass the setters, which
     * add no checks anyway.
     */
    public String id; // --工具id
    public String title; // --工具名称
    public String publish_id; // --组织id
    public String summary; // --工具简介
    public String c_time; // --发布时间
    public String s_url; // --申购地址
    public String wap_url; // --WAP地址
    public String getC_time() {
        return c_time;
    }
    public String getId() {
        return id;
    }
    public String getPublish_id() {
        return publish_id;
    }
    public String getS_url() {
        return s_url;
    }
    public String getSummary() {
        return summary;
    }
    public String getTitle() {
        return title;
    }
    public String getWap_url() {
        return wap_url;
    }
    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }
    public void setS_url(String s_url) {
        this.s_url = s_url;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }
    
}
