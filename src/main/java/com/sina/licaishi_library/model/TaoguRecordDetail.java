/*
 * Serializable record of one stock-pick entry: deal price, symbol, rate, data type, id, creation
 * time, content and summary, two status fields, a VIP-service flag, a display time and a nested
 * planner. Every field is private and goes through a getter and setter that store or return it
 * unchanged, with no checks or derived values. PlannerBean is a nested serializable holder for the
 * planner's image, name, id and company.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class TaoguRecordDetail implements Serializable{
    /**
     * deal_price : 25.72
     * symbol : sh601318
     * rate : 10.45
     * dataType : TAOGU_SHOW
     * id : 383
     * c_time : 2016-07-18
     * content :
     * summary :
     */

    private String deal_price;
    private String symbol;
    /**
     * Kept apart from planner.p_uid; setting one never updates the other, so the two can differ.
     */
    private String p_uid;
    /**
     * deal_price and rate are stored as text, so any calculation needs parsing and a null check
     * first.
     */
    private String rate;
    private String dataType;
    private String id;
    private PlannerBean planner;
    private String c_time;
    private String content;
    private String summary;
    /**
     * status is text while statu below is an int; they are independent fields with separate
     * accessors, and neither is derived from the other.
     */
    private String status;
    private int statu;

    /**
     * An int flag rather than a boolean; unset it reads as 0.
     */
    private int is_vip_service;

    public int getIs_vip_service() {
        return is_vip_service;
    }

    public void setIs_vip_service(int is_vip_service) {
        this.is_vip_service = is_vip_service;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * Unlike getShowTime in ViewDetailModel, the getter here has no fallback, so it returns null
     * until setShowTime is called.
     */
    private String showTime;//控制显示时间的

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlanner(PlannerBean planner) {
        this.planner = planner;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getRate() {
        return rate;
    }

    public String getDataType() {
        return dataType;
    }

    public String getId() {
        return id;
    }

    public PlannerBean getPlanner() {
        return planner;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Planner details nested in the record; being Serializable lets the outer object be
     * Java-serialized with its planner, and all four fields are text passed through plain setters
     * and getters.
     */
    public static class PlannerBean implements Serializable {

        private String image;
        private String name;
        private String p_uid;
        private String company;

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getCompany() {
            return company;
        }
    }
}
