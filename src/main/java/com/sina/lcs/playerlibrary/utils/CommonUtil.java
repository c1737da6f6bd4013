package com.sina.lcs.playerlibrary.utils;

/**
 * State shared by the player screens.
 */
public class CommonUtil {

    /**
     * The last non-empty video title the controller showed; it shows again when a controller
     * attaches without a source.
     */
    public static String lastTitle;

    /**
     * Whether the live player warns and pauses when playback moves off Wi-Fi.
     */
    public static boolean isNeedShowWiFiTips = true;

    private static boolean fullScreenTag;

    /**
     * Marks that the screen now showing lets its videos switch to full screen.
     */
    public static void setFullScreenTag(boolean fullScreen) {
        fullScreenTag = fullScreen;
    }
}
