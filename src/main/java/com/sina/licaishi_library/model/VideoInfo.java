/*
 * Serializable video source whose getUrl prefers m3u8_url and falls back to url when m3u8_url is
 * null or empty.
 */
package com.sina.licaishi_library.model;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public String url;
    public int width;
    public int height;
    public String duration;
    public String m3u8_url;
    public String coverURL;

    public String getUrl() {
        return TextUtils.isEmpty(m3u8_url) ? url : m3u8_url;
    }

}
