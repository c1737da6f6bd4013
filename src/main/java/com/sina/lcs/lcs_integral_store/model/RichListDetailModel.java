/*
 * Wraps a list of detail entries, each a RichData holding id, fortune amount, creation time, type,
 * type text, a prompt string and uf_id, all as strings. The outer model only stores the list;
 * entries are plain holders with direct accessors.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;
import java.util.List;

public class RichListDetailModel extends BaseModel implements Serializable {

    /**
     * Null until set, so a caller should check it before iterating.
     */
    private List<RichData> data;

    public List<RichData> getData() {
        return data;
    }

    public void setData(List<RichData> data) {
        this.data = data;
    }

    /**
     * An inner, non-static class, so each RichData needs an enclosing instance (outer.new
     * RichData()), and serializing an entry also writes the enclosing RichListDetailModel.
     */
    public class RichData extends BaseModel {
        private String id;//牛币明细id
        /**
         * Amount kept as text, so summing entries requires parsing each value.
         */
        private String fortune;//牛币
        private String c_time;//创建时间
        private String type;
        private String plus_wel;//提示语
        private String uf_id;
        private String type_text;

        public String getC_time() {
            return c_time;
        }

        public String getFortune() {
            return fortune;
        }

        public String getId() {
            return id;
        }

        public String getPlus_wel() {
            return plus_wel;
        }

        public String getType() {
            return type;
        }

        public String getType_text() {
            return type_text;
        }

        public String getUf_id() {
            return uf_id;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public void setFortune(String fortune) {
            this.fortune = fortune;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlus_wel(String plus_wel) {
            this.plus_wel = plus_wel;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public void setUf_id(String uf_id) {
            this.uf_id = uf_id;
        }
    }
}
