/*
 * Holds one item's detail: ids, title, summary, content and name as strings, a bought flag as an
 * int, and start time, end time and price as untyped Object values. Getters and setters pass
 * values through unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 饵料内容
 */

public class SilkDetailModel implements Serializable{

    private String id;
    private String content;
    private String silk_id;
    /**
     * start_time, end_time and subscription_price are declared as Object, so they hold whatever a
     * caller or deserializer stores, for example a String or a Number; code reading them must
     * check the runtime type before casting.
     */
    private Object start_time;
    private Object end_time;
    /**
     * sys_time is a String, unlike the Object start and end times, so comparing it with them needs
     * a conversion first.
     */
    private String sys_time;
    private Object subscription_price;
    /**
     * An int flag that defaults to 0 when not set.
     */
    private int hasBuy;
    private String summary;
    private String title;
    private String silk_name;

    public String getContent() {
        return content;
    }

    public Object getEnd_time() {
        return end_time;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public String getId() {
        return id;
    }

    public String getSilk_id() {
        return silk_id;
    }

    public String getSilk_name() {
        return silk_name;
    }

    public Object getStart_time() {
        return start_time;
    }

    public Object getSubscription_price() {
        return subscription_price;
    }

    public String getSummary() {
        return summary;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSilk_id(String silk_id) {
        this.silk_id = silk_id;
    }

    public void setSilk_name(String silk_name) {
        this.silk_name = silk_name;
    }

    public void setStart_time(Object start_time) {
        this.start_time = start_time;
    }

    public void setSubscription_price(Object subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
