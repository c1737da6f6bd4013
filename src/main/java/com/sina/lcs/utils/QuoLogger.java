package com.sina.lcs.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * This class has no members. Using it once runs the registration below.
 */
public class QuoLogger {

    // registers a log adapter when the class is loaded
    static {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
