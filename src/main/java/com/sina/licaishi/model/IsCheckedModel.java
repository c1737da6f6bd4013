/*
 * Holds a set of int flags, one per screen or share entry, plus a time and a url, each read and
 * written through plain accessors. Every flag defaults to 0 when never set, and the comments give
 * opposite readings: for CircleUrlShare 0 means hidden and 1 shown, while for ChannelUrlShare 0
 * means selected, so each flag must be checked against its own meaning.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class IsCheckedModel implements Serializable{
    private int CircleUrlShare;            //分享，邀请好友发帖，跳转网页. 0 : 不显示   1：显示
    private int ChannelUrlShare;           //回复的渠道链接链接 0：被选中。   1：不选中
    private int InviteUrlShare;            //分享好友
    private int shares;
    private int circleInvite;              //邀请好友圈子
    private int stock;                      //快讯个股
    private int circleList;                 //圈子创建列表
    private int dynamic;                    //发现更多
    private int tj_my  ;                    //个人中心， 推荐小薇 更多
    private int crops ;                     //我的理财师
    private int channel ;                   //理财直播
    private int PHBUrlShare;               //排行榜， 跳转网页
    /**
     * time and url are plain text; nothing here parses or checks them.
     */
    private String  time;
    private String  url;

    public int getChannel() {
        return channel;
    }

    public int getChannelUrlShare() {
        return ChannelUrlShare;
    }

    public int getCircleInvite() {
        return circleInvite;
    }

    public int getCircleList() {
        return circleList;
    }

    public int getCircleUrlShare() {
        return CircleUrlShare;
    }

    public int getCrops() {
        return crops;
    }

    public int getDynamic() {
        return dynamic;
    }

    public int getInviteUrlShare() {
        return InviteUrlShare;
    }

    public int getPHBUrlShare() {
        return PHBUrlShare;
    }

    public int getShares() {
        return shares;
    }

    public int getStock() {
        return stock;
    }

    public String getTime() {
        return time;
    }

    public int getTj_my() {
        return tj_my;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelUrlShare(int channelUrlShare) {
        // Assigns without this because the parameter starts lower case and the field upper case;
        // renaming the parameter to match the field would turn this into a self-assignment and
        // leave the field unchanged.
        ChannelUrlShare = channelUrlShare;
    }

    public void setCircleInvite(int circleInvite) {
        this.circleInvite = circleInvite;
    }

    public void setCircleList(int circleList) {
        this.circleList = circleList;
    }

    public void setCircleUrlShare(int circleUrlShare) {
        CircleUrlShare = circleUrlShare;
    }

    public void setCrops(int crops) {
        this.crops = crops;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public void setInviteUrlShare(int inviteUrlShare) {
        InviteUrlShare = inviteUrlShare;
    }

    public void setPHBUrlShare(int PHBUrlShare) {
        // Here the parameter has the field's exact name, so this is required; without it the value
        // would be assigned to itself.
        this.PHBUrlShare = PHBUrlShare;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTj_my(int tj_my) {
        this.tj_my = tj_my;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
