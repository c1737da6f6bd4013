/*
 * Base share payload whose public, mutable fields are read and written directly by share code.
 * They hold the title, summary, url, bitmap, app ids, target position and the small* fields. Three
 * constructors cover text content, a bitmap-only share and an empty model that subclasses build
 * on. SharePosition holds the int constants used for target positions.
 */
package com.sina.licaishi.lcs_share.model;

import android.graphics.Bitmap;

import com.sina.licaishi.lcs_share.listener.RefreshListener;

import java.io.Serializable;

public class ShareModel implements Serializable {
    public int SHARE_SMALL_TYPE = 0;
    public int mAppIconResId = 0;
    public boolean hasHideViewAboveDialog = false;
    /**
     * Starts at -1, while SHARE_SMALL_TYPE and mAppIconResId start at 0. Nothing in this class
     * reads them.
     */
    public int shareType = -1;
    public RefreshListener mRefreshListener;
    public String mShareAdditionInfo;
    public Bitmap mShareBitmap;
    public int mShare_position;
    public String mShare_summary;
    public String mShare_title;
    public String mShare_url;
    public String mShare_weibo_description;
    public String mWechat_app_id;
    public String mWeibo_app_id;
    public String pageName;
    public String smallId;
    public byte[] smallImg;
    public String smallPath;
    public int small_from;
    public String small_title;
    public String trackAction;

    /**
     * 1, 2, 4, 8 and 16 are single bits. SHARE_POSITION_SHARE_ONLY is 1|2|4 = 7 and
     * SHARE_POSITION_BASE is 1|2|4|8|16 = 31, so (7 & SHARE_POSITION_WEIBO) != 0 is true, while (7
     * & SHARE_POSITION_COPY) is 0.
     */
    public interface SharePosition {
        public static final int SHARE_POSITION_BASE = 31;
        public static final int SHARE_POSITION_COPY = 8;
        public static final int SHARE_POSITION_REFRESH = 16;
        public static final int SHARE_POSITION_SHARE_ONLY = 7;
        public static final int SHARE_POSITION_WECHAT = 1;
        public static final int SHARE_POSITION_WECHAT_FRIENDS = 2;
        public static final int SHARE_POSITION_WEIBO = 4;
    }

    public ShareModel(String title, String summary, String url) {
        this.mShare_url = url;
        this.mShare_title = title;
        this.mShare_summary = summary;
    }

    /**
     * Uses empty strings rather than null for title, summary and url, and sets the position to 7.
     */
    public ShareModel(Bitmap bitmap) {
        this.mShare_url = "";
        this.mShare_title = "";
        this.mShare_summary = "";
        this.mShareBitmap = bitmap;
        this.mShare_position = SharePosition.SHARE_POSITION_SHARE_ONLY;
    }

    /**
     * Leaves every reference field null and mShare_position at 0.
     */
    public ShareModel() {
    }
}
