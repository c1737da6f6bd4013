/*
 * Static helpers for the discover module that forward login checks, request headers, the app
 * object and shared URL parameters to ModuleProtocolUtils. They also build an account-opening jump
 * link around an H5 address. The class keeps no state of its own, so every result is whatever the
 * protocol layer returns at call time.
 */
package com.sina.licaishi_discover.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class DiscoverUtils {

    public static boolean isLogin(Context context) {
        return ModuleProtocolUtils.isLogin(context);
    }

    public static CommonHeader getHeader(Context context) {
        return ModuleProtocolUtils.getHeader(context);
    }

    @Nullable
    public static BaseApp getBaseApp(Context context) {
        return ModuleProtocolUtils.getBaseApp(context);
    }

    public static void toLogin(Context context) {
        ModuleProtocolUtils.toLogin(context);
    }

    public static boolean isToLogin(Context context) {
        return ModuleProtocolUtils.isToLogin(context);
    }

    public static Uri.Builder getCommonParams(Uri.Builder builder, Activity activity) {
        return ModuleProtocolUtils.getCommonParams(builder, activity);
    }

    public static HashMap<String, String> getHeaderParams() {
        // The protocol layer is reached through FrameworkApp.getInstance() rather than a caller's
        // context. The unchecked cast requires getCommenParams to return an actual HashMap at
        // runtime, or a ClassCastException follows.
        return (HashMap<String, String>) ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).getCommenParams();
    }


    /**
     * 获取开户的URL地址
     *
     * @param url H5页面地址
     */
    public static String genOpenAcctUrl(String url) {
        // A null or empty address yields an empty string rather than a link with a blank url
        // parameter.
        if (TextUtils.isEmpty(url)) return "";
        try {
            // The nested address is percent-encoded so its own ?, = and & do not split the outer
            // query; for example "a?b=1" becomes "a%3Fb%3D1". If encoding throws, the raw address
            // is appended unchanged.
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new StringBuffer("https://h5host.example/FE_vue_wap/jumpOutTransit.html#/index?")
                .append("type=openH5Account")
                .append("&url=")
                .append(url)
                .toString();
    }
}
