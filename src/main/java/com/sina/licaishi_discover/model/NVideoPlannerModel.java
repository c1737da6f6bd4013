/*
 * Plain holder for the planner shown with a video: p_uid, name, image, summary and an attention
 * marker, all strings with paired getters and setters.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

/**
 * Description：理财师信息
 */
public class NVideoPlannerModel implements Serializable{

    private String name;
    private String image;
    private String summary;
    /**
     * A string, not a boolean; nothing here interprets or updates its text.
     */
    private String is_attention;
    private String p_uid;

    public String getImage() {
        return image;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getSummary() {
        return summary;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }



}
