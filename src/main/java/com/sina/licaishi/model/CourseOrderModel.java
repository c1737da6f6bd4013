package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A created course order: its number and price (order_info) and the parameters of the chosen way
 * to pay (wx for WeChat, ali for Alipay).
 */
public class CourseOrderModel implements Serializable {

    private RechargeOrderInfo order_info;
    private WxPayInfo wx;
    private AliPayInfo ali;

    public RechargeOrderInfo getOrder_info() {
        return order_info;
    }

    public void setOrder_info(RechargeOrderInfo order_info) {
        this.order_info = order_info;
    }

    public WxPayInfo getWx() {
        return wx;
    }

    public void setWx(WxPayInfo wx) {
        this.wx = wx;
    }

    public AliPayInfo getAli() {
        return ali;
    }

    public void setAli(AliPayInfo ali) {
        this.ali = ali;
    }

    /** The order string that Alipay's payV2 takes. */
    public static class AliPayInfo implements Serializable {

        private String param;

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }
}
