/*
 * Holds a list of exchange records, each a RichData with gift title, cost, time, prompt, type,
 * type text, image and link strings. Unlike the detail model it does not extend BaseModel but
 * declares Serializable directly, with the same list-wrapping shape.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;
import java.util.List;

public class RichListExchangeModel implements Serializable {
    private List<RichData> data;

    public List<RichData> getData() {
        return data;
    }

    public void setData(List<RichData> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class: construction needs an enclosing RichListExchangeModel, and Java
     * serialization of an entry carries that enclosing object with it.
     */
    public class RichData implements Serializable {
        private String gift_title;//兑换的礼品名称
        /**
         * Cost is kept as text, so totals need parsing, e.g. "100" and "50" give 150 only after
         * Integer.parseInt.
         */
        private String fortune;//花费牛币
        private String c_time;//兑换时间
        private String plus_wel;
        private String gift_type_text;//礼品名字
        /**
         * gift_type and gift_type_text are stored independently; nothing here keeps the label in
         * step with the type.
         */
        private String gift_type;// 兑换类型
        private String gift_img;// 兑换礼品图片
        private String link;

        public String getC_time() {
            return c_time;
        }

        public String getFortune() {
            return fortune;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_title() {
            return gift_title;
        }

        public String getGift_type() {
            return gift_type;
        }

        public String getGift_type_text() {
            return gift_type_text;
        }

        public String getLink() {
            return link;
        }

        public String getPlus_wel() {
            return plus_wel;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public void setGift_title(String gift_title) {
            this.gift_title = gift_title;
        }

        public void setGift_type(String gift_type) {
            this.gift_type = gift_type;
        }

        public void setGift_type_text(String gift_type_text) {
            this.gift_type_text = gift_type_text;
        }

        public void setPlus_wel(String plus_wel) {
            this.plus_wel = plus_wel;
        }
    }
}
