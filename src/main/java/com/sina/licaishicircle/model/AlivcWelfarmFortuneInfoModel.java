/*
 * Holds one entry: id, name, surface image and summary, price and fake_price, an end time, a month
 * string, a sale count, and renew and relation flags. The fields mix int, boolean and String
 * types, so each must be read through its own accessor style.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 福利 运势 标签信息
 */

public class AlivcWelfarmFortuneInfoModel implements Serializable {

    /**
     * An int, so it defaults to 0 when never set, while price, fake_price and the other text
     * fields start null.
     */
    private int show_sale_num;
    private String fake_price;
    private String name;
    /**
     * is_renew is text, yet is_relation_cource and is_relation_dynamic below are booleans, so the
     * three flags are tested in different ways.
     */
    private String is_renew;
    private boolean is_relation_cource;
    private boolean is_relation_dynamic;
    private String surface_summary;
    private String id;
    /**
     * price and fake_price are both strings, so any arithmetic or comparison between them needs
     * parsing first.
     */
    private String price;
    private String end_time;
    private String surface_image;
    private String month_string;

    /**
     * The boolean getters keep the field's is_ prefix and add another one, which gives the isIs_
     * names.
     */
    public boolean isIs_relation_cource() {
        return is_relation_cource;
    }

    public void setIs_relation_cource(boolean is_relation_cource) {
        this.is_relation_cource = is_relation_cource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonth_string() {
        return month_string;
    }

    public void setMonth_string(String month_string) {
        this.month_string = month_string;
    }

    public String getSurface_image() {
        return surface_image;
    }

    public void setSurface_image(String surface_image) {
        this.surface_image = surface_image;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSurface_summary() {
        return surface_summary;
    }

    public void setSurface_summary(String surface_summary) {
        this.surface_summary = surface_summary;
    }

    public boolean isIs_relation_dynamic() {
        return is_relation_dynamic;
    }

    public void setIs_relation_dynamic(boolean is_relation_dynamic) {
        this.is_relation_dynamic = is_relation_dynamic;
    }

    public String getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(String is_renew) {
        this.is_renew = is_renew;
    }

    public int getShow_sale_num() {
        return show_sale_num;
    }

    public void setShow_sale_num(int show_sale_num) {
        this.show_sale_num = show_sale_num;
    }

    public String getFake_price() {
        return fake_price;
    }

    public void setFake_price(String fake_price) {
        this.fake_price = fake_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
