package com.sina.licaishicircle.model;

import java.io.Serializable;

/** The data of a circle socket's "circle/liveSwitch" push: the planner's live turned on or off. */
public class MCircleSoketLive implements Serializable {
    public String identify;
    public String img_url;
    public String media_code;
    public String media_url;
    public String media_host;
    public String video_code;
    public String status;
}
