/*
 * Holds one calendar entry made of the type_name, type, title and time strings plus a list of
 * StockListBean rows. It defines value equality over all five fields, with a matching hash. equals
 * and hashCode read the same fields, so entries that compare equal always hash alike. This keeps
 * them usable as HashSet members or HashMap keys as long as no field changes while they are stored
 * there.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class LuckyCalendarBean implements Serializable {

    private String type_name;
    private String type;
    private String title;
    private String time;
    private List<StockListBean> stock_list;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Matching getClass exactly means an instance of a subclass never equals a plain
        // LuckyCalendarBean, even when every field is the same.
        if (obj == null || obj.getClass() != LuckyCalendarBean.class) return false;
        LuckyCalendarBean bean = (LuckyCalendarBean) obj;
        // Each field uses the null-safe pattern: two nulls match, while a null and a non-null
        // value differ.
        if (type_name != null ? !type_name.equals(bean.type_name) : bean.type_name != null)
            return false;
        if (type != null ? !type.equals(bean.type) : bean.type != null) return false;
        if (title != null ? !title.equals(bean.title) : bean.title != null) return false;
        if (time != null ? !time.equals(bean.time) : bean.time != null) return false;
        // List.equals compares elements with their own equals. StockListBean does not override it,
        // so two lists match only when they hold the same StockListBean objects, not merely rows
        // with equal values.
        return stock_list != null ? stock_list.equals(bean.stock_list) : bean.stock_list == null;
    }

    @Override
    public int hashCode() {
        // Folds each field hash with multiplier 31, using 0 for null. For example, if only time is
        // set with hash h, the result stays 0 through title, becomes h at time and ends as 31*h
        // after stock_list.
        int result = type_name != null ? type_name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (stock_list != null ? stock_list.hashCode() : 0);
        return result;
    }

    public List<StockListBean> getStock_list() {
        return stock_list;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setStock_list(List<StockListBean> stock_list) {
        this.stock_list = stock_list;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public static class StockListBean implements Serializable {

        private String name;
        private String symbol;
        /**
         * rate is a float that reads 0.0f when never set.
         */
        private float rate;

        public String getName() {
            return name;
        }

        public float getRate() {
            return rate;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
