package com.sina.licaishicircle.AlivcLiveRoom;

/** A user of a live room as its top bar shows the anchor: name, avatar, popularity. */
public class AlivcLiveUserInfo {

    private String nickName;
    private String avatar;
    private String popular_num;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPopular_num() {
        return popular_num;
    }
}
