/*
 * Serializable share payload for a ranking medal. It adds the user's icon and name, the rank's
 * time, number and type, and a match title to the fields inherited from ShareTurnNewPageModel. The
 * strings start empty, so they are non-null unless a setter stores null.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class LcsFadeTradeMedalModel extends ShareTurnNewPageModel implements Serializable {
    /**
     * Defaults to 0. This class gives no meaning to other values and stores any int unchecked.
     */
    private int targetApp = 0;
    private String userIconUrl = "";
    private String userName = "";
    private String rankTime = "";
    /**
     * rankNumber and rankType default to 0 as plain ints, unlike the strings, which start empty.
     */
    private int rankNumber;
    private int rankType;
    private String matchTitle = "";

    public String getMatchTitle() {
        return this.matchTitle;
    }

    public int getRankNumber() {
        return this.rankNumber;
    }

    public String getRankTime() {
        return this.rankTime;
    }

    public int getRankType() {
        return this.rankType;
    }

    public int getTargetApp() {
        return this.targetApp;
    }

    public String getUserIconUrl() {
        return this.userIconUrl;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public void setRankTime(String rankTime) {
        this.rankTime = rankTime;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
