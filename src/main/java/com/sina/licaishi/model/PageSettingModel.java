/*
 * Holds four int settings, ask, circle, plan and viewComment, with plain getters and setters. Each
 * defaults to 0 when never set, and the class gives no value a meaning.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PageSettingModel implements Serializable {
    private int ask;
    private int circle;
    private int plan;
    private int viewComment;

    public int getAsk() {
        return ask;
    }

    public int getCircle() {
        return circle;
    }

    public int getPlan() {
        return plan;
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

    public void setPlan(int plan) {
        this.plan = plan;
    }

    public void setViewComment(int viewComment) {
        this.viewComment = viewComment;
    }
}
