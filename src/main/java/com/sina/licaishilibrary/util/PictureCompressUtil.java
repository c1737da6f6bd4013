/*
 * Returns the absolute path of a fixed subdirectory under the app's external files directory,
 * creating that directory first if it is absent.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;

import java.io.File;

public class PictureCompressUtil {


    public static String getCachePath(Context mContext) {
        File file = new File(mContext.getExternalFilesDir(""), "licaishi");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }
}
