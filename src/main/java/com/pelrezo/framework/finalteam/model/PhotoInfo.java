package com.pelrezo.framework.finalteam.model;

import java.io.Serializable;

/**
 * A picked photo: an id and the path of its file.
 */
public class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
