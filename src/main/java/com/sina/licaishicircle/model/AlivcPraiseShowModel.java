/*
 * Pairs two int values, num and from, both 0 until set, and gives them no further meaning or
 * checks.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class AlivcPraiseShowModel implements Serializable {
    private int num;
    private int from;

    public int getFrom() {
        return from;
    }

    public int getNum() {
        return num;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
