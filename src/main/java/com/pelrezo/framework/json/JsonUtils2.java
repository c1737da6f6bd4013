/*
 * Thin Gson helpers: serialize an object, parse a string leniently into a Class or a generic Type,
 * and serialize returning null when an exception occurs. Each call creates a new Gson, so they
 * share no state. Both parse methods return null on any exception, so callers must check for null.
 */
package com.pelrezo.framework.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * Gson转换的帮助类
 *
 */
@NBSInstrumented
public class JsonUtils2 {

    /**
     * 对象转Json格式字符串
     *
     * @param object
     *            对象
     * @return Json格式字符串
     */
    public static String toJson2(Object object) {

        return new Gson().toJson(object);
    }

    /**
     * 将json格式的字符串转成对象，解析失败时返回null
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        try {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(gsonString));
            // Lenient mode accepts input strict Gson rejects, such as unquoted names and
            // single-quoted strings.
            jsonReader.setLenient(true);
            return gson.fromJson(jsonReader, cls);
        } catch (Exception e) {
            e.printStackTrace();
            String ex = e.getMessage();
            return null;
        }
    }

    /**
     * Takes a Type, so generic targets like a list of a model class can be parsed; the result is
     * Object and the caller must cast it.
     */
    public static Object fromJsonType(String gsonString, Type cls) {
        Object ob = null;
        try {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new StringReader(gsonString));
            jsonReader.setLenient(true);
            ob = gson.fromJson(jsonReader, cls);
        } catch (Exception e) {
            e.printStackTrace();
            String ex = e.getMessage();
            ob = null;
        }
        return ob;
    }

    /**
     * Catches any exception thrown during serialization and returns null instead, unlike toJson2,
     * which lets it propagate.
     */
    public static String toJsonOrNull(Object object) {
        String result = null;
        try {
            result = new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
