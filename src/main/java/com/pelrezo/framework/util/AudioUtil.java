package com.pelrezo.framework.util;

/**
 * Length of an audio file.
 */
public class AudioUtil {

    /** Whole seconds of the audio at path, as text (see {@link MediaDurationUtil}); "" if unknown. */
    public static String getDuration(String path) {
        try {
            String duration = MediaDurationUtil.getVideoDuration(path);
            return duration == null ? "" : duration;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
