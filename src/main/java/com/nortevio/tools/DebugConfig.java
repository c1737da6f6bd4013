package com.nortevio.tools;

/**
 * Whether the chart library logs its debugging output; off in the app.
 */
public class DebugConfig {
    public static boolean debug = false;
}
