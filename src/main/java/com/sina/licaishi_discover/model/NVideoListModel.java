/*
 * One page of a video list: the items plus last_unique_value, a string kept as given and not
 * derived here from the items' own unique_value fields.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description：视频列表
 */
public class NVideoListModel implements Serializable {

    private String last_unique_value;
    private List<NVideoPageModel> video_list;

    public String getLast_unique_value() {
        return last_unique_value;
    }

    public List<NVideoPageModel> getVideo_list() {
        return video_list;
    }

    public void setLast_unique_value(String last_unique_value) {
        this.last_unique_value = last_unique_value;
    }

    public void setVideo_list(List<NVideoPageModel> video_list) {
        this.video_list = video_list;
    }

}
