package com.sina.licaishicircle.AlivcLiveRoom;

/**
 * A user of a live room as its top bar shows the anchor: name, avatar, popularity; for the
 * planner's live room also the planner's id, the live's title and the planner's summary.
 */
public class AlivcLiveUserInfo {

    private String nickName;
    private String avatar;
    private String popular_num;
    private String userId;
    private String title;
    private String summary;
    private String roomId;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /** "0" while the popularity is not known (the top bar formats it as a number). */
    public String getPopular_num() {
        return popular_num == null ? "0" : popular_num;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPopular_num(String popular_num) {
        this.popular_num = popular_num;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRoomId() {
        return roomId;
    }
}
