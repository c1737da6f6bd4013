/*
 * Answers whether the device's ANDROID_ID, read through the FrameworkApp content resolver, equals
 * one fixed value; any failure while reading counts as false.
 */
package com.pelrezo.framework.network.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.pelrezo.framework.FrameworkApp;

public class EmulatorDetector {

    private static EmulatorDetector instance = new EmulatorDetector();

    /**
     * 判断设备的 ANDROID_ID 是否为指定值
     */
    public static boolean isEmulator() {
        try {
            String iemi = Settings.System.getString(FrameworkApp
                    .getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty ID gives false before the comparison.
            return !TextUtils.isEmpty(iemi) && iemi.equals("d451f54244320c9e");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
