package com.sina.licaishi.commonuilib.ninegridview;

import java.io.Serializable;

/**
 * One picture of a grid: the small one that the grid shows and the large one that the preview
 * shows.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
