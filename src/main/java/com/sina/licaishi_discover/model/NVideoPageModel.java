/*
 * One video list item bundling its unique_value, the video, the planner info and an extra
 * VideoInfo from the library module, each set and read independently.
 */
package com.sina.licaishi_discover.model;

import com.sina.licaishi_library.model.VideoInfo;

import java.io.Serializable;

/**
 * Description：视频实体对象
 */
public class NVideoPageModel implements Serializable{

    private String unique_value;
    private NVideoModel video;
    private NVideoPlannerModel planner_info;

    public String getUnique_value() {
        return unique_value;
    }

    public NVideoModel getVideo() {
        return video;
    }
    public NVideoPlannerModel getPlanner_info() {
        return planner_info;
    }

    public void setUnique_value(String unique_value) {
        this.unique_value = unique_value;
    }

    public void setVideo(NVideoModel video) {
        this.video = video;
    }
    public void setPlanner_info(NVideoPlannerModel planner_info) {
        this.planner_info = planner_info;
    }

    /**
     * Declared after the accessors but a normal field; nothing here fills it from video, so the
     * two can differ or one can be null.
     */
    private VideoInfo videoInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
