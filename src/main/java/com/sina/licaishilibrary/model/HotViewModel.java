/*
 * Holds one hot-view entry with private fields behind plain getters and setters: int ids, text
 * such as reason, summary and tags, and a nested MUserModel. Counts and flags such as praise_num
 * and is_top are kept as strings, and nothing here converts or validates any value.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class HotViewModel implements Serializable {
    /**
     * The fixed id lets serialized copies be read back after compatible edits to the field list.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id, ind_id and pkg_id are ints that default to 0 when never set, so this class alone cannot
     * tell a real 0 from a missing value.
     */
    private int id;
    /**
     * 组合图片
     */
    private String image;
    /**
     * 所属行业
     */
    private int ind_id;
    /**
     * is_top, p_time and praise_num stay as text; for example, a praise_num of "12" must go
     * through Integer.parseInt before arithmetic, and parseInt throws NumberFormatException on
     * null or non-numeric text.
     */
    private String is_top;
    private String p_time;
    private String p_uid;
    private int pkg_id;
    private String praise_num;
    private String quote_id;
    private String quote_title;
    private String reason;
    private String summary;
    private String tags;
    /**
     * 组合名称
     */
    private String title;
    private String v_id;
    /**
     * Java serialization writes this nested object too, and throws NotSerializableException if it
     * is non-null and its class is not Serializable.
     */
    private MUserModel plannerinfo;
    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getP_time() {
        return p_time;
    }

    public String getP_uid() {
        return p_uid;
    }

    public int getPkg_id() {
        return pkg_id;
    }

    public MUserModel getPlannerinfo() {
        return plannerinfo;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getQuote_title() {
        return quote_title;
    }

    public String getReason() {
        return reason;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getV_id() {
        return v_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPkg_id(int pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setPlannerinfo(MUserModel plannerinfo) {
        this.plannerinfo = plannerinfo;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public void setQuote_title(String quote_title) {
        this.quote_title = quote_title;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }
}
