/*
 * Serializable value object for one selectable charge option: display text, description, a
 * selected value and two prices, all kept as strings and set or read through plain accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PkgChargeModel implements Serializable{

    /**
     * Fixed version id; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    
    private String description;  // 描述
    
    private String name;   // 显示文字
    
    /**
     * Prices stay strings, so no arithmetic or comparison with the original price happens here,
     * and any parsing is left to callers.
     */
    private String preferential_price;  // 优惠价
    
    private String subscription_price;  // 原价
    
    private String value;   // 选中值

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPreferential_price() {
        return preferential_price;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getValue() {
        return value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreferential_price(String preferential_price) {
        this.preferential_price = preferential_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
