package com.nortevio.tools;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

/**
 * Logging of the chart and quote libraries, by level, each level a logger. Below the minimum
 * level (WARN unless debugging) nothing is written. changeLogger and stateLogger log at DEBUG,
 * for the changes of quote subscriptions and for what is subscribed.
 */
public final class YsLog {

    public enum LogLevel {
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    public static final Logger VERBOSE = new Logger(LogLevel.VERBOSE, null);
    public static final Logger DEBUG = new Logger(LogLevel.DEBUG, null);
    public static final Logger INFO = new Logger(LogLevel.INFO, null);
    public static final Logger WARN = new Logger(LogLevel.WARN, null);
    public static final Logger ERROR = new Logger(LogLevel.ERROR, null);
    public static final Logger changeLogger = DEBUG;
    public static final Logger stateLogger = DEBUG;

    private YsLog() {
    }

    public static boolean isLoggable(LogLevel level) {
        LogLevel min = DebugConfig.debug ? LogLevel.VERBOSE : LogLevel.WARN;
        return level.priority >= min.priority;
    }

    public static final class Logger {
        private final LogLevel level;
        private final Throwable throwable;

        Logger(LogLevel level, Throwable throwable) {
            this.level = level;
            this.throwable = throwable;
        }

        /** The same level, writing the throwable's stack trace after the message. */
        public Logger withThrowable(Throwable t) {
            return new Logger(level, t);
        }

        public void log(String tag, String msg) {
            if (!isLoggable(level)) {
                return;
            }
            String text = throwable == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(throwable);
            Log.println(level.priority, tag, text);
        }

        public void logFormat(String tag, String format, Object... args) {
            if (!isLoggable(level)) {
                return;
            }
            log(tag, String.format(Locale.getDefault(), format, args));
        }

        /** The arguments joined by spaces; arrays and collections are written out. */
        public void logArgs(String tag, Object... args) {
            if (!isLoggable(level)) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
            }
            log(tag, sb.toString());
        }
    }
}
