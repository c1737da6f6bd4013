/*
 * Initializes VolleyManager with a VolleyConfig whose only explicitly set option is the
 * FrameworkApp application instance as context.
 */
package com.sina.licaishi.util.network;

import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;

public class SylVolley {
    public static void initVolley() {
        VolleyManager.init(new VolleyConfig.Builder().setContext(FrameworkApp.getInstance()).build());
    }
}
