/*
 * Holds one news item in public string fields. Each field also has a getter and setter pair except
 * c_time, which is reachable only as a field. Nothing is validated, and every field stays null
 * until assigned.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any field change alters the computed default
 * and breaks the reading of older serialized copies.
 */
public class NewsModel implements Serializable{

    public String id;
    public String quote_num;
    public String s_url;
    public String title;
    public String summary;
    public String wap_url;
    public String c_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuote_num() {
        return quote_num;
    }

    public void setQuote_num(String quote_num) {
        this.quote_num = quote_num;
    }

    public String getS_url() {
        return s_url;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }


}
