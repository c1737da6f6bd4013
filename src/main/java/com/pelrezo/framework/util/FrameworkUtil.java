package com.pelrezo.framework.util;

import com.pelrezo.framework.AppConstants;

/**
 * Switches of the framework.
 */
public class FrameworkUtil {

    /** Debug mode: error logs of {@link DebugLog} and the API data logs. */
    public static void setDebug(boolean debug) {
        DebugLog.setDebug(debug);
        AppConstants.isDebug = debug;
    }
}
