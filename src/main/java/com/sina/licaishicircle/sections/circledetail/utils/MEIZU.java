package com.sina.licaishicircle.sections.circledetail.utils;

import android.os.Build;

/** Tells Meizu's Flyme system, whose overlay settings screen takes no package. */
public class MEIZU {

    public static boolean isMeizuFlymeOS() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme");
    }
}
