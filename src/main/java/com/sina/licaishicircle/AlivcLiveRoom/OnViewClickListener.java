package com.sina.licaishicircle.AlivcLiveRoom;

/** A tap on a part of the live room's views (the anchor's follow button). */
public interface OnViewClickListener {
    void onClick();
}
