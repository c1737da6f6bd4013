/*
 * Two-layer response envelope: status code, message, server time and identify string around a
 * DataBeanX, which holds three ints, sum, p and num, and a list of DataBean rows. Each row keeps
 * four values, dt, stock_code, je and jzb, as text with no parsing, so any numeric use needs a
 * conversion by the caller. Accessors only read and write fields, and list getters return the
 * stored list itself.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ChooseStockResponse implements Serializable {

    private int code;
    private String msg;
    private String sys_time;
    private String identify;
    /**
     * Null when the payload has no data object, so getData() must be checked before reaching the
     * rows.
     */
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Paging wrapper; its three ints default to 0 when absent, so a 0 cannot be told apart from a
     * missing value.
     */
    public static class DataBeanX {

        private int sum;
        private int p;
        private int num;
        /**
         * Same name, data, as the outer field one level down; callers reach the rows through
         * getData().getData().
         */
        private List<DataBean> data;

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getP() {
            return p;
        }

        public void setP(int p) {
            this.p = p;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A row type named DataBean nested in DataBeanX, separate from the DataBean types nested
         * in other classes of this package.
         */
        public static class DataBean {

            private String dt;
            private String stock_code;
            /**
             * je and jzb stay strings; an empty or non-numeric value is kept exactly as received.
             */
            private String je;
            private String jzb;

            public String getDt() {
                return dt;
            }

            public void setDt(String dt) {
                this.dt = dt;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public String getJe() {
                return je;
            }

            public void setJe(String je) {
                this.je = je;
            }

            public String getJzb() {
                return jzb;
            }

            public void setJzb(String jzb) {
                this.jzb = jzb;
            }
        }
    }
}
