/*
 * Holds the payment type, two payment URLs and a public nested WxPayInfo of string fields; only
 * the three private strings have accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PayTypeModel implements Serializable {
    private String m_pay_type;
    private String pay_url;
    private String hf_pay_url;
    public WxPayInfo pay_info;

    public String getHf_pay_url() {
        return hf_pay_url;
    }

    public void setHf_pay_url(String hf_pay_url) {
        this.hf_pay_url = hf_pay_url;
    }

    public String getM_pay_type() {
        return m_pay_type;
    }

    public void setM_pay_type(String m_pay_type) {
        this.m_pay_type = m_pay_type;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing PayTypeModel,
     * and Java serialization writes that enclosing object along with it.
     */
    public class WxPayInfo implements Serializable{
        public String appId;
        public String partnerId;
        public String prepayId;
        public String nonceStr;
        public String timeStamp;
        public String packageX;
        public String paySign;
    }
}
