/*
 * Builds the version, channel, token and device values that go with requests, either as query
 * parameters (a map or a Uri.Builder) or as headers (a map or a CommonHeader), and turns a parsed
 * reply into a success flag. Each method reads the current values from AppEnvironment, UserUtil,
 * SylMarketChannel and SylDeviceId at call time, so a token stored after login shows up on the
 * next call without any reset. The query and header sets differ on purpose as written: queries
 * spell the version key "fc_v" and add "token_fr" and "client_token", while headers spell it
 * "fc-v" and add the Referer and four device identifiers.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiUtil {
    public static final String referer = "http://web.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://web.example/admin/iframe/tree.IO.CDproxy.html";

    public static final String HTTP_SCHEMA = "https://";
    public static final String Fr = "syl_speed_android";//标识从哪里来源的

    /**
     * A new map is built on every call, so a caller may add its own keys without changing later
     * requests; these seven keys must stay in step with the Uri.Builder overload below.
     */
    public static HashMap<String, String> getCommenParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fr", Fr);
        params.put("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        params.put("wb_actoken", UserUtil.getApiToken(LCSApp.getInstance()));
        params.put("access-token", UserUtil.getNewApiAccessToken(LCSApp.getInstance()));
        params.put("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        params.put("channel", SylMarketChannel.getMarketChannel());//渠道号
        params.put("client_token", UserUtil.getToken(LCSApp.getInstance()));
        return params;
    }

    /**
     * Holds the same ten entries as getHeader, but as a plain map for clients that set headers
     * from a map; a header added to one of the two should be added to the other.
     */
    public static HashMap<String, String> getHeaderParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Referer", referer);
        params.put("fr", Fr);
        params.put("fc-v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        params.put("wb_actoken", UserUtil.getApiToken(LCSApp.getInstance()));
        params.put("access-token", UserUtil.getNewApiAccessToken(LCSApp.getInstance()));
        params.put("channel", SylMarketChannel.getMarketChannel());
        // 添加设备id
        params.put("deviceid", SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance()));
        params.put("imei", SylDeviceId.Companion.getIMEI(FrameworkApp.getInstance()));
        params.put("oaid", SylDeviceId.Companion.getOaid());
        params.put("androidid", SylDeviceId.Companion.getAndroidId(FrameworkApp.getInstance()));

        return params;
    }

    /**
     * Device values come from FrameworkApp while version and tokens come from LCSApp, so both
     * application objects must be set up before the first request.
     */
    public static CommonHeader getHeader() {
        return new CommonHeader.Builder()
                .add("Referer", referer)
                .add("fr", Fr)
                .add("fc-v", AppEnvironment.getAppVersion(LCSApp.getInstance()))
                .add("wb_actoken", UserUtil.getApiToken(LCSApp.getInstance()))
                .add("access-token", UserUtil.getNewApiAccessToken(LCSApp.getInstance()))
                .add("channel", SylMarketChannel.getMarketChannel())
                // 添加设备id
                .add("deviceid", SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance()))
                .add("imei", SylDeviceId.Companion.getIMEI(FrameworkApp.getInstance()))
                .add("oaid", SylDeviceId.Companion.getOaid())
                .add("androidid", SylDeviceId.Companion.getAndroidId(FrameworkApp.getInstance()))
                .build();
    }

    /**
     * Appends the same seven keys as the map overload onto the caller's builder and returns that
     * same builder, so the call can be chained, e.g. getCommenParams(uri.buildUpon()).build().
     */
    public static Uri.Builder getCommenParams(Uri.Builder builder) {
        builder.appendQueryParameter("fr", Fr);
        builder.appendQueryParameter("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        builder.appendQueryParameter("wb_actoken", UserUtil.getApiToken(LCSApp.getInstance()));
        builder.appendQueryParameter("access-token", UserUtil.getNewApiAccessToken(LCSApp.getInstance()));
        builder.appendQueryParameter("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        builder.appendQueryParameter("channel", SylMarketChannel.getMarketChannel());
        builder.appendQueryParameter("client_token", UserUtil.getToken(LCSApp.getInstance()));
        return builder;
    }

    /**
     * optInt returns 0 when "code" is missing or not a number, so {"code":0} and {} both count as
     * success, while {"code":1} or a null object give false.
     */
    public static boolean isSucc(JSONObject jsonObject) {
        if (jsonObject != null && jsonObject.optInt("code") == 0) {
            return true;
        }
        return false;
    }
}
