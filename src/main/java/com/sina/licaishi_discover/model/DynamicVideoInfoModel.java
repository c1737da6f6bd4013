/*
 * Pairs an author profile with its video data, and either one is null when not set.
 */
package com.sina.licaishi_discover.model;

public class DynamicVideoInfoModel {

    private DynamicVideoAuthorModel author;
    private DynamicVideoVideoModel video_data;

    public DynamicVideoAuthorModel getAuthor() {
        return author;
    }

    public DynamicVideoVideoModel getVideo_data() {
        return video_data;
    }

    public void setAuthor(DynamicVideoAuthorModel author) {
        this.author = author;
    }

    public void setVideo_data(DynamicVideoVideoModel video_data) {
        this.video_data = video_data;
    }
}
