package com.pelrezo.framework.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a JSON text into an object of the given type. A malformed text throws, so the caller
 * can report it.
 */
public class JsonConverter {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
