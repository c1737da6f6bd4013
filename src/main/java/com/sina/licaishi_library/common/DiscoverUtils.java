/*
 * Static helpers that pass straight through to ModuleProtocolUtils for the base app, common URL
 * parameters, login checks, request headers and admin status. The one helper with its own logic is
 * getAppId, which reads the APP_ID entry from the application's manifest metadata.
 */
package com.sina.licaishi_library.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.CommonHeader;

public class DiscoverUtils {

    @Nullable
    public static BaseApp getBaseApp(Context context) {

        return ModuleProtocolUtils.getBaseApp(context);
    }

    /**
     * 公共参数
     */
    public static  Uri.Builder getCommonParams(Uri.Builder requestUrl, Activity activity) {
        return ModuleProtocolUtils.getCommonParams(requestUrl, activity);
    }


    public static boolean isToLogin(Context context) {
        return ModuleProtocolUtils.isToLogin(context);
    }

    public static boolean isLogin(Context context) {
       return ModuleProtocolUtils.isLogin(context);
    }

    public static void  toLogin( Context context) {
        ModuleProtocolUtils.toLogin(context);
    }

    public static CommonHeader getHeader(Context context) {
        return ModuleProtocolUtils.getHeader(context);
    }

    public static boolean isAdminUser(Context context) {
        return ModuleProtocolUtils.isAdminUser(context);
    }


    /**
     * Returns an empty string when the context is null, the metadata bundle is absent or APP_ID is
     * empty. Otherwise it returns the metadata value.
     */
    public static String getAppId(Context context) {
        String APP_ID = "";
        if (context != null) {
            ApplicationInfo appInfo = null;
            try {
                // GET_META_DATA is needed for the returned ApplicationInfo to have its metaData
                // bundle filled in.
                appInfo = context.getPackageManager().getApplicationInfo(context
                        .getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Bundle data = appInfo.metaData;
            if (data != null) {
                String data1 = data.getString("APP_ID");
                // Only a non-empty value replaces the default, so an empty APP_ID entry still
                // yields "".
                if (!TextUtils.isEmpty(data1)) {
                    APP_ID = data1;
                }
            }
        }
        return APP_ID;
    }
}
