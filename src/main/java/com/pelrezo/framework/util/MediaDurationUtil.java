/*
 * Reads a media file's duration metadata and returns it as whole seconds in a string; for example,
 * "125400" ms gives "125".
 */
package com.pelrezo.framework.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class MediaDurationUtil {

    public static String getVideoDuration(String path) {

        String duration = "";

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            String time = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(time)) {
                // Integer division truncates, so 1999 ms gives "1".
                duration += Long.parseLong(time) / 1000;
            } else {
                // When the metadata is missing, the raw value (null or empty) is returned instead
                // of seconds.
                duration = time;
            }
        } finally {
            // Release is attempted even when setDataSource throws for a bad path; that exception
            // still propagates to the caller.
            try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }

        return duration;
    }
}
