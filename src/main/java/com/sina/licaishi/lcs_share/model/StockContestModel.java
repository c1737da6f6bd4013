/*
 * Share payload for a stock contest. It adds public user, planner, team, date and origin strings
 * and an int page type to ShareModel's fields. Both constructors call the empty ShareModel
 * constructor, so the inherited title, summary and url stay null.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class StockContestModel extends ShareModel implements Serializable {

    public int pageTyge;
    public String	userId;
    public String	userName;
    public String	userImg;
    public String	planerId;
    public String	planerImg;
    public String	date;
    public String	teamName;
    public String	from;

    /**
     * Sets every field declared here except pageTyge, which stays 0. teamName comes before date in
     * the parameter list, so callers must keep that order.
     */
    public StockContestModel(String userId, String userName, String userImg, String planerId, String planerImg, String teamName, String date, String from) {
        super();
        this.userId = userId;
        this.userName = userName;
        this.userImg = userImg;
        this.planerId = planerId;
        this.planerImg = planerImg;
        this.teamName = teamName;
        this.date = date;
        this.from = from;
    }

    /**
     * Sets pageTyge together with the user's id, name and image, the date and the origin.
     */
    public StockContestModel(int pageTyge, String userId, String userName, String userImg, String date, String from) {
        super();
        this.pageTyge = pageTyge;
        this.userId = userId;
        this.userName = userName;
        this.userImg = userImg;
        this.planerId = planerId;
        this.planerImg = planerImg;
        this.date = date;
        this.teamName = teamName;
        this.from = from;
    }


}
