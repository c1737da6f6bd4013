package com.pelrezo.framework.network.core.log;

import com.pelrezo.framework.network.util.ErrorReporter;

/**
 * Records a caught exception (see {@link ErrorReporter}).
 */
public class ErrorLogUtils {

    public static void logException(Exception e) {
        ErrorReporter.reportException(e);
    }
}
