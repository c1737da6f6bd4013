/*
 * Holds three integer settings, circle, ask and viewComment, behind plain getters and setters with
 * no validation. Each reads 0 until it is set.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class PageSettingModel implements Serializable {

    private int circle;
    private int ask;
    private int viewComment;

    public int getAsk() {
        return ask;
    }

    public int getCircle() {
        return circle;
    }

    public int getViewComment() {
        return viewComment;
    }

    public void setAsk(int ask) {
        this.ask = ask;
    }

    public void setCircle(int circle) {
        this.circle = circle;
    }

    public void setViewComment(int viewComment) {
        this.viewComment = viewComment;
    }
}
