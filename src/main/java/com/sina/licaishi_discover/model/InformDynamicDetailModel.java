/*
 * Groups the three parts of a viewpoint detail (the content info, its author and its video data),
 * each held by reference and set or read through its getter and setter.
 */
package com.sina.licaishi_discover.model;

/**
 * 描述：获取观点动态详情的model
 */

public class InformDynamicDetailModel {

    /**
     * The info object has its own author and video_data fields; nothing here keeps them equal to
     * the two below.
     */
    private InformDynamicDynamicDetailModel info;
    private InformDynamicAuthorDetailModel author;
    private InformDynamicViewDataDetailModel video_data;

    public InformDynamicAuthorDetailModel getAuthor() {
        return author;
    }

    public InformDynamicDynamicDetailModel getInfo() {
        return info;
    }

    public InformDynamicViewDataDetailModel getVideo_data() {
        return video_data;
    }

    public void setAuthor(InformDynamicAuthorDetailModel author) {
        this.author = author;
    }

    public void setInfo(InformDynamicDynamicDetailModel info) {
        this.info = info;
    }

    public void setVideo_data(InformDynamicViewDataDetailModel video_data) {
        this.video_data = video_data;
    }
}
