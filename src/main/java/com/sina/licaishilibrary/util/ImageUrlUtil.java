/*
 * Returns url unchanged when it starts with http; otherwise it prefixes a fixed host and
 * cParameter. A null or empty url gives an empty string.
 */
package com.sina.licaishilibrary.util;

import android.text.TextUtils;

public class ImageUrlUtil {

    public static String getImageUrl(String cParameter, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http"))
                return url;
            else
                return "http://s3.images.example/" + cParameter + url;
        }
        return "";
    }
}
