/*
 * Groups two lists of course live items, one for live entries and one for playbacks, behind plain
 * getters and setters. The getters return the stored list references, so changes made by callers
 * affect this model, and an unset list is null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

public class NotLiveModel implements Serializable {
    private List<RespCourseLiveItemModel> more_live;//直播

    private List<RespCourseLiveItemModel> playback;//回放

    public List<RespCourseLiveItemModel> getMore_live() {
        return more_live;
    }

    public List<RespCourseLiveItemModel> getPlayback() {
        return playback;
    }

    public void setMore_live(List<RespCourseLiveItemModel> more_live) {
        this.more_live = more_live;
    }

    public void setPlayback(List<RespCourseLiveItemModel> playback) {
        this.playback = playback;
    }
}
