package com.sina.licaishicircle.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.CommonHeader;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.Map;

/**
 * The circle's pass-through helpers over the app's protocols: the common parameters, header and
 * user state of the app's CommonModuleProtocol, the app's CircleProtocol for screens outside the
 * circle, and the app id from the manifest.
 */
public class CircleUtils {

    public static Map<String, String> getCommenMap(Activity activity) {
        return ModuleProtocolUtils.getCommenMap(activity);
    }

    public static Uri.Builder getCommonParams(Uri.Builder uriBuilder, Activity activity) {
        return ModuleProtocolUtils.getCommonParams(uriBuilder, activity);
    }

    public static CommonHeader getHeader(Context context) {
        return ModuleProtocolUtils.getHeader(context);
    }

    public static boolean isLogin(Context context) {
        return ModuleProtocolUtils.isLogin(context);
    }

    public static boolean isToLogin(Context context) {
        return ModuleProtocolUtils.isToLogin(context);
    }

    public static boolean isToBindPhone(Context context) {
        return ModuleProtocolUtils.isToBindPhone(context);
    }

    public static boolean isAdminUser(Context context) {
        return ModuleProtocolUtils.isAdminUser(context);
    }

    /**
     * The app's navigator to screens outside the circle, set on the BaseApp; null when the context
     * leads to no BaseApp.
     */
    public static CircleProtocol getCircleProtocol(Context context) {
        BaseApp app = ModuleProtocolUtils.getBaseApp(context);
        return app == null ? null : app.agreementData;
    }

    /**
     * The manifest meta-data value under "APP_ID", or "" when there is none.
     */
    public static String getAppId(Context context) {
        String appId = "";
        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context
                        .getPackageName(), PackageManager.GET_META_DATA);
                Bundle data = appInfo.metaData;
                if (data != null && !TextUtils.isEmpty(data.getString("APP_ID"))) {
                    appId = data.getString("APP_ID");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    /** The app's look of a search box: no plate background, grey hint, 14sp text. */
    public static void setLcsSearchViewStyle(Context context, SearchView searchView) {
        if (searchView == null) {
            return;
        }
        int plateId = context.getResources().getIdentifier("android:id/search_plate", null, null);
        View plate = plateId == 0 ? null : searchView.findViewById(plateId);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        int textId = context.getResources().getIdentifier("android:id/search_src_text", null, null);
        View text = textId == 0 ? null : searchView.findViewById(textId);
        if (text instanceof TextView) {
            ((TextView) text).setHintTextColor(Color.parseColor("#b2b2b2"));
            ((TextView) text).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
    }
}
