/*
 * Collects parameters in a LinkedHashMap so the JSON object keeps insertion order, then serializes
 * them with Gson into an application/json body.
 */
package com.nortevio.tools;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body from name/value pairs, in the order they are added.
 */
public class RequestBodyBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> params = new LinkedHashMap<>();

    public static RequestBodyBuilder create() {
        return new RequestBodyBuilder();
    }

    public RequestBodyBuilder add(String name, Object value) {
        // Adding a name again replaces its value but keeps its first position in the output.
        params.put(name, value);
        return this;
    }

    public RequestBody build() {
        // Reads the current parameters each time, so build can be called again after more adds.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
