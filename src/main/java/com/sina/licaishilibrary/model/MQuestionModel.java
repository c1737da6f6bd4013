/*
 * Carries the data returned for one question order: an order number, a pay URL, the q_id and a
 * list of MCouPonModel entries. Every field is private and reached through a plain getter and
 * setter that store or return the value as given, with no checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MQuestionModel implements Serializable {
    /**
     * The list is kept by reference, so changes a caller makes to it after setCoupon_list show up
     * through getCoupon_list.
     */
    private List<MCouPonModel> coupon_list;
    private String order_no;
    private String pay_url;
    private String q_id;

    private static final long serialVersionUID = 1l;

    public List<MCouPonModel> getCoupon_list() {
        return this.coupon_list;
    }

    public String getOrder_no() {
        return this.order_no;
    }

    public String getPay_url() {
        return this.pay_url;
    }

    public String getQ_id() {
        return this.q_id;
    }

    public void setCoupon_list(List<MCouPonModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }
}
