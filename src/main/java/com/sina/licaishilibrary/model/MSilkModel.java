/*
 * Holds one record of text fields (times, ids, image, name, prices, status, summary, target_user,
 * title) plus real_pay_price as a double. Every field is private behind a plain getter and setter
 * that store or return the value unchanged. Fields never set stay null, except real_pay_price,
 * which stays 0.0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change no
 * longer read back.
 */
public class MSilkModel implements Serializable {
    private String end_time;
    private String expect_num;
    private String id;
    private String image;
    private String p_uid;
    /**
     * This is the only numeric field, so it cannot be null. A value never set reads as 0.0, which
     * looks the same as a real price of zero.
     */
    private double real_pay_price;
    private String silk_name;
    private String start_time;
    private String status;
    /**
     * This price is stored as text, while real_pay_price is a double. Parse it before comparing
     * the two, since no conversion happens here.
     */
    private String subscription_price;
    private String summary;
    /**
     * Like start_time and end_time, this time is plain text. Nothing here parses the times or
     * checks that start_time comes before end_time.
     */
    private String sys_time;
    private String target_user;
    private String title;

    public String getEnd_time() {
        return this.end_time;
    }

    public String getExpect_num() {
        return this.expect_num;
    }

    public String getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getP_uid() {
        return this.p_uid;
    }

    public double getReal_pay_price() {
        return this.real_pay_price;
    }

    public String getSilk_name() {
        return this.silk_name;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSubscription_price() {
        return this.subscription_price;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getSys_time() {
        return this.sys_time;
    }

    public String getTarget_user() {
        return this.target_user;
    }

    public String getTitle() {
        return this.title;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExpect_num(String expect_num) {
        this.expect_num = expect_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setReal_pay_price(double real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public void setSilk_name(String silk_name) {
        this.silk_name = silk_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
