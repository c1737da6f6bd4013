// Stand-in for the one-key carrier login SDK (com.chuanglan.shanyan_sdk), which no registry serves: the JSON that
// describes an error.
package com.chuanglan.shanyan_sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorInfoBuilder {
    private ErrorInfoBuilder() {
    }

    /** {"innerCode": code, "innerDesc": message, "detail": detail}. */
    public static String build(int code, String message, String detail) {
        try {
            return new JSONObject().put("innerCode", code).put("innerDesc", message).put("detail", detail).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
