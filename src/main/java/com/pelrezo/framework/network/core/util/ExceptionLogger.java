package com.pelrezo.framework.network.core.util;

import com.pelrezo.framework.network.util.ErrorReporter;

/**
 * Records a caught exception (see {@link ErrorReporter}).
 */
public class ExceptionLogger {

    public static void log(Exception e) {
        ErrorReporter.reportException(e);
    }
}
