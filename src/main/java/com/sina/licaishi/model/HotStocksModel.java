/*
 * Pairs a name with a count; the count is a boxed Long, so it stays null when unset and unboxing
 * it then throws NullPointerException.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class HotStocksModel implements Serializable {
    Long r_count;

    String name;

    public String getName() {
        return name;
    }

    public Long getR_count() {
        return r_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setR_count(Long r_count) {
        this.r_count = r_count;
    }
}
