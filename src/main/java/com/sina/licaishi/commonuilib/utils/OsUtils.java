package com.sina.licaishi.commonuilib.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about the device's system.
 */
public final class OsUtils {

    private OsUtils() {
    }

    /** The maker of the device in lower case, such as "huawei" or "xiaomi"; "unknown" when not set. */
    public static String getName() {
        String maker = Build.MANUFACTURER;
        return TextUtils.isEmpty(maker) ? "unknown" : maker.toLowerCase(Locale.ROOT);
    }
}
