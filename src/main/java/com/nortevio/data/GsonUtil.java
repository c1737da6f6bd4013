/*
 * Holds one default-configured Gson, and getGson returns that same instance on each call.
 */
package com.nortevio.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
    private static Gson gson = new GsonBuilder().create();

    public static Gson getGson(){
        return gson;
    }
}
