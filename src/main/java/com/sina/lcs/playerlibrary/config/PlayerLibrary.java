package com.sina.lcs.playerlibrary.config;

import android.content.Context;

/**
 * Entry point of the player library: keeps the application context for the parts that outlive a
 * screen (the shared {@code AssistPlayer} and the network state producer).
 */
public class PlayerLibrary {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Null until {@link #init} has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
