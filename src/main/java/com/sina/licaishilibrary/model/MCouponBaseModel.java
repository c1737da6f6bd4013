/*
 * Holds a coupon's identity, type, amounts, validity times, source and status as public String
 * fields. Each field except id, coupon_title and experience_time has a plain getter and setter.
 * Nothing is parsed or validated: the sample in the class comment shows numbers, times and even
 * the empty validity_date all carried as text, and name as null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * No constructor is declared, so every field starts null until set.
 */
public class MCouponBaseModel implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * id : 206
     * name : null
     * coupon_type : 2
     * discount : 1.00
     * start_time : 1571318400
     * end_time : 1573996800
     * source : 1
     * source_id : 22
     * status : 0
     * c_time : 1560821113
     * u_time : 1560832628
     * relation_id : 75
     * validity_date :
     */

    public String id;
    /**
     * May be null, as the sample shows, so callers check before using it.
     */
    public String name;
    public String coupon_type;
    public String coupon_title;
    /**
     * Holds text such as "1.00" in the sample; callers convert it before any arithmetic and must
     * handle null or non-numeric values.
     */
    public String discount;
    public String price;
    /**
     * MCouPonModel overrides the accessors for start_time and end_time but still reads and writes
     * these same fields.
     */
    public String start_time;
    public String end_time;
    public String source;
    public String source_id;
    /**
     * A String here, whereas MAskModel keeps its status as an int, so the two are compared
     * differently.
     */
    public String status;
    public String c_time;
    public String u_time;
    public String relation_id;
    /**
     * The sample shows it empty, so code reading it must cope with "" as well as null.
     */
    public String validity_date;

    /**
     * 获取代金券活动来源 0站外 1站内搭车 2专有活动
     */
    public String type;

    /**
     * 活动唯一码
     */
    public String coupon_id;

    /**
     * 代金券有效期:自然年天数
     */
    public String experience_time;

    public String getName() {
        return name;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getStatus() {
        return status;
    }

    public String getC_time() {
        return c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getValidity_date() {
        return validity_date;
    }

    public String getType() {
        return type;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setValidity_date(String validity_date) {
        this.validity_date = validity_date;
    }

    /**
     * Stores any string; the values listed in the field comment are not checked.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
}
