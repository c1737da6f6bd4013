/*
 * Public lists for banners, videos, hot lives and advance lives. Advance entries extend
 * HotLiveModel, so they share the fields of the hot entries.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;
import java.util.List;

public class CircleListTopModel extends MBaseModel implements Serializable{
    public List<TalkTopModel> banner;
    public List<HomeLiveModel> video;
    public List<HotLiveModel> hot;
    //进行直播
    public List<AdvanceLiveModel> advance;

}
