/*
 * Share payload for a win rate. It extends ShareModel directly, so its constructors reuse
 * ShareModel's empty, bitmap-only and title/summary/url forms. Unlike the other trade models, its
 * strings default to null.
 */
package com.sina.licaishi.lcs_share.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LcsFadeTradeWinModel extends ShareModel implements Serializable {
    private String matchTitle;
    private int targetApp = 0;
    private String userIcon;
    private String userName;
    /**
     * Held as text, so no range or format is enforced.
     */
    private String winPercent;

    public LcsFadeTradeWinModel() {
    }

    /**
     * ShareModel sets empty title, summary and url and sets the position to
     * SHARE_POSITION_SHARE_ONLY (7). matchTitle stays null.
     */
    public LcsFadeTradeWinModel(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Only matchTitle is set beyond ShareModel's fields. userIcon, userName and winPercent stay
     * null until their setters run.
     */
    public LcsFadeTradeWinModel(String title, String summary, String url, String matchTitle) {
        super(title, summary, url);
        this.matchTitle = matchTitle;
    }

    public String getMatchTitle() {
        return this.matchTitle;
    }

    public int getTargetApp() {
        return this.targetApp;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getWinPercent() {
        return this.winPercent;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }
}
