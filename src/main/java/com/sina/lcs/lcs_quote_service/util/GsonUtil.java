/*
 * Shares one Gson built with default settings, and getGson hands every caller that same instance.
 */
package com.sina.lcs.lcs_quote_service.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson() {
        return gson;
    }
}
