package com.pelrezo.framework.util;

import com.pelrezo.framework.json.JsonUtils2;

/**
 * Objects as text for logs.
 */
public class ObjectStringUtils {

    /** The object as JSON; null when it cannot be written. */
    public static String toJson(Object object) {
        return JsonUtils2.toJsonOrNull(object);
    }
}
