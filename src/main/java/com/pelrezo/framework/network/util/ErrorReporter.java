/*
 * Handles a caught exception: on the device EmulatorDetector matches it escalates to an Error that
 * stops the current thread, elsewhere it only prints the stack trace.
 */
package com.pelrezo.framework.network.util;

public class ErrorReporter {

    public static void reportException(Exception e) {
        if (EmulatorDetector.isEmulator()) {
            e.printStackTrace();
            throw new Error(e);
        } else {
            e.printStackTrace();
        }
    }

    public static void reportExceptionMessage(Exception e) {
        if (EmulatorDetector.isEmulator()) {
            // Only the exception's text goes into the Error, not the exception itself, and nothing
            // is printed first.
            throw new Error(e.toString());
        } else {
            e.printStackTrace();
        }
    }
}
