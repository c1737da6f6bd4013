package com.sina.licaishi.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * Holds a Uri and a delete-visibility flag. The flag is read through getisshowdelete and defaults
 * to false.
 */
public class UserFeedBackModel implements Serializable{

    private Uri uri;
    private boolean isshowdelete;

    public Uri getUri() {
        return uri;
    }

    public boolean getisshowdelete() {
        return isshowdelete;
    }

    public void setIsshowdelete(boolean isshowdelete) {
        this.isshowdelete = isshowdelete;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
