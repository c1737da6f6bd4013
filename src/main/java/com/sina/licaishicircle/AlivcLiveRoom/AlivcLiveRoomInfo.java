package com.sina.licaishicircle.AlivcLiveRoom;

/** A live room's state as the room's top bar receives it (the bar shows nothing of it yet). */
public class AlivcLiveRoomInfo {
}
