/*
 * Carries the fields of one gift as plain bean properties: each setter stores its argument and
 * each getter returns it, with no parsing or checking. Most values, including counts, price and
 * times, are held as text, so callers that compute with them must parse them and handle null or
 * non-numeric strings themselves.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * 礼物数据model
 */
public class MGiftModel implements Serializable {

    /**
     * No explicit serialVersionUID is declared, so the runtime derives one from the class shape;
     * adding, removing or retyping a field changes it, and instances serialized before the change
     * will no longer deserialize.
     */
    private String c_time;
    private String category;
    private String demand_num;
    private String effect_num;
    private String expire;
    private String gif_time;
    /**
     * id and status are primitive ints, so a gift whose value was never set reads as 0 rather than
     * null, and that cannot be told apart from a real zero.
     */
    private int id;
    private String image;
    private String image_gif;
    private String image_left;
    private String image_right;
    private String is_show;
    /**
     * num and price are strings; a caller doing arithmetic must parse them, and parsing a null or
     * non-numeric value throws.
     */
    private String num;
    private String price;
    private String relation_id;
    private int status;
    private String summary;
    private MGiftTagModel tag;
    private String title;
    private String type;
    private String u_time;
    /**
     * Selection flag kept alongside the gift data; nothing in this class changes it, so it stays
     * false until setSelect is called.
     */
    private boolean isSelect;

    public String getC_time() {
        return c_time;
    }

    public String getCategory() {
        return category;
    }

    public String getDemand_num() {
        return demand_num;
    }

    public String getEffect_num() {
        return effect_num;
    }

    public String getExpire() {
        return expire;
    }

    public String getGif_time() {
        return gif_time;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_gif() {
        return image_gif;
    }

    public String getImage_left() {
        return image_left;
    }

    public String getImage_right() {
        return image_right;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public MGiftTagModel getTag() {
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

    /**
     * The getter uses the is-prefix and the setter below is setSelect, so bean-style introspection
     * sees this flag as a property named select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDemand_num(String demand_num) {
        this.demand_num = demand_num;
    }

    public void setEffect_num(String effect_num) {
        this.effect_num = effect_num;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setGif_time(String gif_time) {
        this.gif_time = gif_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_gif(String image_gif) {
        this.image_gif = image_gif;
    }

    public void setImage_left(String image_left) {
        this.image_left = image_left;
    }

    public void setImage_right(String image_right) {
        this.image_right = image_right;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(MGiftTagModel tag) {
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
}
