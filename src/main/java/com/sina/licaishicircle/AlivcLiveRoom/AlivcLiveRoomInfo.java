package com.sina.licaishicircle.AlivcLiveRoom;

import java.util.List;

/** A live room's state as the room's top bar receives it: how many watch, and the front-row users. */
public class AlivcLiveRoomInfo {

    private int room_viewer_count;
    private List<AlivcLiveUserInfo> room_user_list;

    public int getRoom_viewer_count() {
        return room_viewer_count;
    }

    public void setRoom_viewer_count(int room_viewer_count) {
        this.room_viewer_count = room_viewer_count;
    }

    public List<AlivcLiveUserInfo> getRoom_user_list() {
        return room_user_list;
    }

    public void setRoom_user_list(List<AlivcLiveUserInfo> room_user_list) {
        this.room_user_list = room_user_list;
    }
}
