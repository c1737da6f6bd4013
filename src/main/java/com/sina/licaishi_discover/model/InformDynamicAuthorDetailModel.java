/*
 * Plain holder for the author block of a viewpoint detail: names, ids, introduction, image and
 * logo, tags, certification, fans, type and a column flag, all as strings with paired getters and
 * setters. It implements neither Serializable nor Parcelable, so it can't be put in a Bundle or
 * written to an object stream as it is.
 */
package com.sina.licaishi_discover.model;

public class InformDynamicAuthorDetailModel {

    private String author_name;
    private String author_id;
    private String real_name;
    private String introduction;
    private String image;
    /**
     * A single string, not a list; this class does no splitting.
     */
    private String tags;
    private String certification;
    private String cert_id;
    /**
     * Stored as text, so a count arrives and leaves unchanged; there is no numeric parsing here
     * and nothing rejects a non-numeric value.
     */
    private String fans;
    private String type;
    private String logo;
    /**
     * A string flag, not a boolean; this class gives its text no meaning.
     */
    private String is_column_show;

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCert_id() {
        return cert_id;
    }

    public String getCertification() {
        return certification;
    }

    public String getFans() {
        return fans;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIs_column_show() {
        return is_column_show;
    }

    public String getLogo() {
        return logo;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_column_show(String is_column_show) {
        this.is_column_show = is_column_show;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }
}
