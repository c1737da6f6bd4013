/*
 * Holds two int counters, times left and times total. Both read 0 when unset, and nothing keeps
 * times_left at or below times_total.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class LotteryUserModel implements Serializable {
    private static final long serialVersionUID = 1;
    private int times_left;
    private int times_total;

    public int getTimes_left() {
        return times_left;
    }

    public void setTimes_left(int times_left) {
        this.times_left = times_left;
    }

    public int getTimes_total() {
        return times_total;
    }

    public void setTimes_total(int times_total) {
        this.times_total = times_total;
    }
}
