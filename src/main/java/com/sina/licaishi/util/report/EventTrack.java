/*
 * Configures the analytics SDK and feeds it the app's shared user and channel values. init first
 * starts the SDK through setChannelSource, which sets the server, auto-tracking, logging and
 * data-collection options, records an install event with the channel and the current time, and
 * enables the heat map. sensorEventInitPubParams then builds two JSON objects from the same
 * sources: one registered as super properties and one written as the user profile.
 * PopularizeManager calls sensorEventInitPubParams again when a new ad account id arrives, so the
 * registered values pick it up.
 */
package com.sina.licaishi.util.report;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.PermissionPageUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.channels.MiniProgramConfig;
import com.sina.licaishi.util.deviceid.SylDeviceId;
import com.sina.licaishi.util.popu.PopularizeManager;
import com.pelrezo.framework.FrameworkApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class EventTrack {
    /**
     * 1、请求神策数据采集SDK，用户初始化接口
     */
    private static final String SA_SERVER_URL = "https://sensors-collect.example/sa?project=app&token=YOUR_SA_TOKEN";

    /**
     * 3、信息收集配置拉去的地址 方便神策平台线上操作
     */
    private static final String SA_CONFIGURE_URL = "https://sensors-config.example:4106/config/?project=app";

    private static final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    public static void init(Context context) {
        // setChannelSource starts the SDK, so it must run before sensorEventInitPubParams uses
        // sharedInstance.
        setChannelSource(context, SylMarketChannel.getMarketChannel(context));
        sensorEventInitPubParams();
    }


    /**
     * 初始化神策公用参数
     */
    public static void sensorEventInitPubParams() {

        try {
            JSONObject pubParams = new JSONObject();
            // ABTest and PushStatus go only into the super properties; the profile object below
            // leaves them out.
            pubParams.put("ABTest", LcsSharedPreferenceUtil.readABTestTag(LCSApp.getInstance()));
            pubParams.put("userID", UserUtil.getUId(LCSApp.getInstance()));
            pubParams.put("deviceId", SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance()));
            pubParams.put("PushStatus", PermissionPageUtils.isNotification(LCSApp.getInstance()));
            pubParams.put("$utm_source", SylMarketChannel.getMarketChannel());
            pubParams.put("$utm_campaign", SylMarketChannel.getMarketChannel());
            pubParams.put("stock_num", ReportUtils.getOptionStockNum());
            // This is -2 when no user is logged in, as ReportUtils returns.
            pubParams.put("planner_num", ReportUtils.getAttentionPlannerNum());
            pubParams.put("Rid", MiniProgramConfig.getInstance().getBid());
            pubParams.put("ad_account_id", PopularizeManager.getInstance().getmAdAccountId());
            String pubParamsText = "--------->pubParams = " + NBSJSONObjectInstrumentation.toString(pubParams);
            // The SDK attaches these properties to events tracked afterwards; the values are a
            // snapshot taken now, so later changes to counts or the ad id need another call to
            // this method.
            SensorsDataAPI.sharedInstance().registerSuperProperties(pubParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject properties = new JSONObject();
            //user
            properties.put("userID", UserUtil.getUId(LCSApp.getInstance()));
            properties.put("deviceId", SylDeviceId.Companion.getDeviceId(FrameworkApp.getInstance()));
            //安装包号：如00001
            properties.put("$utm_source", SylMarketChannel.getMarketChannel());
            properties.put("$utm_campaign", SylMarketChannel.getMarketChannel());
            properties.put("stock_num", ReportUtils.getOptionStockNum());
            properties.put("planner_num", ReportUtils.getAttentionPlannerNum());
            properties.put("Rid", MiniProgramConfig.getInstance().getBid());
            properties.put("ad_account_id", PopularizeManager.getInstance().getmAdAccountId());
            String propertiesText = "--------->properties = " + NBSJSONObjectInstrumentation.toString(properties);

            // Writes the values to the user profile, without the ABTest and PushStatus keys.
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setChannelSource(Context context, String channel) {
        // A null or empty channel falls back to the no-argument getMarketChannel lookup.
        if (TextUtils.isEmpty(channel)) {
            channel = SylMarketChannel.getMarketChannel();
        }
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        //开启自动采集属性
        saConfigOptions.setAutoTrackEventType(15);
        saConfigOptions.enableLog(true);
        saConfigOptions.disableDataCollect();
        // All option setters must come before this call, because the options object is consumed
        // when the SDK starts.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        try {
            JSONObject properties = new JSONObject();
            //安装包号：如00001
            properties.put("$utm_source", channel);
            //推广策略：如mp
            properties.put("$utm_campaign", channel);
            // Local device time to the millisecond, formatted in the default time zone.
            String timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
            properties.put("FirstUseTime", timeFormat);
            //渠道追踪激活事件"AppInstall"
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            // Any exception, JSON or from tracking, is only printed; the heat map below is enabled
            // either way.
            e.printStackTrace();
        }
        //是否开启点击图，default false
        SensorsDataAPI.sharedInstance(context).enableHeatMap();
    }
}
