/*
 * Holds six integer feature switches with getters and setters; each reads 0 when never set, and
 * nothing here checks the values or gives them meaning.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MOptionModel implements Serializable {
    /**
     * Setters pass any int through unchanged, so callers decide what each number means.
     */
    private int enable_invite_code;
    private int enable_peep;
    private int enable_alipay;
    private int enable_exchange_coupon;
    private int enable_zjb;
    private int is_fund_online;

    public int getEnable_alipay() {
        return enable_alipay;
    }

    public int getEnable_exchange_coupon() {
        return enable_exchange_coupon;
    }

    public int getEnable_invite_code() {
        return enable_invite_code;
    }

    public int getEnable_peep() {
        return enable_peep;
    }

    public int getEnable_zjb() {
        return enable_zjb;
    }

    public int getIs_fund_online() {
        return is_fund_online;
    }

    public void setEnable_alipay(int enable_alipay) {
        this.enable_alipay = enable_alipay;
    }

    public void setEnable_exchange_coupon(int enable_exchange_coupon) {
        this.enable_exchange_coupon = enable_exchange_coupon;
    }

    public void setEnable_invite_code(int enable_invite_code) {
        this.enable_invite_code = enable_invite_code;
    }

    public void setEnable_peep(int enable_peep) {
        this.enable_peep = enable_peep;
    }

    public void setEnable_zjb(int enable_zjb) {
        this.enable_zjb = enable_zjb;
    }

    public void setIs_fund_online(int is_fund_online) {
        this.is_fund_online = is_fund_online;
    }
}
