package com.sina.licaishi.ui.view.listener;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.sina.licaishilibrary.model.TalkTopModel;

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

    /**
     * The click handler of a banner whose route is the JSON value, set on the view as its click
     * listener (null and nothing set when the value holds no route).
     */
    public BannerClickListener getBannerClickListener(Context context, View view, String value) {
        TalkTopModel model = parseJsonToBean(value, TalkTopModel.class);
        if (model == null || model.getRoute() == null) {
            return null;
        }
        BannerClickListener listener = new BannerClickListener(context, model, 0, "quotation_banner",
                "1".equals(model.getRoute().getIsTransparentNavigationBar()));
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return listener;
    }
}
