package com.pelrezo.framework.network.core.error;

import com.pelrezo.framework.network.util.ErrorReporter;

/**
 * Records a caught exception (see {@link ErrorReporter}).
 */
public class NetworkErrorLogger {

    public static void handle(Exception e) {
        ErrorReporter.reportException(e);
    }
}
