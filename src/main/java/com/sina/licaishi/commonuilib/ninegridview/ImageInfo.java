package com.sina.licaishi.commonuilib.ninegridview;

import java.io.Serializable;

/**
 * One picture of a grid: the small one that the grid shows and the large one that the preview
 * shows.
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
    /** Size and window position of the grid cell the preview opens from. */
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
