package com.sina.licaishi.ui.view.listener;

import com.google.gson.Gson;

/**
 * Turns a banner's or entrance's route, given as JSON, into the model that the click handlers
 * take (such as TalkTopModel).
 */
public class BannerClickListenerUtils {

    /** Parses the outermost JSON object found in the string; returns null when there is none or it is not valid. */
    public static <T> T parseJsonToBean(String resultStr, Class<T> cls) {
        try {
            return new Gson().fromJson(resultStr.substring(resultStr.indexOf("{"), resultStr.lastIndexOf("}") + 1), cls);
        } catch (Exception e) {
            return null;
        }
    }
}
